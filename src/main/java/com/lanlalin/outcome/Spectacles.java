package com.lanlalin.outcome;

import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Large showpiece outcomes, built as compositions of
 * {@link OutcomeHelpers} primitives.
 */
public final class Spectacles {

    /** A fountain of experience orbs erupting in waves. */
    public static void xpFountain(OutcomeContext ctx, int waves, int perWave) {
        ServerLevel level = ctx.level();
        Vec3 c = ctx.center().m_82520_(0, 0.6, 0);
        OutcomeHelpers.sound(ctx, SoundEvents.f_12275_, 1f, 0.6f);
        // Waves fall 3 ticks apart, and each wave throws one orb worth perWave.
        OutcomeHelpers.repeat(waves, 3, k -> {
            // each wave throws one orb in a rotating direction
            double a = k * 0.9;
            ExperienceOrb orb = new ExperienceOrb(
                level, c.f_82479_, c.f_82480_, c.f_82481_, perWave);
            // The direction turns 0.9 radians per wave at a horizontal speed of 0.18. Pitch rises
            // 0.06 per wave, so wave 10 plays at 1.4.
            orb.m_20334_(Math.cos(a) * 0.18, 0.45, Math.sin(a) * 0.18);
            level.m_7967_(orb);
            level.m_8767_(ParticleTypes.f_123748_, c.f_82479_, c.f_82480_ + 0.3, c.f_82481_, 6, 0.3, 0.3, 0.3, 0.05);
            level.m_5594_(null, ctx.pos(), SoundEvents.f_11871_,
                SoundSource.BLOCKS, 0.6f, 0.8f + k * 0.06f);
        });
    }

    /**
     * A column of light raining coins in waves, followed by a final burst of
     * blocks and shards and a few fireworks.
     */
    public static void jackpot(OutcomeContext ctx, boolean diamond) {
        ServerLevel level = ctx.level();
        Vec3 top = ctx.center().m_82520_(0, 4.5, 0);
        OutcomeHelpers.sound(ctx, ModSounds.JACKPOT.get(), 1.3f, 1.0f);
        int waves = 14;
        // Waves run at ticks 1 through 40. Waves 0, 3, 6, 9 and 12 drop the other coin type.
        OutcomeHelpers.repeat(waves, 3, k -> {
            // the particle column
            level.m_8767_(OutcomeHelpers.dust(diamond ? 0x6BF2FF : 0xFFD23F, 2f),
                top.f_82479_, top.f_82480_, top.f_82481_, 25, 1.2, 0.2, 1.2, 0);
            level.m_8767_(ParticleTypes.f_123796_, top.f_82479_, top.f_82480_ + 0.3, top.f_82481_, 6, 1.0, 0.1, 1.0, 0);
            // coins rain from the column
            ItemStack coin = diamond
                ? (k % 3 == 0 ? OutcomeHelpers.stack(Items.f_42415_, 2)
                              : OutcomeHelpers.stack(Items.f_42616_, 2))
                : (k % 3 == 0 ? OutcomeHelpers.stack(Items.f_42417_, 3)
                              : OutcomeHelpers.stack(Items.f_42587_, 6));
            // Each coin falls from up to ±1 block around the column top and spawns one tick after
            // its wave.
            OutcomeHelpers.burstAt(level, top.m_82520_((ctx.random().m_188500_() - 0.5) * 2, 0, (ctx.random().m_188500_() - 0.5) * 2),
                ctx.player(), ctx.random(), coin);
            level.m_5594_(null, ctx.pos(), SoundEvents.f_144243_,
                SoundSource.BLOCKS, 0.8f, 1.2f + k * 0.05f);
        });
        // The finale fires at tick 48, eight ticks after the last wave. It goes through burst(),
        // so it gets a loot beam only at EPIC or above.
        Scheduler.schedule(waves * 3 + 6, () -> {
            OutcomeHelpers.burst(ctx,
                diamond ? OutcomeHelpers.stack(Items.f_41959_, 2)
                        : OutcomeHelpers.stack(Items.f_41912_, 3),
                OutcomeHelpers.shard(diamond ? 4 : 2));
            OutcomeHelpers.fireworkShow(ctx, diamond ? 4 : 2,
                diamond ? new int[]{0x6BF2FF, 0xFFFFFF} : new int[]{0xFFD23F, 0xFFAA00});
        });
    }

