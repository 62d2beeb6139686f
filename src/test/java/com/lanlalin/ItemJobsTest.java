/*
 * Exercises each lucky item through console lines: give it, use it from a slot, advance ticks and
 * match chat, action bar, effect and inventory output. Some tests also read PlayerLuckData or
 * entity NBT directly. Several items act after a delay, so those tests check the tick before the
 * effect and the tick on which it must appear.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlalin.data.PlayerLuckData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Display;

import org.junit.jupiter.api.Test;

/** Jobs 27-35: the lucky items a player uses (bombs, charms, page, rod, deck, dice, scroll, horn, ticket). */
class ItemJobsTest extends HostTest {
    @Test
    void bombsBurstSowFlowersAndHideTheThrower() {
        // Looking straight down (pitch 90) makes each bomb land at the player's feet, so the seed
        // bomb's flowers fall inside the area counted below.
        String out = run("join Steve", "/give Steve lanlalin:confetti_bomb", "/give Steve lanlalin:seed_bomb",
                "/give Steve lanlalin:smoke_bomb", "look 0 90", "slot 1", "use", "tick 5", "entities",
                "slot 2", "use", "tick 5", "slot 3", "use", "tick 5", "effects", "inv");
        assertTrue(out.contains("sound: lanlalin:item.confetti_pop") && out.contains("minecraft:firework_rocket"), out);
        assertTrue(out.contains("effect.minecraft.invisibility"), out);
        // No bomb may remain in the inventory listing, so each throw used up its one item.
        assertFalse(Pattern.compile(" lanlalin:\\w+_bomb").matcher(out).find(), out);
        int flowers = 0;
        // Counts every non-air block at y 64 with x and z from -4 to 4, a 9 by 9 square around the
        // landing spot.
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++) if (!game.level.m_8055_(new BlockPos(x, 64, z)).m_60795_()) flowers++;
        assertTrue(flowers > 0);
    }

    @Test
    void heartCharmInTheInventoryTriggersAtLowHealth() {
        // Ten ticks at full health must not trigger the charm; after fall 20 it must.
        String calm = run("join Steve", "/give Steve lanlalin:heart_charm", "tick 10");
        assertFalse(calm.contains("triggered"), calm);
        String out = run("fall 20", "tick 10", "effects");
        assertTrue(out.contains("actionbar: Heart Charm triggered!"), out);
        assertTrue(out.contains("effect.minecraft.absorption") && out.contains("effect.minecraft.regeneration"), out);
    }

    @Test
    void chroniclePagesRevealChaptersWithRewardsAndALink() throws Exception {
        // Four uses read four pages, revealing chapters 1 through 4 of 12. The rewards add up to 3
        // shards and 1 essence, and no page is left.
        String out = run("join Steve", "/give Steve lanlalin:chronicle_page 4", "slot 1", "use", "use", "use", "use", "inv");
        assertTrue(out.contains("chat: ❦ Chronicle 1/12: The First Clover  [Read]<click run_command: /lucky codex chronicle>"), out);
        assertTrue(out.contains("Chronicle 4/12: "), out);
        assertTrue(out.contains("3 lanlalin:luck_shard") && out.contains("1 lanlalin:luck_essence"), out);
        assertFalse(out.contains(" lanlalin:chronicle_page"), out);
        // After a restart the chronicle field still has 4 bits set, one per revealed chapter, so
        // the reveals are saved with the world.
        restart();
        run("join Steve");
        assertEquals(4, Integer.bitCount(PlayerLuckData.get(player("Steve")).chronicle));
    }

    @Test
    void dowsingRodPointsToTheNearestOre() {
        // The first use comes before any ore exists. Diamond ore is then set 3 east and 4 below
        // the player at 0 64 0, which is √(3²+4²) = 5 blocks away. The iron ore is at √(6²+4²) ≈
        // 7.2, so the second use must point to the diamond.
        String out = run("join Steve", "/give Steve lanlalin:dowsing_rod", "slot 1", "use",
                "/setblock 3 60 0 minecraft:diamond_ore", "/setblock 6 60 0 minecraft:iron_ore", "tick 60", "use", "inv");
        assertTrue(out.contains("actionbar: The rod stays still: no ore nearby."), out);
        assertTrue(out.contains("actionbar: The rod pulls toward Diamond Ore, 5 blocks away."), out);
        // Each use costs one durability, so two uses leave Damage 2.
        assertTrue(out.contains("lanlalin:dowsing_rod {Damage:2}"), out);
    }

    @Test
    void fateDeckRevealsACardAfter18Ticks() {
        // 17 ticks after the use no card is drawn yet, but its item display already exists to
        // read.
        String before = run("join Steve", "/give Steve lanlalin:fate_deck", "slot 1", "use", "tick 17");
        assertFalse(before.contains(" drew "), before);
        CompoundTag card = new CompoundTag();
        // Writes the first item display entity's NBT into card so its rotation can be read.
        game.level.hostEntities().stream().filter(e -> e instanceof Display.ItemDisplay).findFirst().orElseThrow().m_20240_(card);
        // five spin steps of 144 degrees end face-on again
        assertEquals(1.0, Math.abs(card.m_128469_("transformation").m_128437_("left_rotation", 5).m_128772_(3)), 1e-4);
        // The state before the reveal is kept so that the 18th tick can be required to change
        // effects or inventory.
        String held = run("effects", "inv"), out = run("tick 1");
        assertTrue(Pattern.compile("chat: ✵ Steve drew The \\w+: ").matcher(out).find(), out);
        assertNotEquals(held, run("effects", "inv"), "the card gives an effect or items");
    }

    @Test
    void fateDiceRollsAFaceAfter20Ticks() {
        String before = run("join Steve", "/give Steve lanlalin:fate_dice", "slot 1", "use", "tick 19");
        assertFalse(before.contains(" rolled "), before);
        String after = run("tick 1", "effects");
        // (.) captures the die face glyph and ([1-6]) the number shown beside it.
        Matcher m = Pattern.compile("chat: Steve rolled (.) ([1-6]): ").matcher(after);
        assertTrue(m.find(), after);
        // The glyph must be the face at index value − 1 of the six, e.g. a roll of 3 must show the
        // third face.
        assertEquals("⚀⚁⚂⚃⚄⚅".charAt(Integer.parseInt(m.group(2)) - 1), m.group(1).charAt(0), after);
        assertTrue(after.contains("effect.minecraft."), after);
    }

    @Test
    void foresightScrollAddsLuckToTheNextOpenAndHourglassAddsEpicPity() {
        // The second scroll, used 21 ticks later, is refused because foresight is already held.
        // The hourglass then raises Epic pity from 0 to 3, shown as Epic in 20 − 3 = 17 opens.
        String out = run("join Steve", "/give Steve lanlalin:scroll_of_foresight 2", "/give Steve lanlalin:hourglass_of_fate",
                "/give Steve lanlalin:golden_lucky_block", "slot 1", "use", "tick 21", "use", "slot 2", "use");
        assertTrue(out.contains("actionbar: Foresight: your next lucky block open gets +2 luck."), out);
        assertTrue(out.contains("actionbar: You already have foresight for your next open."), out);
        assertTrue(out.contains("actionbar: The sand runs: Epic in 17 opens."), out);
        assertEquals(3, PlayerLuckData.get(player("Steve")).pityEpic);
        // Opening a block spends the foresight: it adds +2 to that open and clears the flag.
        String open = run("place 2 64 0", "break 2 64 0", "tick 60");
        assertTrue(open.contains("actionbar: Foresight: +2 luck for this open."), open);
        assertFalse(PlayerLuckData.get(player("Steve")).foresight);
    }

    @Test
    void fortuneHornBlessesNearbyPlayersAfter30Ticks() {
        // Steve blows the horn with Alex joined; at 29 ticks no blessing has happened yet.
        String out = run("join Steve", "join Alex", "as Steve", "/give Steve lanlalin:fortune_horn", "slot 1", "use", "tick 29");
        assertFalse(out.contains("blesses"), out);
        // On tick 30 both players, the horn's user included, get the message and Luck, and Steve
        // earns the advancement.
        out = run("tick 1", "as Alex", "effects");
        assertTrue(out.contains("[Steve] actionbar: Steve's horn blesses you with Luck!"), out);
        assertTrue(out.contains("[Alex] actionbar: Steve's horn blesses you with Luck!"), out);
        assertTrue(out.contains("effect.minecraft.luck x 1"), out);
        assertTrue(out.contains("Steve has made the advancement [Lucky Orchestra]"), out);
    }

    @Test
    void lotteryTicketScratchedFor30TicksPaysItsPrize() {
        String out = run("join Steve", "/give Steve lanlalin:lottery_ticket", "slot 1", "use", "tick 29");
        assertFalse(out.contains("Steve won") || out.contains("Steve scratched"), out);
        out = run("tick 1", "inv");
        // A win names its prize; otherwise the nothing message must show.
        Matcher m = Pattern.compile("Steve (?:won|scratched) (.+?)[.!]\n").matcher(out);
        assertTrue(m.find() || out.contains("actionbar: Steve scratched... nothing this time."), out);
        assertFalse(out.contains("lottery_ticket"), out);
        // find(0) restarts the search from the start. A named prize must then be in the inventory
        // under its lower-case, underscored id, e.g. Golden Key as lanlalin:golden_key.
        if (m.find(0)) assertTrue(out.contains("lanlalin:" + m.group(1).toLowerCase().replace(' ', '_')), out);
    }
}
