/*
 * Packs one player's state into a single CompoundTag: saved luck data, configured weights per
 * tier, tuning values, daily category, session bonuses, world time and the enabled outcome
 * catalog. On the client, handle passes it to ClientLuckCache.apply. The keys written here are the
 * ones apply reads, so the two must change together. Usual flow: of, then optionally
 * withOpenCodex, then encode, decode and handle.
 */
package com.lanlalin.network;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.outcome.LuckyOutcome;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.progress.LuckyHour;
import com.lanlalin.progress.Streaks;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Authoritative player state + server config, for odds math and the codex view. */
public final class SyncLuckDataPacket {
    public final CompoundTag tag;

    public SyncLuckDataPacket(CompoundTag tag) { this.tag = tag; }

    public static SyncLuckDataPacket of(ServerPlayer player, PlayerLuckData data) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("data", data.save());

        // configured weights per tier
        CompoundTag oddsTag = new CompoundTag();
        for (LuckyTier t : LuckyTier.VALUES) {
            double[] w = LuckyConfig.weights(t);
            ListTag l = new ListTag();
            // The client uses a tier's list only when it has exactly six values.
            for (double v : w) l.add(DoubleTag.m_128500_(v));
            oddsTag.m_128365_(t.id(), l);
        }
        tag.m_128365_("odds", oddsTag);
        tag.m_128347_("luck", LuckyRoller.luckOf(player));
        tag.m_128347_("luckShift", LuckyConfig.LUCK_SHIFT_PER_POINT.get());
        tag.m_128405_("softStart", LuckyConfig.SOFT_PITY_START.get());
        tag.m_128347_("softStep", LuckyConfig.SOFT_PITY_STEP.get());
        tag.m_128405_("hardEpic", LuckyConfig.HARD_PITY_EPIC.get());
        tag.m_128405_("hardLeg", LuckyConfig.HARD_PITY_LEGENDARY.get());
        tag.m_128347_("focusMul", LuckyConfig.FOCUS_MULTIPLIER.get());
        tag.m_128347_("dailyMul", LuckyConfig.DAILY_BOOST_MULTIPLIER.get());
        // Written as the category's id. The client keeps its previous daily category if the id is
        // unknown.
        tag.m_128359_("daily", LuckyRoller.dailyCategory(player.m_284548_()).id());
        tag.m_128405_("rerollCost", LuckyConfig.REROLL_COST.get());
        tag.m_128347_("blessing", LuckyConfig.BLESSING_LUCK.get());

        // session atmospherics — live hour bonus + this player's streak momentum
        tag.m_128379_("luckyHour", LuckyHour.active());
        tag.m_128347_("luckyHourLuck", LuckyHour.bonusLuck());
        tag.m_128347_("streakLuck",
                Streaks.bonus(data,
                        player.m_284548_().m_46467_()));
        // Becomes the base the client extrapolates serverTime and streak countdowns from.
        tag.m_128356_("now", player.m_284548_().m_46467_()); // for client countdowns

        // catalog: enabled outcomes only
        ListTag catalog = new ListTag();
        for (LuckyOutcome o : OutcomeRegistry.all()) {
            // Disabled outcomes are left out, so the client catalog lists only enabled ones.
            if (!OutcomeRegistry.enabled(o)) continue;
            CompoundTag c = new CompoundTag();
            c.m_128359_("id", o.id.toString());
            // Ordinals are sent as bytes, so enum order must match on both sides.
            c.m_128344_("r", (byte) o.rarity.ordinal());
            c.m_128344_("c", (byte) o.category.ordinal());
            c.m_128344_("k", (byte) o.kind.ordinal());
            // Stored as JSON text and parsed back by ClientLuckCache.parse.
            c.m_128359_("n", Component.Serializer.m_130703_(o.name()));
            c.m_128359_("d", Component.Serializer.m_130703_(o.description()));
            c.m_128365_("i", o.icon().m_41739_(new CompoundTag()));
            catalog.add(c);
        }
        tag.m_128365_("catalog", catalog);
        return new SyncLuckDataPacket(tag);
    }

    /** Same payload, but the handler also opens the Codex. */
    public SyncLuckDataPacket withOpenCodex() { return withOpenCodex(0); }

    /** Open the Codex on a specific tab once it arrives. */
    public SyncLuckDataPacket withOpenCodex(int tab) {
        // Changes this packet's own tag and returns the same instance.
        tag.m_128379_("openCodex", true);
        tag.m_128405_("codexTab", tab);
        return this;
    }

    public void encode(FriendlyByteBuf buf) { buf.m_130079_(tag); }

    public static SyncLuckDataPacket decode(FriendlyByteBuf buf) {
        CompoundTag t = buf.m_130260_();
        // A missing tag becomes an empty one, so the handler never gets null.
        return new SyncLuckDataPacket(t == null ? new CompoundTag() : t);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientLuckCache.apply(tag)));
        ctx.get().setPacketHandled(true);
    }
}
