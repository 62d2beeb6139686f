/*
 * Tests how lucky outcomes load from datapack JSON and which of them enter the rarity pools. pack
 * writes t2 outcome files into the world datapack and restarts, o looks them up by id, ids lists
 * the COMMON pool or reward pool, and roll runs one outcome on Steve while capturing standard
 * output. The tests check parsed fields and their defaults, the settings that keep an outcome out
 * of a pool, and that malformed files are logged and left out of the registry.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.outcome.LuckyOutcome;
import com.lanlalin.outcome.LuckyOutcome.Kind;
import com.lanlalin.outcome.OutcomeContext;
import com.lanlalin.outcome.OutcomeRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Rules: OutcomeRegistry's enable rules, DatapackOutcomes' fields, defaults and bad files. */
class OutcomeRulesTest extends HostTest {
    private static LuckyOutcome o(String path) {
        // Gives null for an id the registry does not hold, as the skipped files below expect.
        return OutcomeRegistry.get(new ResourceLocation("t2", path));
    }

    private static List<String> ids(boolean rewards) {
        // When rewards is true this reads rewardPool, which the tests expect to hold no trials or
        // pranks.
        return (rewards ? OutcomeRegistry.rewardPool(Rarity.COMMON) : OutcomeRegistry.pool(Rarity.COMMON))
                .stream().map(x -> x.id.toString()).toList();
    }

    /** Writes t2 outcome files into a world datapack and starts the world again; returns the error log. */
    private String pack(String... nameJson) throws Exception {
        // The arguments come in name and JSON pairs, so the loop steps by two.
        for (int i = 0; i < nameJson.length; i += 2)
            AltarTrialDatapackJobsTest.write(dir, "world/datapacks/p/data/t2/lucky_outcomes/" + nameJson[i] + ".json", nameJson[i + 1]);
        return restartLogged();
    }

    private String roll(String path) {
        var p = player("Steve");
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // System.out is swapped for an autoflushing buffer so that anything the outcome prints is
        // captured. The finally block puts it back even if execute throws.
        System.setOut(new PrintStream(b, true));
        try {
            // Runs with the GOLDEN tier and COMMON rarity at the player's position, using the
            // level's random.
            o(path).execute(new OutcomeContext(game.level, p.m_20183_(), p, LuckyTier.GOLDEN, Rarity.COMMON, game.level.f_46441_));
        } finally {
            System.setOut(out);
        }
        // The captured text is joined to the host output taken after 20 ticks, so timed effects
        // show 20 ticks less than given.
        return b + run("tick 20", "inv", "effects");
    }

    @Test
    void zeroWeightConfigDisabledTrialsPranksAndPeacefulLeaveThePool() throws Exception {
        Path cfg = dir.resolve("world/serverconfig/lanlalin-server.toml");
        // The world must be stopped before the config is edited, and pack then restarts it.
        game.stop();
        game = null;
        // Disabling iron_kit in config tests that disabledOutcomes keeps it out of the pool.
        Files.writeString(cfg, Files.readString(cfg).replace("disabledOutcomes = []", "disabledOutcomes = [\"lanlalin:iron_kit\"]"));
        pack("zero", "{'rarity':'common','weight':0,'xp':1}");
        // An outcome with weight 0 still loads, and it is only kept out of the pool.
        assertNotNull(o("zero"));
        List<String> pool = ids(false);
        assertFalse(pool.contains("t2:zero") || pool.contains("lanlalin:iron_kit"), pool.toString());
        assertTrue(pool.contains("lanlalin:trial_zombies") && pool.contains("lanlalin:prank_confetti"));
        // Trials and pranks are in the common pool but not in the reward pool.
        assertFalse(ids(true).contains("lanlalin:trial_zombies") || ids(true).contains("lanlalin:prank_confetti"));
        run("/lucky preset chill");
        // The chill preset removes both trials and pranks.
        assertFalse(ids(false).contains("lanlalin:trial_zombies") || ids(false).contains("lanlalin:prank_confetti"));
        run("/lucky preset survival");
        run("/difficulty peaceful", "tick 100");
        // Peaceful difficulty removes trials only and keeps pranks. Each difficulty change is
        // checked after 100 ticks.
        assertFalse(ids(false).contains("lanlalin:trial_zombies"));
        assertTrue(ids(false).contains("lanlalin:prank_confetti"));
        run("/difficulty normal", "tick 100");
        assertTrue(ids(false).contains("lanlalin:trial_zombies"));
    }

