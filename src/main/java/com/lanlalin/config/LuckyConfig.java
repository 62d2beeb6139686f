/*
 * Declares every setting of the lucky-block system in one Forge config spec, built once in a
 * static initializer and split into the sections odds, pity, gameplay, world, progression, items
 * and events. Each public static field is a handle whose current value is read through its own
 * getter once the spec is loaded. The odds section defines one weight list per LuckyTier, stored
 * in TIER_WEIGHTS, with defaults taken from that tier's defaultWeights. weights() turns a tier's
 * list into fractions that add up to 1 in Rarity order, falling back to the defaults when reading
 * fails or every weight is zero. isLoaded reports whether the spec has been loaded.
 */
package com.lanlalin.config;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static state, and the private constructor blocks instances, so all access goes
 * through the class.
 */
public final class LuckyConfig {

    /**
     * Assigned once, at the end of the static block, after every define call; defining a value
     * after build would not add it to this spec.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Filled by the static loop with one entry per LuckyTier.VALUES, keyed by tier; weights()
     * looks tiers up here, and a tier with no entry makes get return null, which lands in that
     * method's catch.
     */
    public static final Map<LuckyTier, ForgeConfigSpec.ConfigValue<List<? extends Double>>> TIER_WEIGHTS = new EnumMap<>(LuckyTier.class);

