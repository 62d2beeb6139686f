// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

/** Forge's common tags, as far as the mod reads them. */
public class Tags {
    public static class Blocks {
        /** forge:ores: every vanilla ore block the stand-in has. */
        public static final TagKey<net.minecraft.world.level.block.Block> ORES = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS,
                new ResourceLocation("forge", "ores")).addBuiltIn(net.minecraft.world.level.block.Blocks.hostOreIds());
    }
}
