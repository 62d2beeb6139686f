// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** A trade: one or two costs for a result, usable maxUses times (xp and price multiplier are not modelled). */
public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack costB;
    private final ItemStack result;
    private final int maxUses;

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack m_45352_() { return costA; }

    public ItemStack m_45364_() { return costB; }

    public ItemStack m_45368_() { return result; }

    @Override
    public String toString() {
        return costA + (costB.m_41619_() ? "" : " + " + costB) + " -> " + result + " (max " + maxUses + " uses)";
    }
}
