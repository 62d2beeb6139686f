/*
 * Checks the client side through the same console: the Codex screen and its navigation, the Luck
 * Codex item, the HUD text, item tooltips and what the renderers draw. The screen, hud, tooltip
 * and world lines print what the client shows, and each test matches that text.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** Jobs 23-26 (Codex screen, Luck HUD, tooltips, renderers) and 36 (Luck Codex item). */
class ClientJobsTest extends HostTest {
    @Test
    void codexHasSevenTabsKeysArrowsWheelAndClicks() {
        run("join Steve", "/lucky codex", "tick 1");
        String[] titles = {"Guide to Fortune", "Odds at Your Luck", "Pity and Luck", "Recent Opens",
                "Outcome Collection", "Lucky Items", "The Lucky Chronicle"};
        // Counting down from 7 to 1 presses every number key once, each opening its tab with a
        // page sound, and leaves tab 1 selected for the page checks that follow.
        for (int i = 7; i >= 1; i--) {
            String out = run("key " + i, "screen");
            assertTrue(out.contains(titles[i - 1]) && out.contains("sound: lanlalin:item.codex_page"), out);
        }
        // On tab 1, RIGHT steps from page 1 to page 2 of 15. Two wheel steps then reach page 15,
        // and LEFT goes back to 14.
        assertTrue(run("key RIGHT", "screen").contains("◀  2 / 15  ▶"));
        assertTrue(run("scroll 1", "scroll 1", "screen").contains("◀  15 / 15  ▶"));
        assertTrue(run("key LEFT", "screen").contains("◀  14 / 15  ▶"));
        // A click at x 130, y 10 must select the second tab, shown as Odds [2].
        String click = run("click 130 10", "screen");
        assertTrue(click.contains("Odds at Your Luck") && click.contains("Odds  [2]"), click);
        assertTrue(run("/lucky codex chronicle", "tick 1", "screen").contains("The Lucky Chronicle"));
        run("close");
        // Once closed, the client's screen field must be null.
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void luckCodexItemOpensTheCodexAndIsKept() {
        // Using the item in slot 0 plays the open sound and shows the Codex on its first tab, and
        // slot 0 still holds the codex afterwards.
        String out = run("join Steve", "slot 0", "use", "tick 1", "screen", "inv");
        assertTrue(out.contains("[Steve] sound: lanlalin:item.codex_open"), out);
        assertTrue(out.contains("screen CodexScreen \"Luck Codex\"") && out.contains("Guide to Fortune"), out);
        assertTrue(out.contains("0: 1 lanlalin:luck_codex"), out);
    }

    @Test
    void hudShowsLuckStreakForesightPityAndQuestOrLuckyHour() {
        // One golden block is opened and 80 ticks pass, then the scroll is read from slot 1, so
        // the HUD can show luck, streak and foresight together.
        run("join Steve", "/give Steve lanlalin:scroll_of_foresight", "/give Steve lanlalin:golden_lucky_block",
                "place 2 64 0", "break 2 64 0", "tick 80", "slot 1", "use", "tick 1", "slot 0", "tick 1");
        String hud = run("hud");
        assertTrue(hud.contains("text \"☘ +2.3   ⚡x1 ") && hud.contains("s   ✧\""), hud);
        assertTrue(hud.contains("\"Epic in 20\""), hud);
        assertTrue(hud.contains("\"Eat or drink 2 lucky foods: 0/2\""), hud);
        // Starting a Lucky Hour adds its +1.0 to the shown luck, from 2.3 to 3.3, and its line
        // replaces the quest line.
        hud = run("/lucky event start", "tick 1", "hud");
        assertTrue(hud.contains("\"LUCKY HOUR +1.0 luck\"") && hud.contains("☘ +3.3"), hud);
        assertFalse(hud.contains("Eat or drink"), hud);
    }

    @Test
    void tooltipsShowDescriptionsLoreAndOddsWithShift() {
        // Slot 0 holds the codex, so the three gives land in slots 1 to 3 and each tooltip index
        // matches one item.
        run("join Steve", "/give Steve lanlalin:radiant_lucky_block", "/give Steve lanlalin:lucky_charm",
                "/give Steve lanlalin:luck_altar", "tick 1");
        assertEquals("  Luck Codex\n  Every keeper of chance once carried one.\n"
                + "  Guide, odds, pity, history, collection, items and chronicle.\n", run("tooltip 0"));
        String block = run("tooltip 1");
        assertTrue(block.contains("Choose one of 2 outcomes") && block.contains("Hold Shift for the odds"), block);
        assertFalse(block.contains("Odds at luck"), block);
        // With Shift the hint is replaced by the odds table at luck +0.0 and the altar costs.
        block = run("tooltip 1 shift");
        assertTrue(block.contains("  Odds at luck +0.0:\n    Common  10.0%\n"), block);
        assertTrue(block.contains("    Mythic  3.0%\n  Never empty!"), block);
        assertTrue(block.contains("Altar: bless for 3 essence, salvage for 12 shards"), block);
        assertFalse(block.contains("Hold Shift"), block);
        String charm = run("tooltip 2");
        assertTrue(charm.startsWith("  Lucky Charm\n  Warm to the touch") && charm.contains("Works on its own"), charm);
        assertTrue(run("tooltip 3").contains("Holds a lucky block: bless it with essence"));
    }

    @Test
    void renderersDrawTheOpeningAltarItemShakeAndBomb() {
        run("join Steve", "/give Steve lanlalin:mythic_lucky_block", "/give Steve lanlalin:luck_altar",
                "/give Steve lanlalin:golden_lucky_block", "place 2 64 0", "tick 1");
        assertFalse(run("world").contains("mythic_lucky_block"));
        run("break 2 64 0");
        StringBuilder frames = new StringBuilder();
        // Sixty single-tick frames span the opening, and the checks below run over all of them
        // together.
        for (int i = 0; i < 60; i++) frames.append(run("tick 1", "world"));
        String all = frames.toString();
        // Some frame must draw the opening block with both lightning and cutout vertices.
        assertTrue(all.matches("(?s).*lanlalin:mythic_lucky_block at 2 64 0: \\d+ vertices \\(lightning \\d+, cutout 24\\).*"), all);
        // The negative lookahead rejects a yaw of 0.00 or -0.00, so some frame must show the
        // camera shaken.
        assertTrue(all.matches("(?s).*camera yaw (?!-?0\\.00 ).*"), all);
        // No frame may report the pose stack left unbalanced.
        assertFalse(all.contains("pose stack left"), all);

        // The golden block from slot 3 goes on the altar at 0 64 3, which then draws it with 4
        // vertices.
        String out = run("place 0 64 3", "slot 3", "useon 0 64 3", "/give Steve lanlalin:confetti_bomb", "tick 1", "world");
        assertTrue(out.contains("lanlalin:luck_altar at 0 64 3: 4 vertices"), out);
        // The confetti bomb, given last, is thrown from slot 1 and must be drawn as a throwable
        // entity.
        out = run("slot 1", "use", "tick 1", "world");
        assertTrue(out.matches("(?s).*lanlalin:lucky_throwable #\\d+: 4 vertices.*"), out);
    }
}
