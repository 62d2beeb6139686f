/*
 * Flies as a thrown bomb, leaving a trail particle every other tick, and on impact runs one of
 * three effects chosen by the BombItem kind of its item stack. CONFETTI bursts colored dust,
 * sparks and a firework. SEED tries to plant flowers or a rare four-leaf clover on suitable ground
 * nearby. SMOKE clouds the area, gives the throwing player an effect when close, and passes null
 * to m_6710_ on nearby Enemy mobs while giving them an effect. Impact effects run only on a
 * ServerLevel, and m_146870_ follows every branch.
 */
package com.lanlalin.entity;

import com.lanlalin.item.BombItem;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModEntities;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LuckyThrowable extends ThrowableItemProjectile {

    public LuckyThrowable(EntityType<? extends LuckyThrowable> type, Level level) {
        super(type, level);
    }

    /**
     * Uses the registered LUCKY_THROWABLE type with the thrower as owner, which the SMOKE branch
     * later reads through m_19749_.
     */
    public LuckyThrowable(Level level, LivingEntity owner) {
        super(ModEntities.LUCKY_THROWABLE.get(), owner, level);
    }

    @Override
    protected Item m_7881_() {
        // The confetti bomb is the default item; the kind lookup in m_6532_ likewise falls back to
        // CONFETTI for any stack that is not a BombItem.
        return ModItems.CONFETTI_BOMB.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Spawns a particle only when m_9236_().f_46443_ is true and the tick count is even, which
        // halves the rate.
        if (m_9236_().f_46443_ && f_19797_ % 2 == 0) {
            m_9236_().m_7106_(ParticleTypes.f_175828_, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        // Everything below needs a ServerLevel; on any other level only super's handling runs.
        if (!(m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 at = hit.m_82450_();
        BombItem.Kind kind = m_7846_().m_41720_() instanceof BombItem b
                ? b.kind : BombItem.Kind.CONFETTI;
        switch (kind) {
            case CONFETTI -> {
                level.m_5594_(null, BlockPos.m_274446_(at),
                        ModSounds.CONFETTI_POP.get(), SoundSource.PLAYERS, 1.2f,
                        0.9f + f_19796_.m_188501_() * 0.2f);
                int[] cols = {0xFF4F7B, 0xFFD23F, 0x55E06A, 0x4FA8FF, 0xC05CFF, 0xFFFFFF};
                // 14 dust particles per color, 84 in all, spread 0.8 by 0.6 by 0.8 around a point
                // 0.4 above the hit.
                for (int c : cols) {
                    level.m_8767_(OutcomeHelpers.dust(c, 1.3f),
                            at.f_82479_, at.f_82480_ + 0.4, at.f_82481_, 14, 0.8, 0.6, 0.8, 0.0);
                }
                level.m_8767_(ParticleTypes.f_123815_, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_,
                        30, 0.2, 0.2, 0.2, 0.25);
                OutcomeHelpers.firework(level, at.m_82520_(0, 0.5, 0), f_19796_,
                        new int[]{cols[f_19796_.m_188503_(6)], cols[f_19796_.m_188503_(6)]},
                        f_19796_.m_188503_(5));
            }
            case SEED -> {
                level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_144074_,
                        SoundSource.PLAYERS, 1.0f, 1.0f);
                Block[] flowers = {Blocks.f_50111_, Blocks.f_50112_, Blocks.f_50121_,
                        Blocks.f_50120_, Blocks.f_50115_, Blocks.f_50114_,
                        Blocks.f_50034_};
                BlockPos c = BlockPos.m_274446_(at);
                int planted = 0;
                // At most 40 random tries and at most 9 flowers; crowded or unsuitable ground can
                // end with fewer or none.
                for (int i = 0; i < 40 && planted < 9; i++) {
                    // Offsets span -3..3 on x and z and -1..1 on y around the impact block, a 7 by
                    // 3 by 7 box, and a spot may be tried twice.
                    BlockPos p = c.m_7918_(f_19796_.m_188503_(7) - 3, f_19796_.m_188503_(3) - 1,
                            f_19796_.m_188503_(7) - 3);
                    // A try is skipped unless the spot passes m_60795_ and the block beneath
                    // carries the f_144274_ tag.
                    if (!level.m_8055_(p).m_60795_()
                            || !level.m_8055_(p.m_7495_()).m_204336_(BlockTags.f_144274_)) {
                        continue;
                    }
                    // One roll in 14 gives the clover; otherwise one of the seven listed flowers,
                    // each equally likely.
                    BlockState flower = (f_19796_.m_188503_(14) == 0
                            ? ModBlocks.FOUR_LEAF_CLOVER.get()
                            : flowers[f_19796_.m_188503_(flowers.length)]).m_49966_();
                    // m_60710_ must also accept the state at p, and only placed flowers count
                    // toward the limit of 9.
                    if (flower.m_60710_(level, p)) {
                        level.m_7731_(p, flower, 3);
                        level.m_8767_(ParticleTypes.f_123748_,
                                p.m_123341_() + 0.5, p.m_123342_() + 0.4, p.m_123343_() + 0.5,
                                4, 0.2, 0.2, 0.2, 0.0);
                        planted++;
                    }
                }
            }
            case SMOKE -> {
                level.m_5594_(null, BlockPos.m_274446_(at),
                        SoundEvents.f_11937_, SoundSource.PLAYERS,
                        1.0f, 0.7f);
                level.m_8767_(ParticleTypes.f_123777_, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_,
                        50, 1.4, 0.6, 1.4, 0.01);
                level.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 0.5,
                        at.f_82481_, 60, 1.6, 0.9, 1.6, 0.02);
                if (m_19749_() instanceof ServerPlayer sp
                        && sp.m_20182_().m_82554_(at) < 5) {
                    sp.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 120, 0,
                            false, true));
                }
                for (Mob m : level.m_6443_(Mob.class,
                        new AABB(BlockPos.m_274446_(at)).m_82400_(4),
                        m -> m instanceof Enemy)) {
                    m.m_6710_(null);
                    // Each matching mob gets 100 ticks of the effect after m_6710_ is passed null.
                    m.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                }
            }
        }
        m_146870_();
    }
}
