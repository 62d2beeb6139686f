package com.lanlalin.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Fortune's Edge — a diamond-tier blade with a slightly faster attack speed than a standard sword.
 */
public class FortunesEdgeItem extends SwordItem {

    /**
     * The 4 is added on top of the diamond tier's own damage; durability comes from the tier.
     */
    public FortunesEdgeItem(Item.Properties props) {
        // damage bonus 4; attack speed −2.3, a touch quicker than the usual −2.4
        super(Tiers.DIAMOND, 4, -2.3f, props);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // Adds only a single grey description line, taken from the lang key.
        tip.add(Component.m_237115_("item.lanlalin.fortunes_edge.desc").m_130940_(ChatFormatting.GRAY));
    }
}
