/*
 * Block item whose tooltip adds a single gray description line, looked up from a translation key
 * built from the key passed in.
 */
package com.lanlalin.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class TooltipBlockItem extends BlockItem {
    /**
     * Used only to build the translation key, so it must match an entry in the language files.
     */
    private final String key;

    public TooltipBlockItem(Block block, Item.Properties properties, String key) {
        super(block, properties);
        this.key = key;
    }

    /**
     * This replaces the inherited tooltip lines instead of adding to them, since the superclass is
     * never called.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The description is read from block.lanlalin.<key>.desc.
        tip.add(Component.m_237115_("block.lanlalin." + key + ".desc").m_130940_(ChatFormatting.GRAY));
    }
}
