package com.lanlalin.loot;

import com.google.common.base.Suppliers;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

/**
 * Adds lucky bonus loot to known structure chest tables. The bonus loot is gated by a danger tier
 * {@code 0..3} derived from the queried table path, so more dangerous structures yield rarer items.
 * Chest tables that match no known structure are left untouched.
 */
public class ChestLuckyModifier extends LootModifier {

    /**
     * Built once on first use and reused. The codec reads only the shared conditions, so this
     * modifier takes no fields of its own.
     */
    public static final Supplier<Codec<ChestLuckyModifier>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, ChestLuckyModifier::new)));

    public ChestLuckyModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        ResourceLocation id = ctx.getQueriedLootTableId();
        // A loot context with no queried table id, or a table outside the "chests/" path, is
        // returned unchanged.
        if (id == null || !id.m_135815_().startsWith("chests/")) return loot;
        // Skip our own datapack chest tables so they don't double up.
        if ("lanlalin".equals(id.m_135827_())) return loot;

        // Danger tier 0..3: deeper structures -> more dangerous -> rarer loot.
        String path = id.m_135815_();
        // The checks run from highest tier down and the first match wins, so a path naming
        // structures of two tiers gets the higher tier. Tier 0 is kept only for the listed
        // structures; any other chest path returns early.
        int tier = 0;
        if (path.contains("end_city") || path.contains("ancient_city") || path.contains("bastion")) tier = 3;
        else if (path.contains("stronghold") || path.contains("nether_bridge") || path.contains("woodland_mansion") || path.contains("buried_treasure")) tier = 2;
        else if (path.contains("simple_dungeon") || path.contains("abandoned_mineshaft") || path.contains("pyramid") || path.contains("jungle_temple") || path.contains("pillager_outpost") || path.contains("ruined_portal")) tier = 1;
        else if (!(path.contains("village") || path.contains("shipwreck") || path.contains("igloo") || path.contains("underwater_ruin"))) return loot;

        RandomSource rand = ctx.m_230907_();
        // Shards: chance and stack size grow with tier.
        if (rand.m_188501_() < 0.55f + tier * 0.1f) {
            // The shard threshold is 0.55 at tier 0 and 0.85 at tier 3. The value passed for the
            // stack-size roll is 2 at tier 0 and 8 at tier 3.
            loot.add(new ItemStack(ModItems.LUCK_SHARD.get(), 1 + rand.m_188503_(2 + tier * 2)));
        }
        // Lucky Block chance scales with tier.
        {
            // The tier indexes both this array and LuckyTier.VALUES, so it must stay within 0..3.
            float blockChance = new float[]{0.18f, 0.3f, 0.35f, 0.4f}[tier];
            if (rand.m_188501_() < blockChance) {
                LuckyTier t = LuckyTier.VALUES[tier];
                // From the deepest chests occasionally a Radiant block.
                if (tier == 3 && rand.m_188501_() < 0.60f) t = LuckyTier.RADIANT;
                loot.add(new ItemStack(ModItems.luckyBlock(t)));
            }
        }
        // The lens threshold is 0.08 at tier 1 and 0.24 at tier 3. The tier guard makes tier 0
        // skip the draw.
        if (tier >= 1 && rand.m_188501_() < 0.08f * tier)
            loot.add(new ItemStack(ModItems.LUCKY_LENS.get()));
        if (tier >= 2 && rand.m_188501_() < 0.12f)
            loot.add(new ItemStack(ModItems.WAND_CORE.get()));
        if (tier == 0 && rand.m_188501_() < 0.20f)
            loot.add(new ItemStack(ModItems.FOUR_LEAF_CLOVER.get(), 1 + rand.m_188503_(2)));
        // more Luck Essence, scaling with danger
        if (tier >= 1 && rand.m_188501_() < 0.10f + tier * 0.08f)
            loot.add(new ItemStack(ModItems.LUCK_ESSENCE.get(), 1 + rand.m_188503_(tier)));
        if (tier == 1 && rand.m_188501_() < 0.05f)
            loot.add(new ItemStack(ModItems.FATE_DICE.get()));
        if (tier == 2 && rand.m_188501_() < 0.06f)
            loot.add(new ItemStack(rand.m_188499_() ? ModItems.LUCKY_HORSESHOE.get() : ModItems.LUCKY_COMPASS.get()));
        if (tier == 3 && rand.m_188501_() < 0.03f)
            loot.add(new ItemStack(ModItems.FORTUNE_TOTEM.get()));
        // chronicle page: can come from every structure
        if (rand.m_188501_() < 0.12f + tier * 0.06f)
            loot.add(new ItemStack(ModItems.CHRONICLE_PAGE.get()));
        // Fortune Cookies only in tier 0 chests.
        if (tier == 0 && rand.m_188501_() < 0.15f)
            loot.add(new ItemStack(ModItems.FORTUNE_COOKIE.get(), 1 + rand.m_188503_(3)));
        // Lottery tickets are found in tier 0-1 chests.
        if (tier <= 1 && rand.m_188501_() < 0.10f)
            loot.add(new ItemStack(ModItems.LOTTERY_TICKET.get(), 1 + rand.m_188503_(2)));
        if (tier >= 1 && rand.m_188501_() < 0.06f)
            loot.add(new ItemStack(ModItems.CHARM_BLANK.get()));
        if (tier == 2 && rand.m_188501_() < 0.05f)
            loot.add(new ItemStack(rand.m_188499_() ? ModItems.REROLL_TICKET.get() : ModItems.SCROLL_OF_FORESIGHT.get()));
        if (tier == 3 && rand.m_188501_() < 0.25f)
            loot.add(new ItemStack(ModItems.STARDUST.get(), 1 + rand.m_188503_(3)));
        if (tier == 3 && rand.m_188501_() < 0.04f)
            loot.add(new ItemStack(ModItems.GOLDEN_KEY.get()));

        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
