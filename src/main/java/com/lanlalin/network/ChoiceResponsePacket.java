package com.lanlalin.network;

import com.lanlalin.block.OpenFlow;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the picked option (0..3), or -1 to reroll. */
public record ChoiceResponsePacket(int index) {
    public void encode(FriendlyByteBuf buf) {
        // A plain int, so the reroll index -1 round-trips.
        buf.writeInt(index);
    }

    public static ChoiceResponsePacket decode(FriendlyByteBuf buf) {
        return new ChoiceResponsePacket(buf.readInt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs on the server thread, for the player who sent it.
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getSender() != null) OpenFlow.handleChoice(ctx.get().getSender(), index);
        });
        ctx.get().setPacketHandled(true);
    }
}
