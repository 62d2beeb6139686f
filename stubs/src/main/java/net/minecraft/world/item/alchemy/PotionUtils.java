// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

/** Writes the potion type of a potion (or tipped arrow) stack: its "Potion" tag. */
public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", potion.id());
        return stack;
    }
}
