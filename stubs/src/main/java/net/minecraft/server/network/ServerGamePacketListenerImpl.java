// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * A player's game connection, server side. Sending a packet hands it to the player's client view, which shows
 * titles, subtitles and sounds as lines for the player (ServerPlayer.show); other packets (title timing, hurt
 * animation, block entity data) have nothing to show in one process. Extra client listeners (the host's client)
 * may be added and receive every packet too.
 */
public class ServerGamePacketListenerImpl {
    public ServerPlayer f_9743_;
    private final java.util.List<ClientGamePacketListener> clients = new java.util.ArrayList<>();
    private final ClientGamePacketListener shown = new ClientGamePacketListener() {
        @Override
        public void handleSetTitleText(ClientboundSetTitleTextPacket packet) {
            f_9743_.show("title", Component.hostText(packet.m_179402_()));
        }

        @Override
        public void handleSetSubtitleText(ClientboundSetSubtitleTextPacket packet) {
            f_9743_.show("subtitle", Component.hostText(packet.m_179386_()));
        }

        @Override
        public void handleSoundEvent(ClientboundSoundPacket packet) {
            f_9743_.show("sound", packet.m_263229_().m_203334_().m_11660_().toString());
        }

        @Override
        public void handleStopSoundEvent(ClientboundStopSoundPacket packet) {
            f_9743_.show("stopsound", (packet.m_133468_() == null ? "*" : packet.m_133468_().toString())
                + (packet.m_133469_() == null ? "" : " (" + packet.m_133469_().m_12676_() + ")"));
        }
    };

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.f_9743_ = player;
    }

    /** Adds a client-side listener that receives every packet sent to this player. */
    public void addClient(ClientGamePacketListener client) { clients.add(client); }

    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        if (f_9743_.m_9232_()) return;
        Packet<ClientGamePacketListener> p = (Packet<ClientGamePacketListener>) packet;
        p.m_5797_(shown);
        for (ClientGamePacketListener c : clients) p.m_5797_(c);
    }
}
