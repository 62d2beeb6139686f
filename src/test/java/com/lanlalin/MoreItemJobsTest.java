/*
 * Drives the test host with text commands to test lucky items end to end. The items are foods and
 * their effects and containers, the luck pouch, the coin duel, the lucky compass, the wishing
 * coin, wands and their charges, luck gear, the horseshoe and the fortune totem. Each test reads
 * the host's printed output (inventory lines, effects, chat, action bar, sounds and NBT) and
 * matches substrings. Slot numbers therefore follow the order in which items were given.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlalin.item.WandType;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

/** Jobs 37-44: foods, luck pouch, coin duel, compass, wishing coin, wands, luck gear, horseshoe and totem. */
class MoreItemJobsTest extends HostTest {
    /**
     * Selects the slot and uses the item, then waits 40 ticks for eating or drinking to finish. It
     * returns the effects and inventory listings the host prints.
     */
    private String eat(int slot) {
        return run("slot " + slot, "use", "tick 40", "effects", "inv");
    }

    @Test
    void foodsGiveTheirEffectsAndContainers() {
        run("join Steve");
        // The seven foods land in slots 1 to 7 in this order, and the eat calls below rely on that
        // order.
        for (String f : "four_leaf_clover golden_clover liquid_luck clover_tea fortune_cookie rainbow_candy clover_salad".split(" "))
            run("/give Steve lanlalin:" + f);
        assertTrue(eat(1).contains("effect.minecraft.luck x 1, Duration: 35"));
        assertTrue(eat(2).contains("effect.minecraft.luck x 2, Duration: 119"));
        String drink = eat(3);
        assertTrue(drink.contains("luck x 4") && drink.contains("effect.minecraft.glowing"), drink);
        String tea = eat(4);
        // Clover tea gives regeneration and leaves a glass bottle in slot 4.
        assertTrue(tea.contains("regeneration") && tea.contains("4: 1 minecraft:glass_bottle"), tea);
        assertTrue(eat(5).contains("[Steve] chat: ✉ Steve cracked a fortune cookie: "));
        assertTrue(eat(6).contains("[Steve] sound: lanlalin:item.confetti_pop"));
        assertTrue(eat(7).contains("7: 1 lanlalin:clover_salad"), "a full player cannot eat the salad");
        player("Steve").m_36324_().m_38707_(-10, 0); // hungry
        String salad = eat(7);
        // Once the player is hungry, the salad is eaten and a bowl takes its place in the same
        // slot.
        assertTrue(salad.contains("7: 1 minecraft:bowl") && !salad.contains("clover_salad"), salad);
        // The foods in slots 1 to 3 were used up, so none of them remains.
        assertFalse(salad.contains("four_leaf_clover") || salad.contains("golden_clover") || salad.contains("liquid_luck"));
    }

    @Test
    void luckPouchFillsWithPickedUpShardsAndPoursThemOut() {
        // Looking straight down before dropping puts the shards at the player's feet. Slot 2 holds
        // the three shards.
        run("join Steve", "/give Steve lanlalin:luck_pouch", "/give Steve lanlalin:luck_shard 3", "look 0 90", "slot 2");
        // Two shards are dropped and picked up again during the 60 ticks. They go into the pouch's
        // Shards count, which leaves one shard in slot 2.
        String in = run("drop", "drop", "tick 60", "inv");
        assertTrue(in.contains("1: 1 lanlalin:luck_pouch {Shards:2}") && in.contains("2: 1 lanlalin:luck_shard"), in);
        String out = run("slot 1", "use", "inv");
        // Using the pouch pours its two shards back out, which makes three in slot 2 and resets
        // Shards to 0.
        assertTrue(out.contains("{Shards:0}") && out.contains("2: 3 lanlalin:luck_shard"), out);
        assertTrue(run("use").contains("actionbar: The pouch is empty."));
    }

