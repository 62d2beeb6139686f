/*
 * Runs each /lucky subcommand as Steve, who sees the admin line, or as Alex, who does not, and
 * matches its chat output. OPEN gives, places and breaks a golden block, then waits 60 ticks so
 * its reveal is done. The last test checks that presets write the server config file, survive a
 * restart and resync stored player data to the client cache.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.network.ClientLuckCache;
import com.lanlalin.outcome.OutcomeRegistry;

import org.junit.jupiter.api.Test;

/** Jobs 9-22: the /lucky command, and the config presets. */
class LuckyCommandJobsTest extends HostTest {
    private static final String[] OPEN = {"/give Steve lanlalin:golden_lucky_block", "place 2 64 0", "break 2 64 0",
            "tick 60"};

    @Test
    void helpListsClickableCommandsAndTheAdminLineForOp() {
        String out = run("join Steve", "/lucky");
        assertTrue(out.contains("Lucky commands:"), out);
        assertTrue(out.contains(" /lucky odds<click run_command: /lucky odds> - chances per rarity at your luck"), out);
        assertTrue(out.contains("Admin: /lucky event start|stop"), out);
        // /lucky help must print exactly what plain /lucky printed from its header on; the
        // substring drops the join output before it.
        assertEquals(out.substring(out.indexOf("[Steve] chat: Lucky commands:")), run("/lucky help"));
    }

    @Test
    void adminSubcommandsRefuseANonOp() {
        // These lines run as Alex, as the [Alex] prefix on the help output shows.
        String out = run("join Steve", "join Alex", "/lucky", "/lucky event start", "/lucky simulate golden 100",
                "/lucky preset chill", "/lucky reset Steve");
        assertTrue(out.contains("[Alex] chat: Lucky commands:"), out);
        assertFalse(out.contains("Admin:"), out);
        assertFalse(out.contains("LUCKY HOUR") || out.contains("simulated") || out.contains("Preset chill")
                || out.contains("reset for"), out);
        // Trials are still allowed, so the refused chill preset changed nothing.
        assertTrue(LuckyConfig.ALLOW_TRIALS.get());
    }

    @Test
    void oddsShowChancesAtTheSendersLuck() {
        String all = run("join Steve", "/lucky odds");
        assertTrue(all.contains("Rusty Lucky Block  (luck +0.0)") && all.contains("Mythic Lucky Block"), all);
        assertTrue(all.contains("Common 50.0%   Uncommon 30.0%"), all);
        // Amplifier 1 shows as luck +2.0 and lowers Rusty's Common share from 50.0% to 44.0%, with
        // the base in brackets.
        String lucky = run("/effect give Steve minecraft:luck 60 1", "/lucky odds rusty");
        assertTrue(lucky.contains("Rusty Lucky Block  (luck +2.0)"), lucky);
        assertTrue(lucky.contains("Common 44.0%(50.0)"), lucky);
        assertFalse(lucky.contains("Golden"), lucky);
        assertTrue(run("/lucky odds bogus").contains("chat: Unknown tier. Use rusty, golden, radiant or mythic."));
    }

    @Test
    void pityCountsDownPerOpen() {
        // A fresh player is 20 opens from Epic and 50 from Legendary pity.
        String fresh = run("join Steve", "/lucky pity");
        assertTrue(fresh.contains("Epic: 20 opens left (0 opens without one, soft pity +0%)"), fresh);
        assertTrue(fresh.contains("Legendary: 50 opens left (0 opens without one)"), fresh);
        run(OPEN);
        String out = run("/lucky pity");
        // One golden open leaves 50 − 1 = 49 opens to Legendary.
        assertTrue(out.contains("Legendary: 49 opens left (1 opens without one)"), out);
    }

    @Test
    void statsCountOpensPerRarityAndTheNextMilestone() {
        run("join Steve");
        run(OPEN);
        String out = run("/lucky stats");
        assertTrue(out.contains("Opened 1 lucky blocks, won 0 trials, 0 pity payouts, 1 outcomes discovered"), out);
        // A single open makes its rarity 1 of 1, shown as 100.0%.
        assertTrue(out.contains("  1  (100.0%)"), out);
        assertTrue(out.contains("Collection: 1/32 outcomes for the 25% milestone (reward: Luck Essence)"), out);
    }

    @Test
    void historyListsTheLastOpens() {
        assertTrue(run("join Steve", "/lucky history").contains("You have not opened any lucky blocks yet."));
        // Captures the open's four-digit roll so the history line can be matched against it.
        String roll = run(OPEN).replaceAll("(?s).*☘ Roll (0\\.\\d{4}).*", "$1");
        String out = run("/lucky history");
        assertTrue(out.contains("Your last opens:"), out);
        assertTrue(out.matches("(?s).* 1\\. \\w+ .+  roll " + roll + "\n"), out);
    }

    @Test
    void dailyShowsTodaysAndTomorrowsCategory() {
        String out = run("join Steve", "/lucky daily");
        assertTrue(out.contains("Fortune of the Day: Treasure (x2.0 weight). Tomorrow: Tools"), out);
        // Adding 24000 ticks, one full day, makes the previous day's Tomorrow category today's.
        out = run("/time add 24000", "/lucky daily");
        assertTrue(out.contains("Fortune of the Day: Tools (x2.0 weight)."), out);
    }

    @Test
    void questShowsTodaysQuestAndProgress() {
        // One golden clover eaten counts 1 of the 2 foods. With none completed, 7 more quests
        // remain until the bonus block.
        String out = run("join Steve", "/give Steve lanlalin:golden_clover", "slot 1", "use", "tick 40", "/lucky quest");
        assertTrue(out.contains("Daily quest: Eat or drink 2 lucky foods (1/2)"), out);
        assertTrue(out.contains("Quests completed: 0. 7 more until a bonus Golden Lucky Block."), out);
    }

