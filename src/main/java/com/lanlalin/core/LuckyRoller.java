package com.lanlalin.core;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.outcome.LuckyOutcome;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The heart: tiered drop tables, a soft luck curve, anti-repetition
 * weighting, smart category focus, a daily featured focus and a pity timer.
 *
 * Luck can shift the chances a little, but never guarantees strength by itself:
 * even the luckiest roll keeps real variance.
 */
public final class LuckyRoller {

    public static final double MAX_LUCK = 10.0;
    public static final double MIN_LUCK = -5.0;
    public static final double BLESSING_LUCK = 2.5;

    /** Extra luck allowed above MAX_LUCK by the blessing; 2.5 if the config can't be read. */
    public static double blessingLuck() {
        // Any failure reading the config, including a bad cast, falls back to BLESSING_LUCK.
        try { return LuckyConfig.BLESSING_LUCK.get(); } catch (Exception e) { return BLESSING_LUCK; }
    }

    private LuckyRoller() {}

    public record RollResult(Rarity rarity, /** Rarity before pity: the sealed one, or what the dice rolled. */
                             Rarity rolledRarity, double roll, double[] thresholds,
                             boolean pity, List<LuckyOutcome> options) {}

    /** Luck stat used in rolls: player luck plus lucky charm bonus, clamped. */
    public static double luckOf(@Nullable Player player) {
        if (player == null) return 0;
        double luck = player.m_36336_();
        // The charm adds exactly +1 wherever it sits in the inventory, however many there are. The
        // clamp is applied after that.
        if (player.m_150109_().m_36063_(new ItemStack(ModItems.LUCKY_CHARM.get()))) luck += 1.0;
        return Mth.m_14008_(luck, MIN_LUCK, MAX_LUCK);
    }

    public static double[] probabilities(LuckyTier tier, double luck) {
        return shift(LuckyConfig.weights(tier), luck, LuckyConfig.LUCK_SHIFT_PER_POINT.get());
    }

    /** Transfers a slice of probability toward the strong end for lucky, weak for unlucky. */
    public static double[] shift(double[] base, double luck, double perPoint) {
        double[] p = base.clone();
        // Always works on a copy, so callers may modify the result without touching the config
        // weights.
        if (luck == 0 || perPoint <= 0) return p;
        // Capped at 0.9 so the source rarities keep at least 10% of their weight. Example: luck 4
        // and perPoint 0.05 give f = 0.2.
        double f = Math.min(0.9, Math.abs(luck) * perPoint);
        // Lucky rolls take f of COMMON+UNCOMMON and share it among RARE..MYTHIC in proportion to
        // their current weight. With {50,30,14,5,1,0} and f = 0.2, 16 moves and the result is
        // {40,24,25.2,9,1.8,0}. The total is unchanged.
        if (luck > 0) {
            double moved = (p[0] + p[1]) * f;
            p[0] *= (1 - f);
            p[1] *= (1 - f);
            double upper = p[2] + p[3] + p[4] + p[5];
            // If RARE..MYTHIC have no weight at all, everything goes to RARE.
            if (upper <= 0) {
                p[2] += moved;
            } else {
                for (int i = 2; i < p.length; i++) p[i] += moved * (p[i] / upper);
            }
        } else {
            // Unlucky rolls take f of EPIC..MYTHIC and give it to COMMON..RARE. RARE gains weight
            // in both directions and never loses any.
            double moved = (p[3] + p[4] + p[5]) * f;
            p[3] *= (1 - f);
            p[4] *= (1 - f);
            p[5] *= (1 - f);
            double lower = p[0] + p[1] + p[2];
            if (lower <= 0) {
                p[2] += moved;
            } else {
                for (int i = 0; i < 3; i++) p[i] += moved * (p[i] / lower);
            }
        }
        return p;
    }

