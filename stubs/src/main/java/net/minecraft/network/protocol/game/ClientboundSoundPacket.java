// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** A sound played at a position for one player. */
public class ClientboundSoundPacket implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    /**
     * Coordinates stay exact doubles here; Minecraft's packet stores them in eighths of a block,
     * so its client gets them rounded.
     */
    private final double x, y, z;
    private final float volume, pitch;
    private final long seed;

    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
                                  float volume, float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    public Holder<SoundEvent> m_263229_() { return sound; }
    public SoundSource m_132700_() { return source; }
    public double m_132701_() { return x; }
    public double m_132702_() { return y; }
    public double m_132703_() { return z; }
    public float m_132704_() { return volume; }
    public float m_132705_() { return pitch; }
    public long m_237842_() { return seed; }

    @Override
    public void m_5797_(ClientGamePacketListener listener) { listener.handleSoundEvent(this); }
}
