/*
 * Lantern block with an ambient effect: on about one display tick in three, it spawns a single
 * particle near its centre that drifts slowly upward.
 */
package com.lanlalin.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class LuckyLanternBlock extends LanternBlock {
    public LuckyLanternBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (random.m_188503_(3) != 0) return;
        // A set inherited boolean property raises the base height to 0.35 instead of 0.3. Random
        // spread adds up to 0.3 upward and up to 0.2 either way horizontally.
        double y = pos.m_123342_() + (state.m_61143_(f_153459_) ? 0.35 : 0.3);
        level.m_7106_(ParticleTypes.f_123748_,
                pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.4,
                y + random.m_188500_() * 0.3,
                pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.4,
                0, 0.01, 0);
    }
}
