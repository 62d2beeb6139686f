// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla block tags the mod reads, with the built-in contents of the blocks the stand-in has. */
public final class BlockTags {
    public static final TagKey<Block> f_144274_ = create("dirt")
            .addBuiltIn("minecraft:dirt", "minecraft:grass_block", "minecraft:coarse_dirt", "minecraft:podzol",
                    "minecraft:rooted_dirt", "minecraft:moss_block", "minecraft:mud");
    public static final TagKey<Block> f_13061_ = create("base_stone_overworld")
            .addBuiltIn("minecraft:stone", "minecraft:granite", "minecraft:diorite", "minecraft:andesite",
                    "minecraft:tuff", "minecraft:deepslate");
    /**
     * Vanilla's saplings tag also holds jungle, acacia, dark oak and other saplings; this stub
     * matches only these three unless a data pack adds more.
     */
    public static final TagKey<Block> f_13104_ = create("saplings")
            .addBuiltIn("minecraft:oak_sapling", "minecraft:birch_sapling", "minecraft:spruce_sapling");
    public static final TagKey<Block> f_13041_ = create("flowers")
            .addBuiltIn("minecraft:dandelion", "minecraft:poppy", "minecraft:blue_orchid", "minecraft:allium",
                    "minecraft:azure_bluet", "minecraft:oxeye_daisy", "minecraft:cornflower");
    public static final TagKey<Block> f_278411_ = create("replaceable_by_trees")
            .addBuiltIn("minecraft:grass", "minecraft:fern", "minecraft:tall_grass", "minecraft:dead_bush",
                    "minecraft:vine", "minecraft:water");
    public static final TagKey<Block> f_144262_ = create("coal_ores")
            .addBuiltIn("minecraft:coal_ore", "minecraft:deepslate_coal_ore");

    private BlockTags() {}

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("minecraft", name));
    }
}
