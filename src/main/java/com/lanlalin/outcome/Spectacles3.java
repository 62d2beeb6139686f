package com.lanlalin.outcome;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.event.Advancements;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/** Third wave: slot machine, living constellation, fountains and lottery cinematics. */
public final class Spectacles3 {

    private Spectacles3() {}

    private static final Item[] SYMBOLS = {Items.f_42415_, Items.f_42616_, Items.f_42417_, Items.f_42410_};

    /**
     * Rolls three reels, spins them with staggered stops, then pays out by how many symbols match.
     */
    public static void slots(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Vec3 base = ctx.center().m_82520_(0, 1.6, 0);
        RandomSource rng = ctx.random();
        int a = rng.m_188503_(SYMBOLS.length);
        // Each later reel copies the previous one with extra odds. P(b==a) is 0.4 + 0.6/4 = 0.55
        // and P(c==b) is 0.3 + 0.7/4 = 0.475, so a jackpot lands about 26% of the time.
        int b = rng.m_188501_() < 0.4f ? a : rng.m_188503_(SYMBOLS.length);
        int c = rng.m_188501_() < 0.3f ? b : rng.m_188503_(SYMBOLS.length);
        // Held in an array so the scheduled lambdas can read the final symbols.
        final int[] result = {a, b, c};

        Display.ItemDisplay[] reels = new Display.ItemDisplay[3];
        Vec3 side = ctx.player() != null
                ? ctx.player().m_20182_().m_82546_(ctx.center()).m_82537_(new Vec3(0, 1, 0)).m_82541_()
                : new Vec3(1, 0, 0);
        // A near-zero side vector falls back to +X so the three reels never land on one point.
        if (side.m_82556_() < 0.0001) side = new Vec3(1, 0, 0);
        for (int i = 0; i < 3; i++) {
            // (i - 1) * 0.75 places the reels at -0.75, 0 and +0.75 along the side vector, with
            // the middle reel on the centre.
            reels[i] = Displays.spawn(level, base.m_82549_(side.m_82490_((i - 1) * 0.75)),
                    new ItemStack(SYMBOLS[i]), 0.6f, "center", 110);
        }
        OutcomeHelpers.sound(ctx, ModSounds.SLOTS_SPIN.get(), 1f, 1f);
        final int spinTicks = 60;
        // Spin frames run every 3 ticks at t = 2, 5, ..., 98, which is 33 callbacks.
        for (int t = 2; t < spinTicks + 40; t += 3) {
            final int tt = t;
            Scheduler.schedule(tt, () -> {
                for (int i = 0; i < 3; i++) {
                    // Reels stop at ticks 40, 58 and 76. The strict tt < stopAt check keeps later
                    // frames from overwriting a reel once its result is shown.
                    int stopAt = spinTicks - 20 + i * 18;
                    if (tt < stopAt && reels[i] != null && reels[i].m_6084_()) {
                        // Adding i offsets each reel by one symbol. At tt = 5, reel 0 shows
                        // SYMBOLS[1] and reel 1 shows SYMBOLS[2].
                        setItem(reels[i], new ItemStack(SYMBOLS[(tt / 3 + i) % SYMBOLS.length]));
                    }
                }
                // The spin sound plays at ticks 2, 14, ..., 74, ending just before the last reel
                // stops at 76.
                if (tt % 12 == 2 && tt < spinTicks + 16) {
                    level.m_5594_(null, ctx.pos(), ModSounds.SLOTS_SPIN.get(), SoundSource.BLOCKS, 0.5f, 1.2f);
                }
            });
        }
        for (int i = 0; i < 3; i++) {
            final int idx = i;
            // These stops match stopAt above. Each stop raises the sound pitch by 0.1: 0.9, 1.0,
            // then 1.1.
            Scheduler.schedule(spinTicks - 20 + i * 18, () -> {
                setItem(reels[idx], new ItemStack(SYMBOLS[result[idx]]));
                Displays.animate(reels[idx], 0.8f, 0, 0, 3);
                level.m_5594_(null, ctx.pos(), ModSounds.SLOTS_STOP.get(), SoundSource.BLOCKS,
                        1f, 0.9f + idx * 0.1f);
                // Particles fall back to the base position if the reel failed to spawn.
                Vec3 p = reels[idx] != null ? reels[idx].m_20182_() : base;
                level.m_8767_(ParticleTypes.f_123797_, p.f_82479_, p.f_82480_, p.f_82481_, 8, 0.15, 0.15, 0.15, 0.1);
            });
        }
        // Payout comes at tick 84, eight ticks after the third reel stops.
        Scheduler.schedule(spinTicks + 24, () -> {
            boolean jackpot = a == b && b == c;
            // A pair never counts alongside a jackpot.
            boolean pair = !jackpot && (a == b || b == c || a == c);
            if (jackpot) {
                // The fourth symbol pays one item and a different bonus item. The other symbols
                // pay six of themselves plus two essence.
                OutcomeHelpers.burst(ctx,
                        new ItemStack(SYMBOLS[a], SYMBOLS[a] == Items.f_42410_ ? 1 : 6),
                        new ItemStack(ModItems.luckyBlock(LuckyTier.GOLDEN)),
                        SYMBOLS[a] == Items.f_42410_ ? new ItemStack(Items.f_42437_)
                                : new ItemStack(ModItems.LUCK_ESSENCE.get(), 2));
                OutcomeHelpers.sound(ctx, ModSounds.JACKPOT.get(), 1.2f, 1f);
                OutcomeHelpers.fireworkShow(ctx, 4, new int[]{0xFFD23F, 0x55E06A, 0x4FA8FF});
                if (ctx.player() != null) Advancements.award(ctx.player(), "jackpot_slots");
            } else if (pair) {
                OutcomeHelpers.burst(ctx,
                        new ItemStack(SYMBOLS[(a == b || a == c) ? a : b], 3),
                        new ItemStack(ModItems.LUCK_ESSENCE.get()));
                OutcomeHelpers.sound(ctx, ModSounds.COIN_WIN.get(), 1f, 1f);
            } else {
                OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(3),
                        new ItemStack(ModItems.LOTTERY_TICKET.get()));
                OutcomeHelpers.sound(ctx, SoundEvents.f_12507_, 0.6f, 1.2f);
            }
            if (ctx.player() != null) {
                ctx.player().m_5661_(
                        Component.m_237115_(jackpot ? "message.lanlalin.slots_jackpot"
                                : pair ? "message.lanlalin.slots_two"
                                : "message.lanlalin.slots_none")
                                .m_130940_(jackpot ? ChatFormatting.GOLD : ChatFormatting.YELLOW), true);
            }
            for (Display.ItemDisplay d : reels) Displays.removeLater(d, 30);
        });
    }

    private static void setItem(Display.ItemDisplay d, ItemStack stack) {
        // Does nothing on a null or dead display, so callers need no checks.
        if (d == null || !d.m_6084_()) return;
        // Swap the shown item by round-tripping the entity's saved data.
        CompoundTag tag = new CompoundTag();
        d.m_20240_(tag);
        tag.m_128365_("item", stack.m_41739_(new CompoundTag()));
        d.m_20258_(tag);
    }

    /**
     * Eight stars orbit a point three blocks up, spiral inward, and then burst into the reward.
     */
    public static void constellation(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Vec3 center = ctx.center().m_82520_(0, 3, 0);
        final int n = 8;
        Display.ItemDisplay[] stars = new Display.ItemDisplay[n];
        for (int i = 0; i < n; i++) {
            stars[i] = Displays.spawn(level, center, new ItemStack(Items.f_42686_), 0.35f, "center", 100);
        }
        OutcomeHelpers.sound(ctx, ModSounds.MYTHIC_AMBIENT.get(), 1f, 1.4f);
        for (int step = 0; step < 24; step++) {
            final int s = step;
            // 24 steps run every 2 ticks, from tick 1 to tick 47.
            Scheduler.schedule(1 + s * 2, () -> {
                // Radius holds at 2.2 for steps 0 to 13, then shrinks linearly. At s = 23 it is
                // 2.2 * 0.1 + 0.1 = 0.32, and the +0.1 keeps it above zero.
                double radius = s < 14 ? 2.2 : 2.2 * (1.0 - (s - 14) / 10.0) + 0.1;
                for (int i = 0; i < n; i++) {
                    // The stars are spaced 2π/8 apart and the ring turns 0.18 rad each step.
                    double ang = s * 0.18 + (i * Math.PI * 2 / n);
                    Vec3 p = center.m_82520_(Math.cos(ang) * radius,
                            Math.sin(s * 0.3 + i) * 0.25, Math.sin(ang) * radius);
                    Displays.move(stars[i], p);
                    // Trail particles spawn on every third step only.
                    if (s % 3 == 0) {
                        level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
                    }
                }
            });
        }
        // Tick 52 follows the last orbit step, so no move runs after the stars are removed.
        Scheduler.schedule(52, () -> {
            for (Display.ItemDisplay d : stars) {
                if (d != null && d.m_6084_()) d.m_146870_();
            }
            level.m_8767_(ParticleTypes.f_123747_, center.f_82479_, center.f_82480_, center.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(OutcomeHelpers.dust(0x8C7CFF, 1.6f), center.f_82479_, center.f_82480_, center.f_82481_,
                    80, 1.2, 0.6, 1.2, 0);
            OutcomeHelpers.sound(ctx, ModSounds.REVEAL_EPIC.get(), 1f, 1.3f);
            OutcomeHelpers.burstAt(level, center, ctx.player(), ctx.random(), 0x8C7CFF,
                    new ItemStack(ModItems.STARDUST.get(), 5),
                    new ItemStack(ModItems.SCROLL_OF_FORESIGHT.get()),
                    new ItemStack(Items.f_42612_, 8));
        });
    }

    public static void shardFountain(OutcomeContext ctx) {
        OutcomeHelpers.repeat(8, 3, i -> {
            OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1));
            // Pitch climbs 0.12 per repetition from 0.6, so each shard sounds higher.
            ctx.level().m_5594_(null, ctx.pos(), SoundEvents.f_12211_.get(),
                    SoundSource.BLOCKS, 0.8f, 0.6f + i * 0.12f);
            ctx.level().m_8767_(ParticleTypes.f_123748_, ctx.center().f_82479_,
                    ctx.center().f_82480_ + 0.8, ctx.center().f_82481_, 4, 0.2, 0.3, 0.2, 0.05);
        });
    }

    public static void lotteryFever(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        OutcomeHelpers.burst(ctx, new ItemStack(ModItems.LOTTERY_TICKET.get(), 3));
        Vec3 at = ctx.center().m_82520_(0, 1.8, 0);
        Display.ItemDisplay ticket = Displays.spawn(level, at, new ItemStack(ModItems.LOTTERY_TICKET.get()),
                0.6f, "center", 60);
        // Six scratches run at ticks 2, 6, ..., 22, before the reveal at 28.
        for (int i = 0; i < 6; i++) {
            final int k = i;
            Scheduler.schedule(2 + i * 4, () -> {
                level.m_5594_(null, ctx.pos(), ModSounds.SCRATCH.get(), SoundSource.BLOCKS, 0.7f, 1f + k * 0.05f);
                level.m_8767_(OutcomeHelpers.dust(0xC0C0C8, 0.6f), at.f_82479_, at.f_82480_, at.f_82481_,
                        5, 0.2, 0.1, 0.2, 0);
                // The ticket grows by 0.04 per scratch and rocks its rotation between +0.25 and
                // -0.25.
                Displays.animate(ticket, 0.6f + k * 0.04f, 0, k % 2 == 0 ? 0.25f : -0.25f, 3);
            });
        }
        Scheduler.schedule(28, () -> {
            if (ticket != null && ticket.m_6084_()) ticket.m_146870_();
            // There is a 25% chance of the block prize instead of essence.
            boolean big = ctx.random().m_188501_() < 0.25f;
            OutcomeHelpers.burstAt(level, at, ctx.player(), ctx.random(),
                    big ? new ItemStack(ModItems.luckyBlock(LuckyTier.RUSTY))
                            : new ItemStack(ModItems.LUCK_ESSENCE.get()));
            OutcomeHelpers.sound(ctx, big ? ModSounds.JACKPOT.get() : ModSounds.COIN_WIN.get(), 1f, 1f);
            level.m_8767_(ParticleTypes.f_123767_, at.f_82479_, at.f_82480_, at.f_82481_, 20, 0.3, 0.3, 0.3, 0.3);
        });
    }
}