    /**
     * The four pity handles are counts of opens except SOFT_PITY_STEP, which is an absolute
     * probability added per open.
     */
    public static final ForgeConfigSpec.IntValue SOFT_PITY_START;
    public static final ForgeConfigSpec.DoubleValue SOFT_PITY_STEP;
    public static final ForgeConfigSpec.IntValue HARD_PITY_EPIC;
    public static final ForgeConfigSpec.IntValue HARD_PITY_LEGENDARY;
    public static final ForgeConfigSpec.DoubleValue LUCK_SHIFT_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue FOCUS_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DAILY_BOOST_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue ANTI_REPEAT_MEMORY;
    public static final ForgeConfigSpec.DoubleValue ANTI_REPEAT_FACTOR;
    /**
     * Handles ending in TICKS hold game ticks; the lifetime, cooldown, lock, window and merchant
     * handles below are in seconds, as their keys say.
     */
    public static final ForgeConfigSpec.IntValue OPEN_ANIMATION_TICKS;
    public static final ForgeConfigSpec.IntValue OPEN_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue LOOT_LOCK_TICKS;
    public static final ForgeConfigSpec.IntValue CHOICE_TIMEOUT_TICKS;
    public static final ForgeConfigSpec.IntValue REROLL_COST;
    public static final ForgeConfigSpec.BooleanValue SHOW_ROLL_IN_CHAT;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_LEGENDARY;
    public static final ForgeConfigSpec.BooleanValue ALLOW_TRIALS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_PRANKS;
    public static final ForgeConfigSpec.DoubleValue BOSS_HEALTH_PER_PLAYER;
    public static final ForgeConfigSpec.BooleanValue EVENTS_BREAK_BLOCKS;
    public static final ForgeConfigSpec.IntValue TEMP_BLOCK_LIFETIME;
    /**
     * List of outcome id strings; may be empty.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_OUTCOMES;
    public static final ForgeConfigSpec.DoubleValue ORE_SHARD_CHANCE;
    public static final ForgeConfigSpec.DoubleValue MOB_SHARD_CHANCE;
    public static final ForgeConfigSpec.BooleanValue GIVE_CODEX_ON_FIRST_JOIN;
    public static final ForgeConfigSpec.DoubleValue BLESSING_LUCK;
    public static final ForgeConfigSpec.IntValue HORSESHOE_ABSORB;
    public static final ForgeConfigSpec.IntValue HORSESHOE_COOLDOWN;
    public static final ForgeConfigSpec.BooleanValue ALLOW_COIN_DUELS;
    public static final ForgeConfigSpec.IntValue MERCHANT_SECONDS;
    public static final ForgeConfigSpec.IntValue HELPER_SHARE_SHARDS;
    public static final ForgeConfigSpec.DoubleValue CLOVER_BONEMEAL_CHANCE;
    public static final ForgeConfigSpec.IntValue PLACED_BLOCK_LOCK;
    public static final ForgeConfigSpec.BooleanValue WANDS_HIT_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_DAILY;
    public static final ForgeConfigSpec.IntValue NEARBY_REVEAL_RADIUS;
    public static final ForgeConfigSpec.BooleanValue COLLECTION_MILESTONES;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_SERVER_FIRSTS;
    public static final ForgeConfigSpec.DoubleValue LUCKY_HOUR_CHANCE;
    public static final ForgeConfigSpec.IntValue LUCKY_HOUR_MINUTES;
    public static final ForgeConfigSpec.DoubleValue LUCKY_HOUR_LUCK;
    public static final ForgeConfigSpec.IntValue STREAK_WINDOW;
    public static final ForgeConfigSpec.DoubleValue STREAK_LUCK;
    public static final ForgeConfigSpec.BooleanValue DAILY_QUESTS;

    static {
        // One builder serves every section; each push must be matched by a pop before the next
        // section so keys land under the right path.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment(
                "Published rarity weights per tier, in order: common, uncommon, rare, epic, legendary, mythic.",
                "Weights are normalised; the Luck Codex, tooltips and /lucky odds always show the resulting %.",
                "There is NO 'empty' outcome: every open always yields something useful.")
                .push("odds");
        // Keys each list by t.id(), so two tiers sharing an id would collide in the file.
        for (LuckyTier t : LuckyTier.VALUES) {
            // The default array is boxed into a List<Double> because defineList takes an object
            // list; the validator then accepts only Numbers from 0 to 10000.
            List<Double> def = new ArrayList<>();
            for (double d : t.defaultWeights) def.add(d);
            // generous range: each weight may be anything from 0 to 10000
            TIER_WEIGHTS.put(t, b.defineList(t.id(), def, value -> value instanceof Number n && n.doubleValue() >= 0 && n.doubleValue() <= 10000));
        }
        // Range 0 to 0.5; the default 0.06 moves 6% of common/uncommon weight per luck point.
        LUCK_SHIFT_PER_POINT = b.comment(
                "Each point of the Luck attribute moves this fraction of COMMON/UNCOMMON weight up into higher rarities (0.06 = 6% per point). Negative luck moves it down.")
                .defineInRange("luckShiftPerPoint", 0.06, 0.0, 0.5);
        FOCUS_MULTIPLIER = b.comment("Weight multiplier for outcomes in the category the block is focused on (Luck Shard right-click).")
                .defineInRange("focusMultiplier", 3.0, 1.0, 20.0);
        DAILY_BOOST_MULTIPLIER = b.comment("Weight multiplier for the 'Fortune of the Day' category (changes every in-game day).")
                .defineInRange("dailyBoostMultiplier", 2.0, 1.0, 10.0);
        ANTI_REPEAT_MEMORY = b.comment("How many of a player's most recent outcomes are remembered for anti-repeat.")
                .defineInRange("antiRepeatMemory", 8, 0, 32);
        ANTI_REPEAT_FACTOR = b.comment("Weight multiplier applied to recently seen outcomes (lower = more variety).")
                .defineInRange("antiRepeatFactor", 0.25, 0.0, 1.0);
        // Closes the odds section, so the pity keys that follow are not nested under it.
        b.pop();

        b.comment("Pity protection. Counters are per player and shown in the Codex.").push("pity");
        SOFT_PITY_START = b.comment("Opens without an Epic+ result after which soft pity starts.")
                .defineInRange("softPityStart", 10, 1, 1000);
        SOFT_PITY_STEP = b.comment("Extra absolute chance of upgrading to Epic+ for each open past softPityStart (0.04 = +4%).")
                .defineInRange("softPityStep", 0.04, 0.0, 1.0);
        // Default 20 means the 20th open in a row without Epic or better is guaranteed one.
        HARD_PITY_EPIC = b.comment("Guaranteed Epic or better on this many opens without one. 0 = disabled.")
                .defineInRange("hardPityEpic", 20, 0, 1000);
        HARD_PITY_LEGENDARY = b.comment("Guaranteed Legendary or better on this many opens without one. 0 = disabled.")
                .defineInRange("hardPityLegendary", 50, 0, 5000);
        b.pop();

        b.comment("Opening flow and multiplayer fairness.").push("gameplay");
        // At 20 ticks per second the default 46 is 2.3 seconds; 0 is allowed.
        OPEN_ANIMATION_TICKS = b.comment("Length of the opening animation in ticks (20 = 1s). Arena preset uses 20.")
                .defineInRange("openAnimationTicks", 46, 0, 200);
        OPEN_COOLDOWN_TICKS = b.comment("Per-player cooldown between opens (anti-spam on big servers). 0 = none.")
                .defineInRange("openCooldownTicks", 0, 0, 1200);
        LOOT_LOCK_TICKS = b.comment("For this many ticks only the opener can pick up the reward items.")
                .defineInRange("lootLockTicks", 100, 0, 1200);
        // The lower bound of 60 ticks keeps at least 3 seconds for picking.
        CHOICE_TIMEOUT_TICKS = b.comment("Radiant/Mythic reward picker: auto-pick after this many ticks.")
                .defineInRange("choiceTimeoutTicks", 400, 60, 2400);
        REROLL_COST = b.comment("Luck Shards spent for the single reroll in the reward picker. 0 = free.")
                .defineInRange("rerollCost", 2, 0, 64);
        SHOW_ROLL_IN_CHAT = b.comment("Show the raw roll value and rarity thresholds to the opener (provable fairness).")
                .define("showRollInChat", true);
        ANNOUNCE_LEGENDARY = b.comment("Announce Legendary/Mythic results to every player on the server.")
                .define("announceLegendary", true);
        ALLOW_TRIALS = b.comment("Allow Trial outcomes (fights that pay out loot when won).")
                .define("allowTrials", true);
        ALLOW_PRANKS = b.comment("Allow harmless prank outcomes (they still always give a Luck Shard).")
                .define("allowPranks", true);
        BOSS_HEALTH_PER_PLAYER = b.comment("Trial champion bonus health per additional player within 24 blocks (0.5 = +50%).")
                .defineInRange("bossHealthPerPlayer", 0.5, 0.0, 5.0);
        b.pop();

        b.comment("Map protection.").push("world");
        EVENTS_BREAK_BLOCKS = b.comment("If false (default), lucky explosions/meteors never destroy blocks. Recommended false for arenas.")
                .define("eventsBreakBlocks", false);
        // Default 45 seconds; the range is 5 to 3600.
        TEMP_BLOCK_LIFETIME = b.comment("Seconds before Temporal Obsidian / Fortune Platform blocks crumble.")
                .defineInRange("tempBlockLifetimeSeconds", 45, 5, 3600);
        // defineListAllowEmpty keeps an empty list valid, which is the default; each element must
        // be a String.
        DISABLED_OUTCOMES = b.comment("Outcome ids to remove from the pool, e.g. [\"lanlalin:prank_anvil\"]. Use /lucky outcomes to list ids.")
                .defineListAllowEmpty("disabledOutcomes", List.of(), value -> value instanceof String);
        b.pop();

        b.comment("Survival progression.").push("progression");
        ORE_SHARD_CHANCE = b.comment("Chance a mined ore drops a Luck Shard (tripled with the Clover Pickaxe).")
                .defineInRange("oreShardChance", 0.025, 0.0, 1.0);
        MOB_SHARD_CHANCE = b.comment("Chance a hostile mob killed by a player drops a Luck Shard (doubled with Fortune's Edge).")
                .defineInRange("mobShardChance", 0.03, 0.0, 1.0);
        // Defined without a comment, unlike its neighbours, so the file shows no description for
        // this key.
        GIVE_CODEX_ON_FIRST_JOIN = b.define("giveCodexOnFirstJoin", true);
        CLOVER_BONEMEAL_CHANCE = b.comment("Chance bone meal on a Four-Leaf Clover sprouts another one on nearby grass (renewable clover farms).")
                .defineInRange("cloverBonemealChance", 0.3, 0.0, 1.0);
        b.pop();

        b.comment("Items and multiplayer economy.").push("items");
        BLESSING_LUCK = b.comment("Luck added to a Lucky Block blessed on the Luck Altar.")
                .defineInRange("blessingLuck", 2.5, 0.0, 10.0);
        // Default 10: a 14-block fall leaves 4 blocks counted toward damage.
        HORSESHOE_ABSORB = b.comment("Blocks of fall distance the Lucky Horseshoe absorbs (damage is taken only from the remainder).")
                .defineInRange("horseshoeAbsorbBlocks", 10, 1, 256);
        HORSESHOE_COOLDOWN = b.comment("Seconds between Lucky Horseshoe activations.")
                .defineInRange("horseshoeCooldownSeconds", 30, 0, 3600);
        ALLOW_COIN_DUELS = b.comment("Allow Lucky Coin duels (players wager Luck Essence on a fair 50/50 flip).")
                .define("allowCoinDuels", true);
        MERCHANT_SECONDS = b.comment("How long the Luck Merchant stays.")
                .defineInRange("merchantSeconds", 180, 20, 1200);
        // The upper bound 86400 seconds is 24 hours.
        PLACED_BLOCK_LOCK = b.comment(
                "Seconds a Lucky Block placed by a player can only be opened/picked up/focused by that player (or their team). 0 = off.",
                "World-generated and looted blocks are never locked.")
                .defineInRange("placedBlockLockSeconds", 300, 0, 86400);
        WANDS_HIT_PLAYERS = b.comment(
                "If true, offensive wands (Ember, Frost, Storm, Gust, Shield push) also affect other players - only when server PvP is on.",
                "Team allies are never hit. Default false = co-op friendly.")
                .define("wandsHitPlayers", false);
        ANNOUNCE_DAILY = b.comment("Announce the new Fortune of the Day to Overworld players when the in-game day changes.")
                .define("announceDailyFortune", true);
        NEARBY_REVEAL_RADIUS = b.comment("Players within this radius see what a neighbour just opened (action bar). 0 = off.")
                .defineInRange("nearbyRevealRadius", 24, 0, 128);
        COLLECTION_MILESTONES = b.comment("Grant one-time rewards for discovering 25/50/75/100% of the built-in outcomes.")
                .define("collectionMilestones", true);
        ANNOUNCE_SERVER_FIRSTS = b.comment("Announce to everyone when a player is the first on the server to get a Legendary+ outcome.")
                .define("announceServerFirsts", true);
        // Range 0 to 16 shards per helper.
        HELPER_SHARE_SHARDS = b.comment("Luck Shards each helper (other players on a trial's boss bar within 32 blocks) earns when the trial is won. 0 = off.")
                .defineInRange("helperShareShards", 2, 0, 16);
        b.pop();

        b.comment("Global events, streaks and daily quests.").push("events");
        LUCKY_HOUR_CHANCE = b.comment("Chance per in-game day that a server-wide Lucky Hour starts (0 = only via /lucky event start).")
                .defineInRange("luckyHourChancePerDay", 0.25, 0.0, 1.0);
        LUCKY_HOUR_MINUTES = b.comment("Length of a Lucky Hour in real minutes.")
                .defineInRange("luckyHourMinutes", 10, 1, 120);
        LUCKY_HOUR_LUCK = b.comment("Extra luck for every Lucky Block open during a Lucky Hour.")
                .defineInRange("luckyHourBonusLuck", 1.0, 0.0, 5.0);
        // Default 90 seconds; the streak level is capped at x5 per the key's description.
        STREAK_WINDOW = b.comment("Seconds after an open in which the next open continues your lucky streak (max x5). 0 = streaks off.")
                .defineInRange("streakWindowSeconds", 90, 0, 600);
        STREAK_LUCK = b.comment("Luck added per streak level to the next open.")
                .defineInRange("streakLuckPerLevel", 0.3, 0.0, 2.0);
        DAILY_QUESTS = b.comment("Give every player a personal Fortune quest each in-game day (rewards essence, stardust; every 7th a Golden block).")
                .define("dailyQuests", true);
        b.pop();

        // Runs after all sections are popped; from here on SPEC and every handle are fixed.
        SPEC = b.build();
    }

    /**
     * Private so the class is never instantiated.
     */
    private LuckyConfig() {}

