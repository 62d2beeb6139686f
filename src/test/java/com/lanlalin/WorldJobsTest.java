/*
 * Tests world-facing features through the test host: the daily boosted category, Lucky Hour, daily
 * quests, streaks, discoveries, shard drops, trader offers, timed blocks, clovers, the shrine
 * feature, loot modifiers and what survives a restart. OPEN opens a rusty lucky block at 2 64 0
 * and waits for the result, and config rewrites the server config and restarts. Most checks match
 * substrings of the host's printed output. Some tests set PlayerLuckData fields directly and save
 * them before acting.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.outcome.OutcomeContext;
import com.lanlalin.progress.Quests;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.outcome.LuckyOutcome;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.registry.ModBlocks;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** Jobs 45-57: progress and events, lore, blocks and world, persistence. */
class WorldJobsTest extends HostTest {
    /**
     * Gives, places and breaks a rusty lucky block, then waits 60 ticks for the opening to finish
     * and print its roll.
     */
    private static final String[] OPEN = {"/give Steve lanlalin:rusty_lucky_block", "place 2 64 0", "break 2 64 0",
            "tick 60"};

    /** The admin edits the server config file (keys not given keep their defaults) and starts the world again. */
    private void config(String toml) throws Exception {
        // The server is stopped before the whole file is replaced, then started again so the new
        // values are read.
        game.stop();
        Path file = dir.resolve("world/serverconfig/lanlalin-server.toml");
        Files.writeString(file, toml);
        restart();
    }

    @Test
    void aNewDayAnnouncesTheBoostedCategory() {
        // Setting the time to 23990 and waiting 100 ticks crosses into the next day, which
        // triggers the announcement.
        String out = run("join Steve", "tick 100", "/time set 23990", "tick 100", "/lucky daily");
        Category day = LuckyRoller.dailyCategory(game.level);
        // The day after day 0 is TOOLS, the same as dailyCategory(1) in LuckyRollerTest.
        assertEquals(Category.TOOLS, day);
        assertTrue(out.contains("chat: ☘ A new day! Fortune of the Day: Tools (x2 weight)."), out);
        // /lucky daily shows the boost as x2.0 and names the next day's category.
        assertTrue(out.contains("Fortune of the Day: Tools (x2.0 weight). Tomorrow: Spectacle"), out);
        for (LuckyOutcome o : OutcomeRegistry.all())
            assertEquals(o.category == day ? 2 * o.weight : o.weight, LuckyRoller.effectiveWeight(o, null, null, day));
    }

    @Test
    void luckyHourCountsDownOnTheBossBarAndAddsLuck() {
        String out = run("join Steve", "/lucky event start", "tick 20");
        assertTrue(out.contains("chat: ☘ LUCKY HOUR! For 10 minutes everyone gets +1.0 luck!"), out);
        // 20 ticks after the start, one second of the ten minutes has passed.
        assertTrue(out.contains("bossbar: Lucky Hour: 9:59 left, +1.0 luck"), out);
        out = run(OPEN);
        // The open during Lucky Hour prints its Common range with the extra luck applied.
        assertTrue(out.contains("Common  0.0000 - 0.4700  (47.00%)"), out);
        out = run("/lucky event stop", "/lucky event");
        // Stopping the event removes the boss bar and announces the end.
        assertTrue(out.contains("(removed)") && out.contains("chat: Lucky Hour is over."), out);
        assertTrue(out.contains("No Lucky Hour right now."), out);
    }