    @Test
    void luckyCoinDuelPaysTheWinnerBothStakes() {
        run("join Alex", "join Steve", "as Alex");
        for (String p : new String[] {"Alex", "Steve"})
            run("/give " + p + " lanlalin:lucky_coin", "/give " + p + " lanlalin:luck_essence");
        // Alex challenges by using the coin on Steve, Steve answers the same way, and 30 ticks let
        // the duel finish.
        String out = run("/tp Steve 2 64 0", "slot 1", "interact player", "as Steve", "slot 1", "interact player", "tick 30");
        assertTrue(out.contains("[Steve] chat: Alex challenges you to a coin duel!"), out);
        // The winner is not fixed, so the message is matched with a pattern.
        assertTrue(out.matches("(?s).*\\[Alex] chat: \\w+ won the coin duel against \\w+!.*"), out);
        String invs = run("inv", "as Alex", "inv");
        // Exactly one inventory holds 2 essence and none holds 1, so the winner has both stakes
        // and the loser has none.
        assertEquals(1, invs.split("2 lanlalin:luck_essence", -1).length - 1, invs);
        assertFalse(invs.contains("1 lanlalin:luck_essence"), invs);
    }

    @Test
    void luckyCompassLocksOntoTheNearestLuckyBlock() {
        run("join Steve", "/give Steve lanlalin:lucky_compass", "slot 1");
        // With no lucky block placed, the compass finds nothing.
        assertTrue(run("use").contains("actionbar: No lucky block nearby."));
        // Of the two golden blocks, at x 5 and x 30, the compass must lock onto the nearer one.
        String out = run("/setblock 5 64 0 lanlalin:golden_lucky_block", "/setblock 30 64 0 lanlalin:golden_lucky_block",
                "tick 60", "use", "inv");
        assertTrue(out.contains("actionbar: Lucky block 5 blocks away (E), at height 64."), out);
        // The target position and its dimension are stored on the compass as NBT.
        assertTrue(out.contains("lucky_compass {Target:[I;5,64,0],TargetDim:\"minecraft:overworld\"}"), out);
        // The needle property reads 0.0 when the player faces the target and 0.5, half a turn,
        // when the player faces away.
        assertTrue(run("look -90 0", "tick 1", "inv").contains("     lanlalin:needle 0.0\n"));
        assertTrue(run("look 90 0", "tick 1", "inv").contains("     lanlalin:needle 0.5\n"));
    }

    @Test
    void wishingCoinInWaterGrantsAWishToTheThrower() {
        // The coin from slot 1 is dropped straight down into the water block, so one of the two
        // coins stays.
        run("join Steve", "/give Steve lanlalin:wishing_coin 2", "/setblock 0 64 0 minecraft:water", "look 0 90", "slot 1",
                "drop");
        // The player moves away before the wish lands, which shows the wish still goes to the
        // thrower.
        String out = run("/tp Steve 0.5 64 3", "tick 60", "effects", "inv");
        assertTrue(out.contains("[Steve] sound: lanlalin:item.wish_splash"), out);
        assertTrue(out.contains("[Steve] actionbar: Your wish came true: "), out);
        assertTrue(out.contains("effect.minecraft.luck x 1") && out.contains("1: 1 lanlalin:wishing_coin"), out);
    }

    @Test
    void wandsSpendAChargeEachCastAndRecharge() {
        run("join Steve", "/tp Steve 0.5 70 0.5", "/summon minecraft:zombie 0.5 70 4.5");
        // One wand of each type is given, in WandType order, to slots 1 to 8.
        for (WandType t : WandType.values()) run("/give Steve lanlalin:" + t.id() + "_wand");
        String out = "";
        // Slot 3 prints the entities right after its use so the lightning bolt shows in the
        // output. The other casts only tick 0.
        for (int i = 1; i <= 8; i++) out += run("slot " + i, "use", i == 3 ? "entities" : "tick 0");
        out += run("tick 25", "inv", "effects", "block 0 69 1", "block 0 69 10");
        for (WandType t : WandType.values())
            assertTrue(out.contains(t.id() + "_wand {Charges:" + (t.maxCharges - 1) + ","), t + out);
        assertTrue(out.contains("minecraft:lightning_bolt"), out);
        for (String e : "slow_falling resistance absorption regeneration".split(" "))
            assertTrue(out.contains("effect.minecraft." + e), e);
        assertEquals(2, out.split("lanlalin:fortune_platform", -1).length - 1, out);
        // The shield wand in slot 5 is cast again, with waits in between, until a cast is refused
        // for lack of charges.
        out = run("slot 5", "tick 15", "use", "tick 40", "use", "inv");
        assertTrue(out.contains("actionbar: Out of charges. One recharges every 30 s."), out);
        assertTrue(out.contains("shield_wand {Charges:0,"), out);
        // 600 ticks is 30 seconds at 20 ticks per second, so one charge returns.
        assertTrue(run("tick 600", "inv").contains("shield_wand {Charges:1,"));
    }

