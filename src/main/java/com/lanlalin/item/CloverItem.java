/*
 * Places its block like any block item and replaces the tooltip with a description line and a
 * usage line.
 */
package com.lanlalin.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Four-Leaf Clover: places its block and shows a usage tooltip.
 */
public class CloverItem extends BlockItem {

    public CloverItem(Block block, Properties p) {
        super(block, p);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, java.util.List<Component> tip, TooltipFlag flag) {
        // Does not call super, so only these two translated lines are shown.
        tip.add(Component.m_237115_("item.lanlalin.four_leaf_clover.desc").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("item.lanlalin.four_leaf_clover.use").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
