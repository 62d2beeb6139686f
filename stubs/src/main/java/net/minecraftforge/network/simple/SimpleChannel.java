// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A channel of indexed messages. A message travels in-process: its index and fields are encoded into a byte
 * buffer, decoded on the receiving side into a new message, and handed to the handler there.
 */
public class SimpleChannel {
    private static final Logger LOG = LoggerFactory.getLogger(SimpleChannel.class);

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("message index out of 0..255: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException(name + ": index " + index + " already used");
        Codec<M> codec = new Codec<>(index, type, encoder, decoder, handler, direction.orElse(null));
        byIndex.put(index, codec);
        byClass.put(type, codec);
    }

    /** Client -> server, from the player the client plays as. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer();
        if (sender == null) {
            LOG.warn("{}: no player to send {} from", name, message.getClass().getSimpleName());
            return;
        }
        transmit(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** Server -> the target's clients. Only the one client of this process receives; the others have none. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer p : target.players()) {
            if (Minecraft.m_91087_().isClientOf(p)) transmit(message, NetworkDirection.PLAY_TO_CLIENT, null);
            else LOG.debug("{}: {} for a player without a client, dropped", name, message.getClass().getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void transmit(M message, NetworkDirection direction, ServerPlayer sender) {
        Codec<M> out = (Codec<M>) byClass.get(message.getClass());
        if (out == null) throw new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName());
        // Unlike Forge, where a message crosses a network connection and its handler runs later on
        // a network thread, this stub encodes, decodes and runs the handler at once on the calling
        // thread, so the handler has finished when sendToServer or send returns.
        ByteBuf raw = Unpooled.buffer();
        FriendlyByteBuf buf = new FriendlyByteBuf(raw);
        raw.writeByte(out.index);
        out.encoder.accept(message, buf);
        // The receiving side.
        Codec<?> in = byIndex.get((int) raw.readUnsignedByte());
        if (in.direction != null && in.direction != direction) {
            LOG.error("{}: {} received in the wrong direction {}, dropped", name, in.type.getSimpleName(), direction);
            return;
        }
        receive(in, buf, raw, new NetworkEvent.Context(direction, sender));
    }

    private <M> void receive(Codec<M> codec, FriendlyByteBuf buf, ByteBuf raw, NetworkEvent.Context context) {
        M decoded = codec.decoder.apply(buf);
        if (raw.isReadable()) {
            LOG.warn("{}: {} left {} bytes unread after decoding", name, codec.type.getSimpleName(), raw.readableBytes());
        }
        codec.handler.accept(decoded, () -> context);
        if (!context.getPacketHandled()) LOG.warn("{}: {} was not marked handled", name, codec.type.getSimpleName());
    }

    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, NetworkDirection direction) {}
}