    /** Normalised weights for a tier, in Rarity order. Safe against config errors. */
    public static double[] weights(LuckyTier tier) {
        // The size comes from Rarity.VALUES, not from the config list: missing entries become 0
        // and extra ones are ignored, so a list of 4 numbers with 6 rarities yields 0 for the last
        // two.
        double[] out = new double[Rarity.VALUES.length];
        try {
            // Any exception thrown here or in the loop, including a missing map entry, jumps to
            // the catch and replaces the whole array.
            List<?> list = TIER_WEIGHTS.get(tier).get();
            for (int i = 0; i < out.length; i++) {
                Object o = i < list.size() ? list.get(i) : null;
                // Non-numeric entries become 0 and negative ones are clamped to 0, so the sum
                // below is never negative.
                out[i] = o instanceof Number n ? Math.max(0.0, n.doubleValue()) : 0.0;
            }
        } catch (Exception e) {
            // Copies out.length entries, so defaultWeights needs at least as many entries as
            // Rarity has values; earlier partial writes are overwritten.
            System.arraycopy(tier.defaultWeights, 0, out, 0, out.length);
        }
        double sum = 0;
        for (double d : out) sum += d;
        // Only an all-zero list reaches here, since entries are at least 0.
        if (sum <= 0) {
            System.arraycopy(tier.defaultWeights, 0, out, 0, out.length);
            // The sum is set to 100 rather than computed, so the result adds up to 1 only when the
            // defaults total 100.
            sum = 100;
        }
        // Divides in place: [2, 1, 1, 0, 0, 0] has sum 4 and becomes [0.5, 0.25, 0.25, 0, 0, 0].
        for (int i = 0; i < out.length; i++) out[i] /= sum;
        return out;
    }

    /**
     * Lets callers check load state before reading handles, which Forge does not allow until the
     * config is loaded.
     */
    public static boolean isLoaded() {
        return SPEC.isLoaded();
    }
}
