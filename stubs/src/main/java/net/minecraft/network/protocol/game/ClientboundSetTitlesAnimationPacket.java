// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.protocol.game;

/** Title timing in ticks: fade in, stay, fade out. */
public class ClientboundSetTitlesAnimationPacket implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    private final int fadeIn, stay, fadeOut;

    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public int m_179416_() { return fadeIn; }
    public int m_179417_() { return stay; }
    public int m_179418_() { return fadeOut; }

    @Override
    public void m_5797_(ClientGamePacketListener listener) { listener.handleSetTitlesAnimation(this); }
}
