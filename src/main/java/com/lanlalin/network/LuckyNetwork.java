/*
 * Sets up the single channel that carries luck data and choice screens to a client and the picked
 * index back to the server, and sends a message to one player. register must run before sendTo,
 * since CHANNEL stays null until it does.
 */
package com.lanlalin.network;

import com.lanlalin.LanlaLin;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's one channel: luck data and choices to the client, the picked choice back. */
public final class LuckyNetwork {
    private LuckyNetwork() {}

    private static final String VERSION = "1";

    public static SimpleChannel CHANNEL;

    public static void register() {
        // Client and server each accept only a peer whose version string equals VERSION, so builds
        // with different values will not connect.
        CHANNEL = NetworkRegistry.newSimpleChannel(LanlaLin.id("main"), () -> VERSION, VERSION::equals, VERSION::equals);
        // Message ids follow registration order (0, 1, 2), so the order of these calls is part of
        // the protocol.
        int i = 0;
        CHANNEL.registerMessage(i++, SyncLuckDataPacket.class, SyncLuckDataPacket::encode, SyncLuckDataPacket::decode,
                SyncLuckDataPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(i++, OpenChoicePacket.class, OpenChoicePacket::encode, OpenChoicePacket::decode,
                OpenChoicePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(i++, ChoiceResponsePacket.class, ChoiceResponsePacket::encode, ChoiceResponsePacket::decode,
                ChoiceResponsePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static <M> void sendTo(ServerPlayer player, M message) {
        // PacketDistributor.PLAYER targets just this player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
