/*
 * Defines the categories of lucky outcomes, each holding a colour int and an icon supplier that
 * builds a new ItemStack on every icon() call. Lowercase ids drive byId lookup and the key that
 * displayName builds; next() cycles through the categories in declaration order.
 */
package com.lanlalin.core;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * What a lucky outcome does. Each category has a display colour and an icon.
 */
public enum Category {
    COMBAT(0xFF5555, () -> new ItemStack(Items.f_42383_)),
    TOOLS(0x55CCFF, () -> new ItemStack(Items.f_42390_)),
    MAGIC(0xC77DFF, () -> new ItemStack(Items.f_42585_)),
    TREASURE(0xFFD84F, () -> new ItemStack(Items.f_42415_)),
    SURVIVAL(0x7BE07B, () -> new ItemStack(Items.f_42436_)),
    MOBILITY(0x9FE8FF, () -> new ItemStack(Items.f_42584_)),
    SPECTACLE(0xFF9FE0, () -> new ItemStack(Items.f_42688_)),
    TRIAL(0xFF8A3D, () -> new ItemStack(Items.f_42681_));

    /**
     * Cached once so next() and byId() avoid the array copy that values() makes on every call.
     */
    public static final Category[] VALUES = values();

    public final int color;
    private final Supplier<ItemStack> icon;

    Category(int color, Supplier<ItemStack> icon) {
        this.color = color;
        this.icon = icon;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public ItemStack icon() {
        return icon.get();
    }

    public Component displayName() {
        return Component.m_237115_("category.lanlalin." + id())
                .m_130938_(style -> style.m_178520_(color));
    }

    public Category next() {
        // Wraps from the last constant back to the first: TRIAL (ordinal 7) + 1 = 8, 8 % 8 = 0,
        // giving COMBAT.
        return VALUES[(ordinal() + 1) % VALUES.length];
    }

    public static Category byId(String id) {
        // Matching ignores case, so "Combat" finds COMBAT; an unknown id returns null rather than
        // throwing.
        for (Category c : VALUES) if (c.id().equalsIgnoreCase(id)) return c;
        return null;
    }
}
