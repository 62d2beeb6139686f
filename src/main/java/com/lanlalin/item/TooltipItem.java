/*
 * Base item for the mod's items: it adds two tooltip lines looked up from translation keys built
 * from one key, and can force the enchantment glint.
 */
package com.lanlalin.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class TooltipItem extends Item {
    private final String key;
    /**
     * When true, the item glints even when the stack would not otherwise show it.
     */
    private final boolean foil;

    public TooltipItem(Properties properties, String key) {
        this(properties, key, false);
    }

    public TooltipItem(Properties properties, String key, boolean foil) {
        super(properties);
        this.key = key;
        this.foil = foil;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // A foil item always glints; otherwise the default rule decides, so enchanted stacks still
        // glint.
        return foil || super.m_5812_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The lines come from item.lanlalin.<key>.desc and .use, so both keys must exist in
        // the language files.
        tip.add(Component.m_237115_("item.lanlalin." + key + ".desc").m_130940_(ChatFormatting.GRAY));
        // The usage line is shown in dark aqua after the gray description line, so the two lines
        // read as separate parts.
        tip.add(Component.m_237115_("item.lanlalin." + key + ".use").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
