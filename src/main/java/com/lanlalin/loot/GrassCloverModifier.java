/*
 * A global loot modifier that may add one Four-Leaf Clover to the drops when a player breaks one
 * of three specific blocks inside a biome carrying the has_clover tag. doApply reads block state,
 * breaking entity and origin from the loot context, checks the block, then the biome at the
 * origin, and only then rolls a small base chance that grows with a player stat. Any failed check
 * returns the incoming list unchanged.
 */
package com.lanlalin.loot;

import com.google.common.base.Suppliers;
import com.lanlalin.LanlaLin;
import com.lanlalin.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

/**
 * Breaking grass in a biome with the {@code #has_clover} tag has a small chance to yield a
 * Four-Leaf Clover. Scales a little with the player's luck.
 * Requires block state, player and origin context, so it no-ops outside that.
 */
public class GrassCloverModifier extends LootModifier {

    public static final Supplier<Codec<GrassCloverModifier>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, GrassCloverModifier::new)));

    /**
     * Biome tag key in the mod's own namespace; a biome qualifies only if a datapack lists it in
     * this tag, so an empty tag means no clover ever drops.
     */
    private static final TagKey<Biome> HAS_CLOVER =
            TagKey.m_203882_(Registries.f_256952_, LanlaLin.id("has_clover"));

    public GrassCloverModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        BlockState state = ctx.m_78953_(LootContextParams.f_81461_);
        Entity entity = ctx.m_78953_(LootContextParams.f_81455_);
        Vec3 origin = ctx.m_78953_(LootContextParams.f_81460_);
        // A missing parameter or a non-player breaker ends here, which also guarantees the biome
        // lookup below has an origin to turn into a block position.
        if (state == null || !(entity instanceof Player player) || origin == null) return loot;

        // Grass-like blocks only.
        if (!(state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_))) return loot;
        // Only in biomes tagged #has_clover.
        if (!ctx.m_78952_().m_204166_(BlockPos.m_274446_(origin)).m_203656_(HAS_CLOVER)) return loot;

        // Base 0.5 percent scaled by half the player's m_36336_ value, floored at zero so negative
        // values never drop below base; a value of 2 gives 0.005 × 2.0 = 0.01, one percent.
        double chance = 0.005 * (1.0 + Math.max(0, player.m_36336_()) * 0.5);
        if (ctx.m_230907_().m_188500_() < chance) loot.add(new ItemStack(ModItems.FOUR_LEAF_CLOVER.get()));
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
