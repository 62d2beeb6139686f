// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The world as features see it while they place blocks. */
public interface WorldGenLevel extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
}
