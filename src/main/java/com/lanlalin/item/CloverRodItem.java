/*
 * Defines a fishing rod that reports one extra level of enchantment f_44953_ and always glints.
 * All other enchantments report their normal level. The tooltip is two lines.
 */
package com.lanlalin.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Rod of Serendipity. Adds a level of Luck of the Sea and always glints.
 */
public class CloverRodItem extends FishingRodItem {

    public CloverRodItem(Properties p) {
        super(p);
    }

    @Override
    public int getEnchantmentLevel(ItemStack stack, net.minecraft.world.item.enchantment.Enchantment ench) {
        int base = super.getEnchantmentLevel(stack, ench);
        if (ench == net.minecraft.world.item.enchantment.Enchantments.f_44953_) {
            // A rod with base level 0 reports 1, and one with base level 3 reports 4.
            return Math.max(1, base + 1); // One level above the enchanted level, at least 1.
        }
        return base;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level,
                        java.util.List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("item.lanlalin.clover_rod.desc").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("item.lanlalin.clover_rod.use").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
