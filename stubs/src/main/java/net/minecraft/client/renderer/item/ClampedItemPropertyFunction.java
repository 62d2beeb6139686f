// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A model property of an item stack, read as a number between 0 and 1. */
@FunctionalInterface
public interface ClampedItemPropertyFunction {
    float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity holder, int seed);

    default float call(ItemStack stack, ClientLevel level, LivingEntity holder, int seed) {
        return Mth.m_14036_(unclampedCall(stack, level, holder, seed), 0.0F, 1.0F);
    }
}