    @Test
    void luckGearRaisesLuckAndShardChances() throws Exception {
        // The world is stopped before the config file is edited and then restarted, so the new
        // chances are read.
        game.stop();
        game = null;
        Path cfg = dir.resolve("world/serverconfig/lanlalin-server.toml");
        // Ore and mob shard chances are raised from their defaults so that, with the gear bonus,
        // every drop is certain.
        Files.writeString(cfg, Files.readString(cfg).replace("oreShardChance = 0.025", "oreShardChance = 0.26")
                .replace("mobShardChance = 0.03", "mobShardChance = 0.39"));
        restart();
        run("join Steve");
        for (String i : "crown_of_fortune clover_boots clover_pickaxe fortunes_edge clover_rod".split(" "))
            run("/give Steve lanlalin:" + i);
        // Using the crown and the boots puts them on, and /lucky odds then shows luck +3.0.
        String out = run("slot 1", "use", "slot 2", "use", "tick 10", "effects", "/lucky odds");
        assertTrue(out.contains("effect.minecraft.speed") && out.contains("(luck +3.0)"), out);
        run("slot 3");
        // Three iron ores are placed and broken with the clover pickaxe in slot 3.
        for (int i = 0; i < 3; i++) run("/setblock 1 64 0 minecraft:iron_ore", "break 1 64 0");
        assertTrue(run("tick 20", "inv").contains("3 lanlalin:luck_shard"), "1.3 x 3 x 0.26: every ore gives one");
        run("slot 4");
        // Three zombies, each struck three times with the sword in slot 4, add three more shards.
        for (int i = 0; i < 3; i++) run("/summon minecraft:zombie 1.5 64 0.5", "attack zombie", "attack zombie", "attack zombie");
        assertTrue(run("tick 20", "inv").contains("6 lanlalin:luck_shard"), "1.3 x 2 x 0.39: every zombie gives one");
        run("slot 5");
        // The clover rod must carry level 1 of the enchantment checked here.
        assertEquals(1, EnchantmentHelper.m_44843_(Enchantments.f_44953_, player("Steve").m_21205_()));
        // Nine casts must raise the total from 6 to 7 shards.
        for (int i = 0; i < 9; i++) run("fish");
        assertTrue(run("tick 30", "inv").contains("7 lanlalin:luck_shard"));
    }

    @Test
    void horseshoeAbsorbsAFallAndTotemKeepsTheInventory() {
        run("join Steve", "/give Steve lanlalin:lucky_horseshoe");
        // The first 10-block fall is fully absorbed, so health stays at 20.
        assertTrue(run("fall 10").contains("actionbar: Your Lucky Horseshoe softened the fall!"));
        assertEquals(20f, player("Steve").m_21223_());
        assertFalse(run("fall 10").contains("softened"), "cooling down");
        // The second fall comes during the cooldown and costs 7 health, taking it from 20 to 13.
        assertEquals(13f, player("Steve").m_21223_());
        // Dying with the totem and five diamonds, then respawning, checks what was kept.
        String out = run("/give Steve lanlalin:fortune_totem", "/give Steve minecraft:diamond 5", "die", "respawn", "inv",
                "entities");
        assertTrue(out.contains("chat: The Fortune Totem kept your inventory and experience."), out);
        assertTrue(out.contains("5 minecraft:diamond") && out.contains("lanlalin:lucky_horseshoe"), out);
        // The totem is used up, and the death leaves no item entities in the world.
        assertFalse(out.contains("fortune_totem") || out.contains("minecraft:item"), out);
    }
}
