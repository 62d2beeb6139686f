// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** The level's chunk source; here only what sends entity packets to the players that see them. */
public class ServerChunkCache {
    private static final double TRACK_RANGE = 64.0;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** Sends the packet to the players within tracking range of the entity. */
    public void m_8394_(Entity entity, Packet<?> packet) {
        for (ServerPlayer p : level.m_6907_()) {
            if (p != entity && p.m_20280_(entity) <= TRACK_RANGE * TRACK_RANGE) p.f_8906_.m_9829_(packet);
        }
    }

    /** As m_8394_, and to the entity itself when it is a player. */
    public void m_8445_(Entity entity, Packet<?> packet) {
        if (entity instanceof ServerPlayer self) self.f_8906_.m_9829_(packet);
        m_8394_(entity, packet);
    }
}