    @Test
    void dailyQuestIsAssignedCountedAndRewarded() {
        // Two fortune cookies are eaten 40 ticks apart. The output covers the quest being
        // assigned, each cookie being counted and the quest being completed.
        String out = run("join Steve", "/give Steve lanlalin:fortune_cookie 2", "slot 1", "use", "tick 40", "use",
                "tick 40", "inv", "/lucky quest");
        assertTrue(out.contains("chat: ✉ New daily quest: Eat or drink 2 lucky foods"), out);
        assertTrue(out.contains("actionbar: Eat or drink 2 lucky foods: 1/2"), out);
        assertTrue(out.contains("chat: ✔ Daily quest complete (1 so far)! Here is Luck Essence and Stardust."), out);
        assertTrue(out.contains("2 lanlalin:luck_essence") && out.contains("1 lanlalin:stardust"), out);
        assertTrue(out.contains("(2/2) Done!"), out);
        // Adding a full day of 24000 ticks gives a new quest, which shows on the HUD after one
        // tick.
        out = run("/time add 24000", "/lucky quest", "tick 1", "hud");
        assertTrue(out.contains("text \"Open 5 lucky blocks: 0/5\""), out);
    }

    @Test
    void questProgressIsKeptWhenAMilestoneOrATrialWinSavesAfterIt() {
        run("join Steve");
        var p = player("Steve");
        PlayerLuckData d = PlayerLuckData.get(p);
        // The quest fields are set directly: an OPEN quest with target 5 and no progress yet.
        d.questType = Quests.Type.OPEN.ordinal(); d.questProgress = 0; d.questTarget = 5; d.questDone = false;
        // 31 outcomes other than clover_pickaxe are marked as discovered before the open.
        OutcomeRegistry.all().stream().map(o -> o.id.toString()).filter(s -> !s.contains("clover_pickaxe"))
                .limit(31).forEach(d.discovered::add);
        // save writes these edits back so that the open below starts from them.
        d.save(p);
        // The open must still show 1 of 5 after the saves that follow it.
        assertTrue(run("/give Steve lanlalin:golden_lucky_block", "place 2 64 0", "break 2 64 0", "tick 60",
                "/lucky quest").contains("Open 5 lucky blocks (1/5)"));
        // The data is read again because the open saved new state.
        d = PlayerLuckData.get(p);
        // A TRIAL quest that needs one win is saved before the trial starts.
        d.questType = Quests.Type.TRIAL.ordinal(); d.questProgress = 0; d.questTarget = 1; d.questDone = false;
        d.save(p);
        // Starts the zombie trial directly near the player, using the GOLDEN tier.
        OutcomeRegistry.get(LanlaLin.id("trial_zombies")).execute(new OutcomeContext(game.level,
                p.m_20183_().m_7918_(3, 0, 0), p, LuckyTier.GOLDEN, Rarity.COMMON, game.level.f_46441_));
        // Killing every zombie wins the trial, and the saved quest must then be marked done.
        run("tick 10", "/kill @e[type=zombie]", "tick 10");
        assertTrue(PlayerLuckData.get(p).questDone);
    }

    @Test
    void quickSuccessiveOpensBuildAStreakWorthLuck() {
        run("join Steve");
        run(OPEN);
        // A second open right after the first makes a streak of 2 worth +0.6 luck, and that luck
        // is included in the Common range printed for this open.
        String out = run(OPEN);
        assertTrue(out.contains("actionbar: Streak x2! +0.6 luck"), out);
        assertTrue(out.contains("Common  0.0000 - 0.4910  (49.10%)"), out);
    }

    @Test
    void discoveriesFirstEncounterAndPilgrimAdvancement() {
        String out = run("join Steve", "/give Steve lanlalin:lucky_coin", "tick 40");
        assertTrue(out.contains("chat: ✦ New discovery: Lucky Coin<hover: Lucky Coin> (2 found)"), out);
        // Over two 40-tick waits, the nearby-block notice is sent only once.
        out = run("/setblock 3 64 3 lanlalin:golden_lucky_block", "tick 40", "tick 40");
        assertEquals(1, out.split("A lucky block is nearby").length - 1, out);
        // Opening a chest near two lucky lanterns grants Pilgrim and plays the shrine chime.
        out = run("/setblock 3 64 0 minecraft:chest", "/setblock 2 65 0 lanlalin:lucky_lantern",
                "/setblock 4 64 1 lanlalin:lucky_lantern", "open 3 64 0");
        assertTrue(out.contains("chat: Steve has made the advancement [Pilgrim]"), out);
        assertTrue(out.contains("sound: lanlalin:block.shrine_chime"), out);
    }

