// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** A recipe input that accepts any of some items (armor and tool repair materials). */
public class Ingredient implements Predicate<ItemStack> {
    private final ItemLike[] items;

    private Ingredient(ItemLike[] items) { this.items = items; }

    public static Ingredient m_43929_(ItemLike... items) { return new Ingredient(items.clone()); }

    @Override
    public boolean test(ItemStack stack) {
        for (ItemLike item : items) if (stack.m_150930_(item.m_5456_())) return true;
        return false;
    }
}
