/*
 * Defines a pickaxe of the diamond tier whose tooltip is a single description line.
 */
package com.lanlalin.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Diamond-tier clover pickaxe. */
public class CloverPickaxeItem extends PickaxeItem {

    public CloverPickaxeItem(Properties props) {
        // Uses the diamond tier with an attack damage bonus of 1 and an attack speed modifier of
        // -2.8.
        super(Tiers.DIAMOND, 1, -2.8F, props);
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level,
                        java.util.List<Component> tip, TooltipFlag flag) {
        // Does not call super, so the tooltip has only this line.
        tip.add(Component.m_237115_("item.lanlalin.clover_pickaxe.desc").m_130940_(ChatFormatting.GRAY));
    }
}