    @Test
    void codexOpensOnTheNamedTab() {
        String out = run("join Steve", "/lucky codex items", "tick 1", "screen");
        assertTrue(out.contains("screen CodexScreen") && out.contains("text \"Lucky Items\""), out);
    }

    @Test
    void eventShowsStartsAndStopsLuckyHour() {
        String out = run("join Steve", "/lucky event");
        assertTrue(out.contains("No Lucky Hour right now. Each day has a 25% chance of one."), out);
        // Twenty ticks (one second) into the ten-minute hour, 9:59 is left.
        out = run("/lucky event start", "tick 20", "/lucky event");
        assertTrue(out.contains("LUCKY HOUR! For 10 minutes everyone gets +1.0 luck!"), out);
        assertTrue(out.contains("Lucky Hour is on: 9:59 left, +1.0 luck for everyone."), out);
        out = run("/lucky event stop", "/lucky event");
        assertTrue(out.contains("Lucky Hour is over.") && out.contains("No Lucky Hour right now."), out);
    }

    @Test
    void topRanksPlayers() {
        run("join Steve");
        String out = run(OPEN);
        out = run("/lucky top", "/lucky top legendary");
        assertTrue(out.contains("Top players: lucky blocks opened\n[Steve] chat:   1. Steve  1\n"), out);
        assertTrue(out.contains("Top players: Legendary outcomes\n[Steve] chat: Nobody is on this board yet."), out);
    }

    @Test
    void outcomesListEveryPoolWithShares() {
        String all = run("join Steve", "/lucky outcomes");
        // Every pool line carries '% of <rarity>', so splitting on '% of ' yields one more piece
        // than there are lines, and that count must equal the registry size.
        assertEquals(OutcomeRegistry.all().size(), all.split("% of ").length - 1, all);
        String epic = run("/lucky outcomes epic");
        assertTrue(epic.contains("chat: Epic  (24)"), epic);
        assertTrue(epic.contains("  Netherite Blade  6.7% of epic  Combat  lanlalin:netherite_blade"), epic);
        assertFalse(epic.contains("of rare"), epic);
    }

    @Test
    void simulateCountsRollsBesideTheChances() {
        String out = run("join Steve", "/lucky simulate golden 1000");
        assertTrue(out.contains("1000 simulated opens of a Golden Lucky Block:"), out);
        assertTrue(out.contains("(base 30.00%, + pity)"), out);
        int sum = 0;
        // Sums each rarity's simulated count; the counts must total the 1000 opens.
        for (Matcher m = Pattern.compile("  (\\d+)  =  ").matcher(out); m.find(); ) sum += Integer.parseInt(m.group(1));
        assertEquals(1000, sum, out);
    }

    @Test
    void resetGivesAPlayerFreshData() {
        run("join Steve");
        run(OPEN);
        // The tick lets the reset reach the client cache before totalOpened is read as 0.
        String out = run("/lucky reset Steve", "tick 1", "/lucky stats", "/lucky history");
        assertTrue(out.contains("Lucky data reset for Steve."), out);
        assertTrue(out.contains("Opened 0 lucky blocks") && out.contains("not opened any"), out);
        assertEquals(0, ClientLuckCache.DATA.totalOpened);
        // Reset leaves receivedCodex true.
        assertTrue(PlayerLuckData.get(player("Steve")).receivedCodex);
    }

    @Test
    void presetsSetValuesSaveTheFileSurviveARestartAndResync() throws Exception {
        run("join Steve");
        PlayerLuckData d = PlayerLuckData.get(player("Steve"));
        // questsCompleted is set and saved by hand, so a cache value of 5 after the presets shows
        // that stored data was resynced to the client.
        d.questsCompleted = 5;
        d.save(player("Steve"));
        run("/lucky preset arena", "/lucky preset chill", "tick 1");
        assertEquals(5, ClientLuckCache.DATA.questsCompleted);
        String file = Files.readString(dir.resolve("world/serverconfig/lanlalin-server.toml"));
        // chill has written a 600-tick choice timeout and turned trials off in the file.
        assertTrue(file.contains("choiceTimeoutTicks = 600") && file.contains("allowTrials = false"), file);
        // The restart reloads the config from that file, so the values read after it prove the
        // file was saved.
        restart();
        assertEquals(600, LuckyConfig.CHOICE_TIMEOUT_TICKS.get());
        assertEquals(600, LuckyConfig.PLACED_BLOCK_LOCK.get());
        assertEquals(46, LuckyConfig.OPEN_ANIMATION_TICKS.get());
        assertEquals(60, LuckyConfig.LOOT_LOCK_TICKS.get()); // kept from arena
        assertFalse(LuckyConfig.ALLOW_TRIALS.get() || LuckyConfig.ALLOW_COIN_DUELS.get());
        // survival turns all three toggles back on and replaces chill's and arena's values,
        // including the loot lock left at 60.
        run("join Steve", "/lucky preset survival");
        assertTrue(LuckyConfig.ALLOW_TRIALS.get() && LuckyConfig.ALLOW_PRANKS.get() && LuckyConfig.ALLOW_COIN_DUELS.get());
        assertEquals(400, LuckyConfig.CHOICE_TIMEOUT_TICKS.get());
        assertEquals(300, LuckyConfig.PLACED_BLOCK_LOCK.get());
        assertEquals(100, LuckyConfig.LOOT_LOCK_TICKS.get());
    }
}