    /** Cumulative lower bound per rarity; the start of each rarity's roll range. */
    public static double[] thresholds(double[] p) {
        // Example: p {0.5,0.3,0.2} gives {0,0.5,0.8}. The first entry is always 0.
        double[] t = new double[p.length];
        double acc = 0;
        for (int i = 0; i < p.length; i++) {
            t[i] = acc;
            acc += p[i];
        }
        return t;
    }

    /** Maps a raw roll in [0,1) onto a rarity using the given probabilities. */
    public static Rarity rarityForRoll(double[] p, double roll) {
        // Compares a roll in [0,1) against running sums, so p is treated as summing to 1. A
        // zero-weight rarity is never returned.
        double acc = 0;
        for (int i = 0; i < p.length; i++) {
            acc += p[i];
            if (roll < acc && p[i] > 0) return Rarity.VALUES[i];
        }
        // Reached when the roll is at or above the total, for example when rounding leaves the sum
        // just under 1. It returns the strongest rarity that has weight, or COMMON if every weight
        // is zero.
        for (int i = p.length - 1; i >= 0; i--) if (p[i] > 0) return Rarity.VALUES[i];
        return Rarity.COMMON;
    }

    /** Opens left until the next guaranteed Epic / Legendary (Integer.MAX_VALUE when that hard pity is off). */
    public static int opensUntilEpic(PlayerLuckData d) {
        int h = LuckyConfig.HARD_PITY_EPIC.get();
        // A value of 0 or below disables hard pity. The result is at least 1 even when the counter
        // is already past the threshold. Example: threshold 50 and 47 misses leave 3.
        return h <= 0 ? Integer.MAX_VALUE : Math.max(1, h - d.pityEpic);
    }

    public static int opensUntilLegendary(PlayerLuckData d) {
        int h = LuckyConfig.HARD_PITY_LEGENDARY.get();
        return h <= 0 ? Integer.MAX_VALUE : Math.max(1, h - d.pityLegendary);
    }

    /** Soft-pity: the chance (0..1) to force Epic, growing by SOFT_PITY_STEP per miss from SOFT_PITY_START on. */
    public static double softPityChance(int pityEpic) {
        // The +1 makes this the chance for the coming open. Example: START 10, STEP 0.05 and 12
        // misses give over = 3, a chance of 0.15.
        int over = pityEpic + 1 - LuckyConfig.SOFT_PITY_START.get();
        return over <= 0 ? 0.0 : Math.min(1.0, over * LuckyConfig.SOFT_PITY_STEP.get());
    }

    /** Full roll: rarity, pity, and drop options. Server-authoritative. */
    public static RollResult roll(ServerLevel level, LuckyTier tier, @Nullable Player player,
                                  @Nullable PlayerLuckData data, @Nullable Category focus,
                                  @Nullable Rarity sealed, double presetRoll, RandomSource random,
                                  double bonusLuck) {
        // bonus luck may push the effective luck above MAX_LUCK, by at most blessingLuck();
        // the player's own stat stays clamped to MIN_LUCK..MAX_LUCK
        double luck = Math.min(MAX_LUCK + blessingLuck(), luckOf(player) + bonusLuck);
        double[] p = probabilities(tier, luck);
        // A preset roll is used only together with a sealed rarity and only if it lies in [0,1).
        // Otherwise a fresh roll is drawn.
        double roll = sealed != null && presetRoll >= 0 && presetRoll < 1 ? presetRoll : random.m_188500_();
        // A sealed rarity skips the dice but still passes through pity below, so pity can raise
        // it.
        Rarity rolled = sealed != null ? sealed : rarityForRoll(p, roll);
        Rarity result = rolled;
        boolean pity = false;

        if (data != null) {
            int hl = LuckyConfig.HARD_PITY_LEGENDARY.get();
            int he = LuckyConfig.HARD_PITY_EPIC.get();
            // Counters hold misses before this open, hence the +1. Legendary is checked first, so
            // it wins when both hard pities are due. The soft-pity draw uses extra randomness only
            // when neither hard pity fires and the result is below EPIC.
            if (hl > 0 && data.pityLegendary + 1 >= hl && !result.atLeast(Rarity.LEGENDARY)) {
                result = Rarity.LEGENDARY;
                pity = true;
            } else if (he > 0 && data.pityEpic + 1 >= he && !result.atLeast(Rarity.EPIC)) {
                result = Rarity.EPIC;
                pity = true;
            } else if (!result.atLeast(Rarity.EPIC) && random.m_188500_() < softPityChance(data.pityEpic)) {
                result = Rarity.EPIC;
                pity = true;
            }
        }

        // Options come from the rarity after pity; rolledRarity keeps the one before pity.
        List<LuckyOutcome> options = pickOptions(level, result, tier.choices, data, focus, random);
        return new RollResult(result, rolled, roll, thresholds(p), pity, options);
    }