    /**
     * A harmless prank: a few chickens dropped around the action, plus a small
     * consolation burst.
     */
    public static void chickenRain(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        OutcomeHelpers.sound(ctx, ModSounds.PRANK.get(), 1f, 1.0f);
        // Six chickens at ticks 1 through 21, 3 blocks up and within ±1.5 sideways. A failed
        // create simply skips that chicken.
        OutcomeHelpers.repeat(6, 4, k -> {
            Chicken ch = EntityType.f_20555_.m_20615_(level);
            if (ch == null) return;
            Vec3 c = ctx.center().m_82520_((ctx.random().m_188500_() - 0.5) * 3, 3.0, (ctx.random().m_188500_() - 0.5) * 3);
            ch.m_7678_(c.f_82479_, c.f_82480_, c.f_82481_, ctx.random().m_188501_() * 360f, 0f);
            level.m_7967_(ch);
            level.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_, 6, 0.2, 0.2, 0.2, 0.02);
        });
        // The consolation burst is scheduled right away and does not wait for the chickens.
        OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(2), OutcomeHelpers.stack(Items.f_42402_, 8), OutcomeHelpers.stack(Items.f_42582_, 6));
    }

    public static void fortuneFountain(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Vec3 c = ctx.center();
        OutcomeHelpers.sound(ctx, SoundEvents.f_11736_, 1.5f, 1.2f);
        ItemStack[] pool = {
            OutcomeHelpers.stack(Items.f_42415_, 4),
            OutcomeHelpers.stack(Items.f_42419_, 2),
            OutcomeHelpers.stack(Items.f_42437_, 1),
            OutcomeHelpers.stack(Items.f_42616_, 8),
            new ItemStack(ModItems.LUCK_SHARD.get(), 3),
            OutcomeHelpers.stack(Items.f_42747_, 1),
            new ItemStack(ModItems.GOLDEN_CLOVER.get(), 1),
            OutcomeHelpers.stack(Items.f_42418_, 1),
            OutcomeHelpers.stack(Items.f_42612_, 16),
            new ItemStack(ModItems.WAND_CORE.get(), 1)
        };
        // 50 pulses, 2 ticks apart: a particle pillar with an orbiting spark;
        // every fifth pulse drops the next item from the pool
        OutcomeHelpers.repeat(50, 2, k -> {
            // Eight dust points 0.8 apart form a pillar up to 5.6 blocks high.
            for (int y = 0; y < 8; y++) {
                level.m_8767_(OutcomeHelpers.dust(0xFF4F7B, 1.6f),
                    c.f_82479_, c.f_82480_ + y * 0.8, c.f_82481_, 1, 0.05, 0.1, 0.05, 0);
            }
            double a = k * 0.5;
            // The spark climbs 0.3 per pulse and drops back to the base every 20 pulses.
            level.m_8767_(ParticleTypes.f_123810_, c.f_82479_ + Math.cos(a) * 1.4, c.f_82480_ + (k % 20) * 0.3, c.f_82481_ + Math.sin(a) * 1.4, 1, 0, 0, 0, 0);
            if (k % 5 == 0) {
                // Pulses 0 to 45 give ten drops, one per pool entry. Each drop is a copy, so the
                // pool array is never changed.
                ItemStack s = pool[(k / 5) % pool.length].m_41777_();
                OutcomeHelpers.burstAt(level, c.m_82520_(0, 1.5, 0), ctx.player(), ctx.random(), s);
                level.m_5594_(null, ctx.pos(), SoundEvents.f_144050_, SoundSource.BLOCKS, 1f, 0.8f + k * 0.02f);
            }
        });
        // Tick 104 is five ticks after the last pulse at tick 99.
        Scheduler.schedule(104, () ->
            OutcomeHelpers.fireworkShow(ctx, 6, new int[]{0xFF4F7B, 0xFFB627, 0xC05CFF}));
    }

    private Spectacles() {}
}
