/*
 * Holds the client's copy of the last sync payload in static state: player data, per-tier odds,
 * tuning values, session bonuses, a server clock and the outcome catalog. apply overwrites it all
 * from one tag. Getters, odds helpers and catalog lookups then serve screens from it. Before the
 * first sync, the fields hold the defaults written here, and baseOdds falls back to the tier's own
 * default weights, normalized. Odds shown to the player go through LuckyRoller.shift using the
 * synced luck and shift per point.
 */
package com.lanlalin.network;

import com.lanlalin.client.ClientHooks;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.data.PlayerLuckData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** Client-side mirror of player data + server config (so odds math stays server-grounded). */
public final class ClientLuckCache {
    private ClientLuckCache() {}

    public static final PlayerLuckData DATA = new PlayerLuckData();

    /**
     * Only holds tiers whose synced list had exactly six values. Other tiers use their default
     * weights.
     */
    private static final Map<LuckyTier, double[]> ODDS = new EnumMap<>(LuckyTier.class);
    public static final List<Entry> CATALOG = new ArrayList<>();

    private static double luck, luckShift = 0.06, softStep = 0.04, focusMul = 3, dailyMul = 2;
    private static int softStart = 10, hardEpic = 20, hardLeg = 50, rerollCost = 2;
    private static Category daily = Category.TREASURE;
    /**
     * Becomes true at the end of the first apply and never resets here.
     */
    public static boolean synced;
    /** 2.5 until the server says otherwise, for rolls before sync. */
    private static double blessing = LuckyRoller.BLESSING_LUCK;

    public static double blessing() { return blessing; }

    /** Session atmospherics — server-authoritative, client-mirrored. */
    public static boolean luckyHour;
    public static double luckyHourLuck, streakLuck;

    /** Client-side server clock: last game time + when it arrived, interpolated. */
    private static long serverNow, syncedAtMs;

    /** Extrapolated current world-time — frame-smooth between syncs. */
    public static long serverTime() {
        // Each game tick is 50 ms. If the sync said 6000 and 1000 ms have passed, this returns
        // 6020.
        return serverNow + (System.currentTimeMillis() - syncedAtMs) / 50L;
    }

    /** Seconds of streak left, from the extrapolated server clock. */
    public static int streakSecondsLeft() {
        if (DATA.streak <= 0) return 0;
        // Divides the tick gap by 20 ticks per second and clamps it at zero. With streakUntil 6400
        // and a clock of 6000, it gives 20 seconds.
        return (int) Math.max(0, (DATA.streakUntil - serverTime()) / 20);
    }

    public static void apply(CompoundTag tag) {
        DATA.load(tag.m_128469_("data"));
        CompoundTag oddsTag = tag.m_128469_("odds");
        for (LuckyTier t : LuckyTier.VALUES) {
            ListTag l = oddsTag.m_128437_(t.id(), Tag.TAG_DOUBLE);
            // A list that is not exactly six long is skipped, so that tier keeps its earlier or
            // default odds.
            if (l.size() != 6) continue;
            double[] v = new double[6];
            for (int i = 0; i < 6; i++) v[i] = l.m_128772_(i);
            ODDS.put(t, v);
        }
        luck = tag.m_128459_("luck");
        luckShift = tag.m_128459_("luckShift");
        softStart = tag.m_128451_("softStart");
        softStep = tag.m_128459_("softStep");
        hardEpic = tag.m_128451_("hardEpic");
        hardLeg = tag.m_128451_("hardLeg");
        focusMul = tag.m_128459_("focusMul");
        dailyMul = tag.m_128459_("dailyMul");
        rerollCost = tag.m_128451_("rerollCost");
        // Only blessing checks that its key exists. It keeps its previous value when the key is
        // absent, while the fields around it are overwritten on every call.
        if (tag.m_128441_("blessing")) blessing = tag.m_128459_("blessing");
        luckyHour = tag.m_128471_("luckyHour");
        luckyHourLuck = tag.m_128459_("luckyHourLuck");
        streakLuck = tag.m_128459_("streakLuck");
        serverNow = tag.m_128454_("now");
        // Stamps arrival time so serverTime can extrapolate from "now".
        syncedAtMs = System.currentTimeMillis();
        Category cat = Category.byId(tag.m_128461_("daily"));
        // An unknown category id leaves the previous daily category in place.
        if (cat != null) daily = cat;

        // The catalog is replaced wholesale, and only when the tag carries one.
        if (tag.m_128441_("catalog")) {
            CATALOG.clear();
            for (Tag raw : tag.m_128437_("catalog", Tag.TAG_COMPOUND)) {
                CompoundTag c = (CompoundTag) raw;
                Component name = parse(c.m_128461_("n")), desc = parse(c.m_128461_("d"));
                CATALOG.add(new Entry(new ResourceLocation(c.m_128461_("id")),
                        c.m_128445_("r"), c.m_128445_("c"), c.m_128445_("k"),
                        name, desc, ItemStack.m_41712_(c.m_128469_("i"))));
            }
        }
        // synced is set before the codex opens, so the screen sees a filled cache.
        synced = true;
        if (tag.m_128471_("openCodex")) {
            int tab = tag.m_128451_("codexTab");
            // Runs only on the physical client.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openCodex(tab));
        }
    }

    /**
     * A null result gives an empty component. A parse exception shows the raw string as literal
     * text.
     */
    private static Component parse(String json) {
        try {
            Component c = Component.Serializer.m_130701_(json);
            return c == null ? Component.m_237119_() : c;
        } catch (Exception e) { return Component.m_237113_(json); }
    }

    // --- odds (client-side replica: normalize, then shift) ---

    public static double[] baseOdds(LuckyTier tier) {
        double[] v = ODDS.get(tier);
        if (v != null) return v;
        // Clones so the tier's shared defaults are not changed. Weights 6, 3, 1 become 0.6, 0.3,
        // 0.1. A synced array, by contrast, is returned as is and not copied.
        double[] w = tier.defaultWeights.clone();
        double s = 0; for (double x : w) s += x;
        for (int i = 0; i < w.length; i++) w[i] /= s;
        return w;
    }

    /** Displayed odds for the player's current luck. */
    public static double[] probabilities(LuckyTier tier) {
        return LuckyRoller.shift(baseOdds(tier), luck, luckShift);
    }

    /**
     * Same as above but with a caller-chosen luck value, for showing odds at another luck level.
     */
    public static double[] probabilities(LuckyTier tier, double luckValue) {
        return LuckyRoller.shift(baseOdds(tier), luckValue, luckShift);
    }

    public static double luck() { return luck; }
    public static int softStart() { return softStart; }
    public static double softStep() { return softStep; }
    public static int hardEpic() { return hardEpic; }
    public static int hardLeg() { return hardLeg; }
    public static double focusMul() { return focusMul; }
    public static double dailyMul() { return dailyMul; }
    public static Category daily() { return daily; }
    public static int rerollCost() { return rerollCost; }

    /**
     * Linear scan that returns the first entry with that id.
     */
    public static Optional<Entry> entry(ResourceLocation id) {
        for (Entry e : CATALOG) if (e.id.equals(id)) return Optional.of(e);
        return Optional.empty();
    }

    /**
     * rarity, category and kind are the enum ordinals the server wrote.
     */
    public record Entry(ResourceLocation id, int rarity, int category, int kind,
                        Component name, Component desc, ItemStack icon) {}
}
