/*
 * Checks LuckyRoller's rarity math against fixed inputs. shift moves weight between rarity tiers
 * by luck, luckOf reads a player's luck, roll applies hard and soft pity to a given rarity, and
 * pickOptions favours focus, daily and non-recent outcomes. The pity test passes one
 * PlayerLuckData through roll and record in turn, so each assertion there depends on the counters
 * left by the steps before it.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyRoller.RollResult;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.outcome.LuckyOutcome;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

import org.junit.jupiter.api.Test;

/** The rules of LuckyRoller that shape every lucky block roll. */
class LuckyRollerTest extends HostTest {
    /**
     * Each call uses the RUSTY tier and a new RandomSource built from 7, so results differ only by
     * the data, sealed rarity and bonus passed in. The result reports sealed as rolledRarity, and
     * pity may then raise rarity above it.
     */
    private RollResult roll(ServerPlayer p, PlayerLuckData d, Rarity sealed, double bonus) {
        return LuckyRoller.roll(game.level, LuckyTier.RUSTY, p, d, null, sealed, 0.1, RandomSource.m_216335_(7), bonus);
    }

    @Test
    void luckShiftsWeightUpOrDownAndIsClamped() {
        double[] base = {50, 30, 14, 5, 1, 0};
        // At luck 4 and step 0.05, f = 0.2. Common 50 and uncommon 30 each lose 20%, 16 in all,
        // and that goes to rare, epic and legendary in the ratio 14:5:1, which gives 11.2, 4 and
        // 0.8. The zero tier stays zero.
        assertArrayEquals(new double[]{40, 24, 25.2, 9, 1.8, 0}, LuckyRoller.shift(base, 4, 0.05), 1e-9);
        double[] down = LuckyRoller.shift(base, -4, 0.05);
        // Negative luck takes the same 20% from the top tiers, so epic 5 becomes 4.
        assertEquals(4, down[3], 1e-9);
        // The 1.2 given up by epic (1) and legendary (0.2) is shared by weight among common,
        // uncommon and rare, which weigh 94 together.
        assertEquals(50 + 1.2 * 50 / 94, down[0], 1e-9);
        // 40 × 0.05 = 2 is capped at 0.9, which leaves 10% of common's 50.
        assertEquals(5, LuckyRoller.shift(base, 40, 0.05)[0], 1e-9); // at most 90% moves
        // Luck 0 must return the weights unchanged, compared exactly with no tolerance.
        assertArrayEquals(base, LuckyRoller.shift(base, 0, 0.05));

        run("join Steve", "/give Steve lanlalin:lucky_charm");
        ServerPlayer p = player("Steve");
        assertEquals(1.0, LuckyRoller.luckOf(p)); // the charm adds one
        run("/effect give Steve minecraft:luck 60 20");
        // Amplifier 20 plus the charm goes past the cap, so luckOf returns MAX_LUCK.
        assertEquals(LuckyRoller.MAX_LUCK, LuckyRoller.luckOf(p));
        // bonus luck (a blessing) may pass MAX_LUCK by blessingLuck() only: f = 12.5 * 0.06 = 0.75
        assertEquals(0.5 * 0.25, roll(p, null, Rarity.COMMON, 100).thresholds()[1], 1e-9);
    }

