// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/** A readable world: blocks plus heights, biomes, light and loaded chunks. */
public interface LevelReader extends BlockGetter {
    /** The position just above the top block of the column counted by the heightmap type. */
    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    Holder<Biome> m_204166_(BlockPos pos);

    int m_45517_(LightLayer layer, BlockPos pos);

    boolean m_7232_(int chunkX, int chunkZ);

    boolean m_5776_();
}
