/*
 * A small plant that spreads with bone meal. Every clover accepts bone meal, and a configured
 * chance decides whether a use succeeds. A successful use tries up to 12 random nearby positions
 * and puts a fresh clover, with a sound and particles, on the first one that qualifies. The
 * outline is shifted per position by the offset the state reports, and the plant now and then
 * shows a sparkle.
 */
package com.lanlalin.block;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The clover bush. Bone meal may spread it to nearby grass.
 */
public class CloverBlock extends BushBlock implements BonemealableBlock {

    /**
     * An 8-by-8 footprint centred in the 16-unit cell, 8 units tall.
     */
    private static final net.minecraft.world.phys.shapes.VoxelShape SHAPE = m_49796_(4.0, 0.0, 4.0, 12.0, 8.0, 12.0);

    public CloverBlock(Properties props) {
        super(props);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Moves the box by the offset the state reports for this position, so clovers at different
        // positions get differently placed outlines.
        var offset = state.m_60824_(level, pos);
        return SHAPE.m_83216_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
    }

    // ---- bonemeal behaviour: may spread to a nearby free grass spot ----
    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        return true;
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // With a configured chance of 0.25, about one bone meal use in four reaches the spreading
        // step.
        return random.m_188500_() < LuckyConfig.CLOVER_BONEMEAL_CHANCE.get();
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Try to spread to a random nearby grass spot
        for (int i = 0; i < 12; i++) {
            // Bounds of 5 and 3, minus 2 and 1, give x and z offsets from -2 to 2 and a y offset
            // from -1 to 1, which is a 5x3x5 box around the clover.
            BlockPos target = pos.m_7918_(random.m_188503_(5) - 2, random.m_188503_(3) - 1, random.m_188503_(5) - 2);
            // A candidate must pass m_60795_ and stand on Blocks.f_50440_; if all 12 tries fail,
            // the use places nothing.
            if (level.m_8055_(target).m_60795_()
                    && level.m_8055_(target.m_7495_()).m_60713_(Blocks.f_50440_)) {
                level.m_7731_(target, m_49966_(), 3);
                level.m_5594_(null, target, ModSounds.CLOVER.get(), SoundSource.BLOCKS, 0.8f, 1.4f);
                level.m_8767_(ParticleTypes.f_123748_,
                        target.m_123341_() + 0.5, target.m_123342_() + 0.4, target.m_123343_() + 0.5,
                        8, 0.3, 0.2, 0.3, 0.0);
                return;
            }
        }
    }

    /** Occasional little sparkle. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource r) {
        // On about one call in six a sparkle appears within 0.25 of the centre horizontally and
        // drifts upward at 0.02.
        if (r.m_188503_(6) == 0) {
            level.m_7106_(ParticleTypes.f_123748_,
                    pos.m_123341_() + 0.5 + (r.m_188500_() - 0.5) * 0.5,
                    pos.m_123342_() + 0.4,
                    pos.m_123343_() + 0.5 + (r.m_188500_() - 0.5) * 0.5,
                    0, 0.02, 0);
        }
    }
}
