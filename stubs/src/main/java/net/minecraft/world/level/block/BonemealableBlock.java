// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** A block bone meal works on. */
public interface BonemealableBlock {
    boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient);

    boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state);

    void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);

    /**
     * Bone meal used on pos: true when the block took it (the caller then uses up one bone meal).
     * On the server the growth runs when the block's success roll passes.
     */
    static boolean hostApplyBoneMeal(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BonemealableBlock b) || !b.m_7370_(level, pos, state, level.f_46443_)) {
            return false;
        }
        if (level instanceof ServerLevel sl && b.m_214167_(level, level.f_46441_, pos, state)) {
            b.m_214148_(sl, level.f_46441_, pos, state);
        }
        return true;
    }
}