    @Test
    void hostileMobsKilledByAPlayerDropShards() throws Exception {
        // A mob shard chance of 1.0 makes the drop certain when a player kills a hostile mob.
        config("[progression]\nmobShardChance = 1.0\n");
        run("join Steve", "/summon minecraft:zombie 1 64 0");
        // Twenty unarmed hits kill the zombie, so the kill is credited to Steve.
        for (int i = 0; i < 20; i++) run("attack zombie"); // bare-handed
        String out = run("tick 20", "inv");
        assertTrue(out.contains("1 lanlalin:luck_shard"), out);
    }

    @Test
    void wanderingTraderSellsModItems() {
        String out = run("join Steve", "/summon minecraft:wandering_trader 2 64 0", "trades wandering_trader");
        assertTrue(out.contains("3 minecraft:emerald -> 2 lanlalin:four_leaf_clover (max 6 uses)"), out);
        assertTrue(out.contains("2 minecraft:emerald -> 4 lanlalin:luck_shard (max 8 uses)"), out);
        assertTrue(out.contains("10 minecraft:emerald -> 1 lanlalin:stardust (max 2 uses)"), out);
    }

    @Test
    void temporalBlocksAgeAndCrumble() {
        run("join Steve", "/setblock 2 64 0 lanlalin:temporal_obsidian", "/setblock 3 64 0 lanlalin:fortune_platform");
        // After 78 ticks the obsidian is still at age 0, while the platform has reached age 1.
        String out = run("tick 78", "block 2 64 0", "block 3 64 0");
        assertTrue(out.contains("temporal_obsidian[age=0]") && out.contains("fortune_platform[age=1]"), out);
        // After 309 ticks in all, the platform has crumbled to air with a sound, and the obsidian
        // has reached age 1.
        out = run("tick 231", "block 2 64 0", "block 3 64 0");
        assertTrue(out.contains("temporal_obsidian[age=1]") && out.contains("  minecraft:air"), out);
        assertTrue(out.contains("sound: lanlalin:block.temp_crumble"), out);
        // After 909 ticks the obsidian is gone too.
        assertTrue(run("tick 600", "block 2 64 0").contains("  minecraft:air"));
    }

    @Test
    void cloverSpreadsWithBoneMealFitsAPotAndComposts() {
        run("join Steve", "/setblock 2 64 0 lanlalin:four_leaf_clover", "/give Steve minecraft:bone_meal 10", "slot 1");
        // Six uses of bone meal on the clover leave 4 of the 10 in slot 1.
        for (int i = 0; i < 6; i++) run("useon 2 64 0");
        int clovers = 0;
        // Counts clovers in the 5 by 3 by 5 box around the first one. More than one means the
        // clover spread.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(0, 63, -2), new BlockPos(4, 65, 2)))
            if (game.level.m_8055_(p).m_60713_(ModBlocks.FOUR_LEAF_CLOVER.get())) clovers++;
        assertTrue(clovers > 1, "clovers: " + clovers);
        // Slot 2 holds the two new clovers: one goes into the pot and one into the composter.
        String out = run("inv", "/setblock 5 64 0 minecraft:flower_pot", "/setblock 6 64 0 minecraft:composter",
                "/give Steve lanlalin:four_leaf_clover 2", "slot 2", "useon 5 64 0", "useon 6 64 0", "block 5 64 0",
                "block 6 64 0", "inv");
        assertTrue(out.contains("  1: 4 minecraft:bone_meal"), out);
        assertTrue(out.contains("lanlalin:potted_four_leaf_clover") && out.contains("composter[level=1]"), out);
        // Both clovers were used, so no clover is left as an item line.
        assertTrue(!out.contains("lanlalin:four_leaf_clover\n"), out);
    }

