// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public class ClientboundSetSubtitleTextPacket implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetSubtitleTextPacket(Component text) { this.text = text; }

    public Component m_179386_() { return text; }

    @Override
    public void m_5797_(ClientGamePacketListener listener) { listener.handleSetSubtitleText(this); }
}