    @Test
    void hardAndSoftPityRaiseTheRollAndResetOnEpic() {
        run("join Steve");
        ServerPlayer p = player("Steve");
        PlayerLuckData d = new PlayerLuckData();
        RollResult r = roll(p, d, Rarity.COMMON, 0);
        assertEquals(Rarity.COMMON, r.rarity());
        assertFalse(r.pity());
        d.pityEpic = 19; // hard pity: the 20th open without Epic
        r = roll(p, d, Rarity.COMMON, 0);
        assertEquals(Rarity.EPIC, r.rarity());
        // rolledRarity keeps the COMMON that was rolled, while rarity reports the pity result.
        assertEquals(Rarity.COMMON, r.rolledRarity());
        assertTrue(r.pity());
        // roll does not change d, so pityEpic is still 19 and one more open reaches hard pity.
        assertEquals(1, LuckyRoller.opensUntilEpic(d));
        // A sealed Legendary already meets the Epic floor, so pity does not apply.
        assertFalse(roll(p, d, Rarity.LEGENDARY, 0).pity());
        d.pityLegendary = 49; // legendary wins when both are due
        assertEquals(Rarity.LEGENDARY, roll(p, d, Rarity.COMMON, 0).rarity());

        // Recording an Epic with pity set resets the Epic counter, moves the Legendary counter
        // from 49 to 50 and counts one pity payout.
        LuckyRoller.record(d, r.options().get(0), Rarity.EPIC, 0.1, true, LuckyTier.RUSTY);
        assertEquals(0, d.pityEpic);
        assertEquals(50, d.pityLegendary);
        assertEquals(1, d.pityPayouts);

        assertEquals(0.12, LuckyRoller.softPityChance(12), 1e-9);
        assertEquals(0.0, LuckyRoller.softPityChance(9));
        LuckyConfig.SOFT_PITY_STEP.set(1.0);
        // record left pityLegendary at 50, which would trigger Legendary pity on the next roll.
        d.pityLegendary = 0;
        d.pityEpic = 9;
        // Even with step 1.0, 9 opens without Epic still give COMMON, so soft pity is not active
        // yet.
        assertEquals(Rarity.COMMON, roll(p, d, Rarity.COMMON, 0).rarity());
        d.pityEpic = 10; // the 11th open: soft pity starts, here with certainty
        assertEquals(Rarity.EPIC, roll(p, d, Rarity.COMMON, 0).rarity());
    }

    private int picks(ServerLevel level, PlayerLuckData d, Category focus, Category counted) {
        RandomSource random = RandomSource.m_216335_(3);
        int n = 0;
        for (int i = 0; i < 300; i++) {
            // Every pick draws one RARE option from the same random stream, so the 300 draws
            // differ, and only the counted category is tallied.
            LuckyOutcome o = LuckyRoller.pickOptions(level, Rarity.RARE, 1, d, focus, random).get(0);
            if (o.category == counted) n++;
        }
        return n;
    }

    @Test
    void focusAndDailyBoostFavourTheirCategory() {
        // With the server level given, the daily category follows the world's day.
        assertEquals(Category.TREASURE, LuckyRoller.dailyCategory(game.level)); // day 0
        assertEquals(Category.TOOLS, LuckyRoller.dailyCategory(1));
        int plain = picks(null, null, null, Category.COMBAT);
        // Focusing COMBAT must raise its count by more than half over the unfocused run. The plain
        // count is the failure message.
        assertTrue(picks(null, null, Category.COMBAT, Category.COMBAT) > plain * 3 / 2, plain + "");
        int treasure = picks(null, null, null, Category.TREASURE);
        // Passing the level instead of null turns on the daily boost, which favours TREASURE on
        // day 0.
        assertTrue(picks(game.level, null, null, Category.TREASURE) > treasure * 3 / 2, treasure + "");
    }

    @Test
    void antiRepeatTurnsAwayFromRecentOutcomes() {
        PlayerLuckData d = new PlayerLuckData();
        // Both calls build their random from 5, so without a recent list the second pick would
        // repeat the first.
        List<LuckyOutcome> first = LuckyRoller.pickOptions(null, Rarity.RARE, 1, d, null, RandomSource.m_216335_(5));
        // pushRecent records the first pick's id with 8 as its argument, and that is the entry the
        // second pick must turn away from.
        d.pushRecent(first.get(0).id.toString(), 8);
        List<LuckyOutcome> again = LuckyRoller.pickOptions(null, Rarity.RARE, 1, d, null, RandomSource.m_216335_(5));
        assertNotEquals(first.get(0).id, again.get(0).id);
    }
}