    @Test
    void shrineFeatureBuildsAShrineWithLootAndLanterns() {
        // Places the shrine feature and inspects two of its blocks, then moves close and opens its
        // chest.
        String out = run("join Steve", "/place feature lanlalin:shrine_of_fortune 8 64 8", "block 8 65 8",
                "block 10 66 6", "/tp 8 64 3", "open 8 64 6", "block 8 64 6");
        assertTrue(out.contains("chat: Placed feature lanlalin:shrine_of_fortune at 8, 64, 8"), out);
        assertTrue(out.contains("  lanlalin:rusty_lucky_block[opening=false]"), out);
        assertTrue(out.contains("  lanlalin:lucky_lantern[hanging=false]"), out);
        assertTrue(out.contains("Steve has made the advancement [Pilgrim]"), out);
        assertTrue(out.contains("{Items:[{id:\"lanlalin:lottery_ticket\""), out);
    }

    @Test
    void lootModifiersAddOreShardsGrassCloversAndChestLoot() throws Exception {
        // An ore shard chance of 1.0 makes each broken ore drop a shard, and the luck effect is
        // given before any block is broken.
        config("[progression]\noreShardChance = 1.0\n");
        run("join Steve", "/tp 1 64 1", "/effect give Steve minecraft:luck 60 255",
                "/setblock 1 64 1 minecraft:diamond_ore", "break 1 64 1");
        // Four grass blocks are broken, which gives clovers a chance to drop.
        for (int i = 0; i < 4; i++) run("/setblock 1 64 1 minecraft:grass", "break 1 64 1");
        // A chest with the dungeon loot table and seed 1 is opened, so its generated contents show
        // the mod's added loot.
        String out = run("tick 30", "inv", "/setblock 2 64 0 minecraft:chest{LootTable:\"minecraft:chests/simple_dungeon\","
                + "LootTableSeed:1L}", "open 2 64 0", "block 2 64 0");
        assertTrue(out.contains("1: 1 minecraft:diamond") && out.contains("1 lanlalin:luck_shard"), out);
        assertTrue(out.contains(" lanlalin:four_leaf_clover"), out);
        assertTrue(out.contains("{id:\"lanlalin:golden_lucky_block\",Count:1b"), out);
        assertTrue(out.contains("{id:\"lanlalin:chronicle_page\",Count:1b"), out);
    }

    @Test
    void luckDataServerDataAndConfigSurviveARestart() throws Exception {
        // Before the restart: the arena preset, one opened block, one block still held and Lucky
        // Hour running.
        run("join Steve", "/lucky preset arena", "/give Steve lanlalin:rusty_lucky_block 2", "place 2 64 0",
                "break 2 64 0", "tick 30", "/lucky event start");
        restart();
        // After the restart the test reads the stats, the event time and the leaderboard, then
        // opens the block it kept.
        String out = run("join Steve", "/lucky stats", "/lucky event", "/lucky top", "place 2 64 0", "break 2 64 0",
                "tick 20");
        assertTrue(out.contains("Opened 1 lucky blocks"), out);
        // Lucky Hour reports 10:00 left after the restart.
        assertTrue(out.contains("chat: Lucky Hour is on: 10:00 left"), out);
        assertTrue(out.contains("chat:   1. Steve  1"), out);
        // The second open continues the streak started before the restart.
        assertTrue(out.contains("actionbar: Streak x2!") && out.contains("chat: ☘ Roll "), out);
        // No ownership refusal may appear when the kept block is opened.
        assertTrue(!out.contains("Only you can open this block"), out);
        // The HUD shows the running event's luck bonus.
        assertTrue(run("tick 1", "hud").contains("text \"LUCKY HOUR +1.0 luck\""));
    }
}
