/*
 * Drives the host through console lines to check the Luck Altar, timed trials and outcomes loaded
 * from a datapack, matching what each line prints. outcome runs a registered outcome directly,
 * with a Golden tier and Common rarity, three blocks east of Steve. signal pulls the comparator
 * number out of a block report.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.outcome.OutcomeContext;
import com.lanlalin.outcome.OutcomeRegistry;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

/** Jobs 6-8: the Luck Altar, trials, datapack outcomes. */
class AltarTrialDatapackJobsTest extends HostTest {
    /** Runs an outcome as a lucky block at the player's feet would (no console line picks a given one). */
    private void outcome(String ns, String id) {
        var p = player("Steve");
        // The spot is offset by 3 on x, which is why later checks read block 3 64 0.
        OutcomeRegistry.get(new ResourceLocation(ns, id)).execute(new OutcomeContext(game.level,
                p.m_20183_().m_7918_(3, 0, 0), p, LuckyTier.GOLDEN, Rarity.COMMON, game.level.f_46441_));
    }

    /** The comparator output a redstone comparator reads from the altar. */
    private String signal() {
        // (?s) lets .* cross newlines, so everything up to the last comparator line is replaced by
        // its digits; if no such line is printed, the whole report comes back and the equality
        // checks fail.
        return run("block 2 64 0").replaceAll("(?s).*  comparator (\\d+)\n", "$1");
    }

    @Test
    void altarBlessesReturnsSalvagesAndDropsItsBlock() {
        // Putting a golden block on the placed altar makes the comparator read 7.
        run("join Steve", "/give Steve lanlalin:luck_altar", "/give Steve lanlalin:golden_lucky_block 3",
                "/give Steve lanlalin:luck_essence 2", "place 2 64 0", "slot 2", "useon 2 64 0");
        assertEquals("7", signal());
        // Blessing the held block with essence raises the reading to 15.
        assertTrue(run("slot 3", "useon 2 64 0").contains("actionbar: Blessed!"));
        assertEquals("15", signal());
        // An empty-handed use from slot 1 takes the block back, tagged blessed:1b, and the reading
        // drops to 0.
        String out = run("slot 1", "useon 2 64 0", "inv");
        assertTrue(out.contains("1: 1 lanlalin:golden_lucky_block {LuckyData:{blessed:1b}}"), out);
        assertEquals("0", signal());
        // A block goes on, a sneaking use salvages it into 5 shards, and another goes on. Breaking
        // the altar and standing on its spot for 20 ticks must then collect the shards, the altar
        // and the block it held.
        out = run("slot 2", "useon 2 64 0", "slot 4", "sneak on", "useon 2 64 0", "sneak off",
                "slot 2", "useon 2 64 0", "break 2 64 0", "/tp Steve 2 64 0", "tick 20", "inv");
        assertTrue(out.contains("actionbar: Salvaged into 5 Luck Shards."), out);
        assertTrue(out.contains("5 lanlalin:luck_shard\n") && out.contains("1 lanlalin:luck_altar\n")
                && out.contains("1 lanlalin:golden_lucky_block\n"), out);
    }

    @Test
    void trialIsWonByKillingItsMobsAndTheMimicFailsWhenItsOwnerDies() {
        run("join Steve");
        // The horde starts with four zombies, as the 4/4 bossbar shows ten ticks later.
        outcome("lanlalin", "trial_zombies");
        String out = run("tick 10");
        assertTrue(out.contains("bossbar: Trial: Zombie Horde  4/4"), out);
        // One zombie leaves with no death, as a drowning conversion discards it.
        game.level.hostEntities().stream().filter(e -> e.m_6095_() == EntityType.f_20501_).findFirst().orElseThrow().m_146870_();
        // After the discarded zombie and the three killed, the bar must read 3/4 and the trial
        // still counts as won.
        out = run("tick 10", "/kill @e[type=zombie]", "tick 10", "/lucky stats");
        assertTrue(out.contains("bossbar: Trial: Zombie Horde  3/4"), out);
        assertTrue(out.contains("chat: Trial won! Your reward: an outcome of Uncommon rarity."), out);
        assertTrue(out.contains("won 1 trials"), out);
        outcome("lanlalin", "trial_mimic");
        assertTrue(run("block 3 64 0").contains("minecraft:chest"));
        // The mimic waits as a chest. After 50 ticks it must be a brute named Mimic with air where
        // the chest was, and Steve's death must then fail the trial.
        out = run("tick 50", "entities", "block 3 64 0", "die", "tick 10");
        assertTrue(out.contains("sound: lanlalin:event.mimic_rattle"), out);
        assertTrue(out.contains("minecraft:piglin_brute Mimic") && out.contains("  minecraft:air"), out);
        assertTrue(out.contains("bossbar: Trial: The Mimic") && out.contains("chat: Trial failed."), out);
    }

    @Test
    void datapackOutcomesLoadOverrideAndActAndABadFileIsSkipped() throws Exception {
        // The pack sits in the world's datapacks folder and is picked up by the restart below.
        Path d = Files.createDirectories(dir.resolve("world/datapacks/p/data"));
        // Same namespace and path as the built-in zombie trial, so this common Calm Day outcome
        // replaces it; the path is kept to delete later.
        Path over = write(d, "lanlalin/lucky_outcomes/trial_zombies.json", "{'rarity':'common','name':'Calm Day','xp':3}");
        // An unknown rarity makes this file invalid; it must be skipped with a logged reason while
        // the other files still load.
        write(d, "t2/lucky_outcomes/bad.json", "{'rarity':'nope','xp':1}");
        // The commands carry {player} and {x} {y} {z} placeholders filled when the outcome runs,
        // checked below as an emerald in the inventory and stone at 3 64 0.
        write(d, "t2/lucky_outcomes/gift.json", "{'rarity':'common','name':'T2 Gift','items':[{'item':'minecraft:diamond',"
                + "'count':2}],'effects':[{'effect':'minecraft:speed'}],'xp':7,'fireworks':2,'commands':['give {player} emerald','setblock {x} {y} {z} stone']}");
        String log = restartLogged();
        assertTrue(log.contains("Skipping invalid lucky outcome t2:bad: bad rarity"), log);
        String out = run("join Steve", "/lucky outcomes common");
        assertTrue(out.contains("Calm Day") && out.contains("T2 Gift") && !out.contains("Zombie Horde"), out);
        outcome("t2", "gift");
        out = run("/tp Steve 3 64 0", "tick 40", "inv", "effects", "block 3 64 0");
        assertTrue(out.contains("1 minecraft:emerald") && out.contains("  minecraft:stone"), out);
        assertTrue(out.contains("2 minecraft:diamond") && out.contains("effect.minecraft.speed"), out);
        assertTrue(out.contains("firework_rocket.blast"), out);
        // 7 is exactly the xp value in the gift file.
        assertEquals(7, player("Steve").f_36079_);
        // Deleting the override and reloading brings Zombie Horde back, so /reload rereads the
        // pack without a restart.
        Files.delete(over);
        assertTrue(run("/reload", "/lucky outcomes common").contains("Zombie Horde"));
    }

    /**
     * Swaps single quotes for double quotes so JSON can be written inside Java strings, creates
     * missing parent folders, and returns the written path.
     */
    static Path write(Path dir, String file, String json) throws Exception {
        Path p = dir.resolve(file);
        Files.createDirectories(p.getParent());
        return Files.writeString(p, json.replace('\'', '"'));
    }
}
