/*
 * Block that passes through four timed stages and then removes itself. Placing it schedules the
 * first tick. Each later tick raises AGE, plays a sound and schedules the next one, until at AGE 3
 * the block plays a crumble sound, bursts particles of its own state and is removed. Display ticks
 * add faint particles during the last two stages.
 */
package com.lanlalin.block;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Short-lived placed block: ages through its stages, then crumbles. */
public class TemporalBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

    /**
     * Scales the configured lifetime for this block variant; 1 uses the lifetime unchanged.
     */
    private final float lifetimeFactor;

    public TemporalBlock(float lifetimeFactor, BlockBehaviour.Properties props) {
        super(props);
        this.lifetimeFactor = lifetimeFactor;
        m_49959_(f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    /**
     * Splits the lifetime into four equal waits. With the fallback of 45 seconds and factor 1,
     * each wait is round(45 * 20 / 4) = 225 ticks, 900 in all, and each wait is at least 10 ticks.
     */
    private int stageTicks() {
        int life = LuckyConfig.isLoaded() ? LuckyConfig.TEMP_BLOCK_LIFETIME.get() : 45;
        return Math.max(10, Math.round(life * 20 * lifetimeFactor / 4f));
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        // Scheduling only when the previous state was a different block stops the age changes in
        // tick from starting a second chain.
        if (!level.f_46443_ && !old.m_60713_(this)) {
            level.m_186460_(pos, this, stageTicks());
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        if (age < 3) {
            // Flag 2 sends the new age to clients. The pitch rises with age, from 0.6 at age 0 to
            // 0.9 at age 2.
            level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
            level.m_186460_(pos, this, stageTicks());
            level.m_5594_(null, pos, SoundEvents.f_12446_, SoundSource.BLOCKS,
                    0.4f, 0.6f + age * 0.15f);
        } else {
            level.m_5594_(null, pos, ModSounds.TEMP_CRUMBLE.get(), SoundSource.BLOCKS,
                    0.8f, 0.9f + random.m_188501_() * 0.2f);
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 30,
                    0.3, 0.3, 0.3, 0.05);
            level.m_7471_(pos, false);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        // Particles appear only at ages 2 and 3, and then on one display tick in three.
        if (age >= 2 && random.m_188503_(3) == 0) {
            level.m_7106_(ParticleTypes.f_123789_,
                    pos.m_123341_() + random.m_188500_(), pos.m_123342_() + random.m_188500_(),
                    pos.m_123343_() + random.m_188500_(), 0, 0.02, 0);
        }
    }
}