    @Test
    void datapackFieldsAndTheirDefaults() throws Exception {
        // 'full' sets every field, 'plain' uses unknown category and kind names, 'prank' writes
        // its kind in upper case, and 'trial' has the category Trial with the kind prank.
        pack("full", "{'rarity':'EPIC','category':'magic','weight':2.5,'kind':'reward','sound':'lanlalin:item.scratch',"
                        + "'items':[{'item':'minecraft:stick','count':3,'nbt':'{a:1b}'}],'icon':'minecraft:apple','name':'Full',"
                        + "'description':'Desc','effects':[{'effect':'minecraft:speed','duration':40,'amplifier':2}]}",
                "plain", "{'rarity':'common','category':'nope','kind':'weird','xp':1}",
                "prank", "{'rarity':'common','kind':'PRANK','effects':[{'effect':'minecraft:luck'}]}",
                "trial", "{'rarity':'rare','category':'Trial','kind':'prank','items':[{'item':'minecraft:bread'}]}");
        LuckyOutcome full = o("full"), plain = o("plain");
        assertEquals(List.of(Rarity.EPIC, Category.MAGIC, 2.5, Kind.REWARD, "Full", "Desc", "1 minecraft:apple"),
                List.of(full.rarity, full.category, full.weight, full.kind, full.name().getString(),
                        full.description().getString(), full.icon().toString()));
        // plain shows the defaults: an unknown category becomes TREASURE, the weight is 5.0, an
        // unknown kind becomes REWARD, the name is the translation key, the description is empty
        // and the icon is a nether star.
        assertEquals(List.of(Category.TREASURE, 5.0, Kind.REWARD, "outcome.t2.plain", "", "1 minecraft:nether_star"),
                List.of(plain.category, plain.weight, plain.kind, plain.name().getString(),
                        plain.description().getString(), plain.icon().toString()));
        assertEquals(Kind.PRANK, o("prank").kind);
        // The Trial category makes the kind TRIAL even though the file says prank.
        assertEquals(Kind.TRIAL, o("trial").kind);
        // With no icon given, the first item is used as the icon.
        assertEquals("1 minecraft:bread", o("trial").icon().toString());
        run("join Steve");
        String out = roll("full");
        assertTrue(out.contains("sound: lanlalin:item.scratch") && out.contains("3 minecraft:stick {a:1b}"), out);
        // Amplifier 2 is level 3, and 40 ticks less the 20 waited leaves 20.
        assertTrue(out.contains("effect.minecraft.speed x 3, Duration: 20"), out);
        out = roll("prank");
        // An effect with no duration shows 580 left after 20 ticks, so the default is 600. The
        // prank also leaves one luck shard.
        assertTrue(out.contains("1 lanlalin:luck_shard") && out.contains("effect.minecraft.luck x 1, Duration: 580"), out);
    }

    @Test
    void badFilesAreLoggedAndSkipped() throws Exception {
        // Each file breaks one rule: no rarity, an unknown sound, item or effect, NBT that does
        // not parse, nothing granted (xp 0 with only fireworks and a sound), or a JSON array
        // instead of an object.
        String log = pack("norarity", "{'xp':1}",
                "badsound", "{'rarity':'common','xp':1,'sound':'t2:none'}",
                "baditem", "{'rarity':'common','items':[{'item':'t2:none'}]}",
                "badnbt", "{'rarity':'common','items':[{'item':'minecraft:stick','nbt':'{a:'}]}",
                "badeffect", "{'rarity':'common','effects':[{'effect':'t2:none'}]}",
                "nothing", "{'rarity':'common','xp':0,'fireworks':3,'sound':'lanlalin:item.scratch'}",
                "array", "[{'rarity':'common','xp':1}]");
        for (String bad : List.of("norarity", "badsound", "baditem", "badnbt", "badeffect", "nothing", "array")) {
            assertTrue(log.contains("Skipping invalid lucky outcome t2:" + bad + ": "), bad + "\n" + log);
            assertNull(o(bad), bad);
        }
        // The log for 'nothing' also states its reason.
        assertTrue(log.contains("t2:nothing: outcome gives nothing"), log);
    }
}
