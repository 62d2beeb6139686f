/*
 * Builds enchanted books at random from two fixed pools, using the higher pool only when the
 * requested level cap is at least 3.
 */
package com.lanlalin.outcome;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;

/** Curated enchanted books. */
public final class Loot {

    private Loot() {}

    private static final Enchantment[] GOOD = {
            Enchantments.f_44977_, Enchantments.f_44965_, Enchantments.f_44984_, Enchantments.f_44986_,
            Enchantments.f_44988_, Enchantments.f_44967_, Enchantments.f_44987_, Enchantments.f_44982_,
            Enchantments.f_44981_, Enchantments.f_44983_, Enchantments.f_44973_, Enchantments.f_44960_,
            Enchantments.f_44955_, Enchantments.f_44970_
    };
    private static final Enchantment[] TOP = {
            Enchantments.f_44962_, Enchantments.f_44952_, Enchantments.f_44985_
    };

    public static ItemStack randomBook(RandomSource r, int maxLevel) {
        // The top pool is possible only when maxLevel is at least 3, and then it is chosen one
        // time in three.
        boolean top = maxLevel >= 3 && r.m_188503_(3) == 0;
        Enchantment e = top ? TOP[r.m_188503_(TOP.length)] : GOOD[r.m_188503_(GOOD.length)];
        // The level is maxLevel minus 0 or 1, capped at the enchantment's own maximum and raised
        // to at least 1. For example, maxLevel 3 and a roll of 1 gives level 2, capped to 1 for an
        // enchantment whose maximum is 1.
        int lvl = Math.max(1, Math.min(e.m_6586_(), maxLevel - r.m_188503_(2)));
        return EnchantedBookItem.m_41161_(new EnchantmentInstance(e, lvl));
    }
}