    public static List<LuckyOutcome> pickOptions(@Nullable ServerLevel level, Rarity rarity, int count,
                                                 @Nullable PlayerLuckData data, @Nullable Category focus,
                                                 RandomSource random) {
        // When more than one choice is offered, only reward pools are used.
        return pickOptions(level, rarity, count, data, focus, random, count > 1);
    }

    /**
     * Falls back to the nearest rarity that actually has outcomes, so an empty
     * pool at any rarity still yields options — either the exact requested
     * rarity, a neighbour, or an empty list only if the whole registry is empty.
     */
    public static List<LuckyOutcome> pickOptions(@Nullable ServerLevel level, Rarity rarity, int count,
                                                 @Nullable PlayerLuckData data, @Nullable Category focus,
                                                 RandomSource random, boolean rewardsOnly) {
        List<LuckyOutcome> pool = rewardsOnly ? OutcomeRegistry.rewardPool(rarity) : OutcomeRegistry.pool(rarity);
        if (pool.isEmpty()) pool = fallbackPool(rarity, rewardsOnly);
        List<LuckyOutcome> out = new ArrayList<>();
        // Picked outcomes are removed from a copy, so one roll never repeats an outcome and the
        // registry list is not changed. If the pool is smaller than count, fewer options are
        // returned.
        List<LuckyOutcome> remaining = new ArrayList<>(pool);
        Category daily = level != null ? dailyCategory(level) : null;
        for (int i = 0; i < count && !remaining.isEmpty(); i++) {
            LuckyOutcome o = weightedPick(remaining, data, focus, daily, random);
            out.add(o);
            remaining.remove(o);
        }
        return out;
    }

    private static List<LuckyOutcome> fallbackPool(Rarity rarity, boolean rewardsOnly) {
        // widen outward from the requested rarity until something registered
        for (int d = 1; d < Rarity.VALUES.length; d++) {
            // At each distance the weaker neighbour is tried first. For EPIC the order is RARE,
            // LEGENDARY, UNCOMMON, MYTHIC, COMMON.
            for (int sign : new int[]{-1, 1}) {
                int idx = rarity.ordinal() + d * sign;
                if (idx < 0 || idx >= Rarity.VALUES.length) continue;
                List<LuckyOutcome> p = rewardsOnly ? OutcomeRegistry.rewardPool(Rarity.VALUES[idx])
                        : OutcomeRegistry.pool(Rarity.VALUES[idx]);
                if (!p.isEmpty()) return p;
            }
        }
        return List.of();
    }

    public static double effectiveWeight(LuckyOutcome o, @Nullable PlayerLuckData data,
                                         @Nullable Category focus, @Nullable Category daily) {
        double w = o.weight;
        if (focus != null && o.category == focus) w *= LuckyConfig.FOCUS_MULTIPLIER.get();
        if (daily != null && o.category == daily) w *= LuckyConfig.DAILY_BOOST_MULTIPLIER.get();
        if (data != null && data.recent.contains(o.id.toString())) w *= LuckyConfig.ANTI_REPEAT_FACTOR.get();
        // Multipliers stack. The floor keeps every outcome pickable and the total above zero, even
        // when a factor is 0.
        return Math.max(w, 1e-6);
    }

