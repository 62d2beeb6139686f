// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** Stops a sound (null name: every sound of the source; null source: every source). */
public class ClientboundStopSoundPacket implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    @Nullable private final ResourceLocation name;
    @Nullable private final SoundSource source;

    public ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) {
        this.name = name;
        this.source = source;
    }

    @Nullable public ResourceLocation m_133468_() { return name; }
    @Nullable public SoundSource m_133469_() { return source; }

    @Override
    public void m_5797_(ClientGamePacketListener listener) { listener.handleStopSoundEvent(this); }
}
