/*
 * A global loot modifier that may add one Luck Shard when a player breaks a block in either of two
 * ore tags. doApply pulls block state, tool and breaking entity from the loot context, filters on
 * the tags and on Silk Touch, then builds a chance from the config value multiplied by tool and
 * player factors and rolls it once against the context's random source. Unlike the clover modifier
 * it needs no origin, and a missing tool only skips the tool-based factors.
 */
package com.lanlalin.loot;

import com.google.common.base.Suppliers;
import com.lanlalin.config.LuckyConfig;
import com.lanlalin.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

/**
 * Mining ores has a small chance to yield a Luck Shard, scaled by Fortune, the Clover Pickaxe and
 * the player's luck. Silk Touch suppresses it. Needs block state + player context, so it no-ops
 * outside that.
 */
public class OreShardModifier extends LootModifier {

    public static final Supplier<Codec<OreShardModifier>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, OreShardModifier::new)));

    public OreShardModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        BlockState state = ctx.m_78953_(LootContextParams.f_81461_);
        // The tool may be absent; each use below checks for null instead of returning early, so a
        // tool-less break still rolls at the config chance times the player factor.
        ItemStack tool = ctx.m_78953_(LootContextParams.f_81463_);
        Entity ent = ctx.m_78953_(LootContextParams.f_81455_);
        if (state == null || !(ent instanceof Player player)) return loot;

        // Trigger: blocks in the ore tags only.
        if (!(state.m_204336_(Tags.Blocks.ORES) || state.m_204336_(BlockTags.f_144262_))) return loot;
        // Silk Touch gives no shard.
        if (tool != null && EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0) return loot;

        double chance = LuckyConfig.ORE_SHARD_CHANCE.get();
        // Multipliers stack: config 0.01 with the Clover Pickaxe, enchantment level 3 and a player
        // value of 2 gives 0.01 × 3 × 1.75 × 1.2 = 0.063.
        if (tool != null && tool.m_150930_(ModItems.CLOVER_PICKAXE.get())) chance *= 3.0;
        if (tool != null) chance *= 1.0 + EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool) * 0.25; // Fortune
        chance *= 1.0 + Math.max(0, player.m_36336_()) * 0.1;                                              // Luck

        // A product at or above 1.0 makes the shard certain; at most one shard is added per break
        // regardless of the chance.
        if (ctx.m_230907_().m_188500_() < chance) loot.add(new ItemStack(ModItems.LUCK_SHARD.get()));
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
