/*
 * Carries a choice prompt from server to client: rarity, tier, option ids, a tick count and the
 * reroll cost. decode must read in exactly the order encode writes. handle queues opening the
 * screen on the client thread.
 */
package com.lanlalin.network;

import com.lanlalin.client.ClientHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> the rolling player only: open the choice screen with these options. */
public record OpenChoicePacket(int rarity, int tier, List<ResourceLocation> options,
                               int ticks, int rerollCost) {
    public void encode(FriendlyByteBuf buf) {
        buf.writeByte(rarity);
        buf.writeByte(tier);
        buf.m_130130_(options.size());
        options.forEach(buf::m_130085_);
        buf.m_130130_(ticks);
        buf.writeInt(rerollCost);
    }

    public static OpenChoicePacket decode(FriendlyByteBuf buf) {
        // rarity and tier travel as single signed bytes, so they must fit that range. At most
        // eight option ids are read.
        int r = buf.readByte(), t = buf.readByte(), n = Math.min(8, buf.m_130242_());
        List<ResourceLocation> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) ids.add(buf.m_130281_());
        return new OpenChoicePacket(r, t, ids, buf.m_130242_(), buf.readInt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientHooks.openChoice(this)));
        // Marked handled at once, while the screen opens later from the queued work.
        ctx.get().setPacketHandled(true);
    }
}