    private static LuckyOutcome weightedPick(List<LuckyOutcome> pool, @Nullable PlayerLuckData data,
                                             @Nullable Category focus, @Nullable Category daily,
                                             RandomSource random) {
        double total = 0;
        double[] w = new double[pool.size()];
        for (int i = 0; i < pool.size(); i++) {
            w[i] = effectiveWeight(pool.get(i), data, focus, daily);
            total += w[i];
        }
        double r = random.m_188500_() * total;
        for (int i = 0; i < pool.size(); i++) {
            r -= w[i];
            if (r < 0) return pool.get(i);
        }
        // Only reached when rounding keeps r from dropping below zero.
        return pool.get(pool.size() - 1);
    }

    /** Daily featured category, deterministic in the in-game day number (no extra state needed). */
    public static Category dailyCategory(ServerLevel level) {
        // Divides game time by 24000, the number of ticks in one Minecraft day.
        return dailyCategory(level.m_46468_() / 24000L);
    }

    public static Category dailyCategory(long day) {
        int n = Category.TRIAL.ordinal(); // excludes trial
        // Modulo 7 keeps TRIAL out. Because 5 and 7 share no factor, all seven other categories
        // appear once every 7 days. Day 0 gives index 3, TREASURE; day 1 gives index 1, TOOLS.
        return Category.VALUES[Math.floorMod(day * 5L + 3, n)];
    }

    /** Updates pity/history/recents after an outcome was delivered (called server-side). */
    public static void record(PlayerLuckData d, LuckyOutcome outcome, Rarity rarity, double roll,
                              boolean pity, LuckyTier tier) {
        d.totalOpened++;
        d.perRarity[rarity.ordinal()]++;
        // Reaching the threshold rarity resets a counter. LEGENDARY and MYTHIC therefore reset
        // both counters.
        d.pityEpic = rarity.atLeast(Rarity.EPIC) ? 0 : d.pityEpic + 1;
        d.pityLegendary = rarity.atLeast(Rarity.LEGENDARY) ? 0 : d.pityLegendary + 1;
        if (pity) d.pityPayouts++;
        d.discovered.add(outcome.id.toString());
        d.pushRecent(outcome.id.toString(), LuckyConfig.ANTI_REPEAT_MEMORY.get());
        d.pushHistory(new PlayerLuckData.HistoryEntry(outcome.id.toString(), rarity.ordinal(),
                (float) roll, pity, tier.ordinal()));
    }

    /** Pure simulation — pity-aware but without recent/category boosts. */
    public static int[] simulate(LuckyTier tier, int n, double luck, RandomSource random) {
        int[] counts = new int[Rarity.VALUES.length];
        double[] p = probabilities(tier, luck);
        // Pity counters start at zero here, whatever the player's state. If n is 0 or below, all
        // counts are zero.
        int pe = 0, pl = 0;
        int he = LuckyConfig.HARD_PITY_EPIC.get(), hl = LuckyConfig.HARD_PITY_LEGENDARY.get();
        for (int i = 0; i < n; i++) {
            Rarity r = rarityForRoll(p, random.m_188500_());
            // Follows the same pity order as roll().
            if (hl > 0 && pl + 1 >= hl && !r.atLeast(Rarity.LEGENDARY)) r = Rarity.LEGENDARY;
            else if (he > 0 && pe + 1 >= he && !r.atLeast(Rarity.EPIC)) r = Rarity.EPIC;
            else if (!r.atLeast(Rarity.EPIC) && random.m_188500_() < softPityChance(pe)) r = Rarity.EPIC;
            counts[r.ordinal()]++;
            pe = r.atLeast(Rarity.EPIC) ? 0 : pe + 1;
            pl = r.atLeast(Rarity.LEGENDARY) ? 0 : pl + 1;
        }
        return counts;
    }
}
