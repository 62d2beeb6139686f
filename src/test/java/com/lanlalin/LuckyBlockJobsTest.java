/*
 * Covers a lucky block from breaking to reward: the opening animation and reveal, the choice
 * screen of higher tiers, blocks prepared with shards, keys and a lens, rerolls, timeouts and
 * logouts. open gives one block of a tier, places and breaks it at 2 64 0 and waits 46 ticks, one
 * past the 45 ticks the first test shows still opening, so the reveal has happened when it
 * returns.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlalin.data.PlayerLuckData;

import org.junit.jupiter.api.Test;

/** Jobs 3-5: open a lucky block, choose among its options, prepare it. */
class LuckyBlockJobsTest extends HostTest {
    private String open(String tier) {
        return run("/give Steve lanlalin:" + tier + "_lucky_block", "place 2 64 0", "break 2 64 0", "tick 46");
    }

    @Test
    void breakingARustyBlockRevealsARollAfterTheAnimation() {
        run("join Steve", "/give Steve lanlalin:rusty_lucky_block", "place 2 64 0");
        // At 45 ticks the block still shows opening=true and no title has been sent.
        String opening = run("break 2 64 0", "tick 45", "block 2 64 0");
        assertTrue(opening.contains("rusty_lucky_block[opening=true]"), opening);
        assertFalse(opening.contains("title:"), opening);
        String out = run("tick 1", "block 2 64 0");
        assertTrue(out.contains("[Steve] title: ★ Rare ★"), out);
        // With the host's fixed seed the roll is 0.9245, inside the Rare band from 0.80 to 0.94,
        // which is 14 points wide, so the outcome is Double Luck.
        assertTrue(out.contains("[Steve] chat: ☘ Roll 0.9245: Rare  [Double Luck]"), out);
        assertTrue(out.contains("Rare  0.8000 - 0.9400  (14.00%)"), out); // hover odds
        assertTrue(out.contains("Double Luck! Your next lucky block gives a bonus outcome."), out);
        assertTrue(out.contains("  minecraft:air"), out);
        PlayerLuckData d = PlayerLuckData.get(player("Steve"));
        assertTrue(d.doubleLuck);
        assertEquals("lanlalin:double_luck", d.history.get(0).outcome());
        // One open without an Epic leaves Epic pity at 1.
        assertEquals(1, d.pityEpic);
        // the bonus outcome follows the next reveal after 30 whole ticks
        assertFalse(run("/give Steve lanlalin:rusty_lucky_block", "place 2 64 0", "break 2 64 0", "tick 46", "tick 29")
                .contains("Double Luck! Bonus outcome"));
        assertTrue(run("tick 1").contains("Double Luck! Bonus outcome: Chronicle Scrap"));
    }

    @Test
    void aRadiantBlockOffersTwoCardsAndKeyTwoPicksTheSecond() {
        run("join Steve");
        assertTrue(open("radiant").contains("subtitle: Choose one of 2 rewards"));
        String screen = run("screen");
        assertTrue(screen.contains("screen ChoiceScreen"), screen);
        assertTrue(screen.contains("\"Mythic Bundle\""), screen);
        // Key 2 picks the second card; the pick reaches the server a tick later and the screen is
        // closed.
        String out = run("key 2", "tick 1", "screen");
        assertTrue(out.contains("[Steve] actionbar: You picked: Mythic Bundle"), out);
        assertTrue(out.contains("no screen open"), out);
        // The Mythic Bundle delivers a mythic block within 40 ticks.
        assertTrue(run("tick 40", "inv").contains("lanlalin:mythic_lucky_block"));
        assertEquals("lanlalin:mythic_bundle", PlayerLuckData.get(player("Steve")).history.get(0).outcome());
    }

    @Test
    void shardKeyAndLensPrepareABlockThatOnlyItsPlacerMayTake() {
        run("join Steve", "/give Steve lanlalin:luck_shard 2", "/give Steve lanlalin:golden_key 2",
                "/give Steve lanlalin:lucky_lens", "/give Steve lanlalin:mythic_lucky_block");
        // The shard uses set the Combat and then the Tools focus, the key uses add choices but
        // stop at 4, and the lens seals the rarity as Mythic.
        String out = run("place 2 64 0", "slot 1", "useon 2 64 0", "useon 2 64 0", "slot 2", "useon 2 64 0",
                "useon 2 64 0", "slot 3", "useon 2 64 0");
        assertTrue(out.contains("Only you can open this block for 5:00."), out);
        assertTrue(out.contains("Focus: Combat") && out.contains("Focus: Tools"), out);
        assertTrue(out.contains("Golden Key added: this block now offers 4 choices."), out);
        assertFalse(out.contains("offers 5 choices"), out); // capped as the open is
        assertTrue(out.contains("The lens reveals and seals: Mythic"), out);
        // Alex cannot open it while Steve's claim lasts: the block stays in place and is not
        // opening.
        out = run("join Alex", "break 2 64 0", "block 2 64 0");
        assertTrue(out.contains("[Alex] actionbar: Claimed by Steve for 5:00 more."), out);
        assertTrue(out.contains("mythic_lucky_block[opening=false]"), out);
        // Broken by Steve while sneaking, the block comes back whole, with its focus and seal kept
        // in LuckyData.
        out = run("as Steve", "sneak on", "break 2 64 0", "block 2 64 0", "inv");
        assertTrue(out.contains("  minecraft:air"), out);
        assertTrue(out.contains("lanlalin:mythic_lucky_block {LuckyData:{focus:\"tools\",sealed:\"mythic\""), out);
        // Placed and opened again, it must show the sealed Mythic title and the four choices the
        // keys added.
        out = run("sneak off", "place 3 64 0", "break 3 64 0", "tick 46");
        assertTrue(out.contains("title: ✦✦✦ Mythic ✦✦✦") && out.contains("Choose one of 4 rewards"), out);
    }

    @Test
    void rerollCostsShardsOnceAClickPicksTimeoutPicksFirstAndLogoutOwesTheRoll() throws Exception {
        String reroll = "click 213 226"; // the screen's reroll button
        run("join Steve");
        open("radiant");
        // With no shards the reroll is refused.
        assertTrue(run(reroll, "tick 1").contains("You need 2 Luck Shards to reroll."));
        // Two reroll clicks with 5 shards leave 3, so only the first click was charged: 5 − 2 = 3.
        run("/give Steve lanlalin:luck_shard 5", reroll, "tick 1", reroll, "tick 1"); // only one reroll
        assertTrue(run("inv").contains(" 3 lanlalin:luck_shard"));
        // the reroll offered new cards: the first is now Netherite Armour (it was Storm Wand)
        assertTrue(run("click 150 100", "tick 1").contains("You picked: Netherite Armour"));
        open("radiant");
        // Left unpicked, a choice has no pick by 390 ticks after the reveal and a pick within 20
        // more.
        assertFalse(run("tick 390").contains("You picked"));
        assertTrue(run("tick 20").contains("You picked: "));

        open("radiant");
        // Leaving while a choice is open and joining again must deliver the owed reward.
        String out = run("leave", "join Steve", "tick 40");
        assertTrue(out.contains("Owed reward delivered: "), out);
    }
}
