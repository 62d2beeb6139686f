/*
 * Showpiece outcomes that stage particles, sounds, display entities and spawned mobs over many
 * ticks through Scheduler callbacks, and end by handing loot to OutcomeHelpers.burst or burstAt.
 * Each public method reads level, center, pos, random and player from an OutcomeContext. The
 * player may be null, and several methods then fall back to a plain item burst. The timelines
 * depend on the tick delays given to Scheduler, with later callbacks acting on entities captured
 * by earlier ones. The piñata keeps its remaining hits and owner in the llama's persistent data,
 * and the onPinataHit subscriber reads and updates them.
 */
package com.lanlalin.outcome;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.event.Advancements;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;
import com.lanlalin.util.TempEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Large showpiece outcomes, built as compositions of
 * {@link OutcomeHelpers} primitives.
 */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class Spectacles {

    /** A fountain of experience orbs erupting in waves. */
    public static void xpFountain(OutcomeContext ctx, int waves, int perWave) {
        ServerLevel level = ctx.level();
        Vec3 c = ctx.center().m_82520_(0, 0.6, 0);
        OutcomeHelpers.sound(ctx, SoundEvents.f_12275_, 1f, 0.6f);
        // Wave k runs at tick 1 + 3k, so five waves fire at ticks 1, 4, 7, 10 and 13. Each wave
        // spawns a single orb whose experience value is perWave; it does not spawn perWave orbs.
        OutcomeHelpers.repeat(waves, 3, k -> {
            // each wave throws one orb in a rotating direction
            double a = k * 0.9;
            ExperienceOrb orb = new ExperienceOrb(
                level, c.f_82479_, c.f_82480_, c.f_82481_, perWave);
            // The angle is 0.9k radians, so each orb turns about 52 degrees from the last. The
            // horizontal speed stays at 0.18 and the upward speed at 0.45.
            orb.m_20334_(Math.cos(a) * 0.18, 0.45, Math.sin(a) * 0.18);
            level.m_7967_(orb);
            level.m_8767_(ParticleTypes.f_123748_, c.f_82479_, c.f_82480_ + 0.3, c.f_82481_, 6, 0.3, 0.3, 0.3, 0.05);
            // Pitch climbs 0.06 per wave, for example 0.8 at wave 0 and 1.04 at wave 4.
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
        // The column sits 4.5 blocks above the center, and every coin wave bursts from there so
        // the coins fall onto the area below.
        Vec3 top = ctx.center().m_82520_(0, 4.5, 0);
        OutcomeHelpers.sound(ctx, ModSounds.JACKPOT.get(), 1.3f, 1.0f);
        int waves = 14;
        // Fourteen waves three ticks apart run at ticks 1 to 40. Waves 0, 3, 6, 9 and 12 get the
        // rarer coin stack and the other nine get the common one.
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
            // Each wave's origin jitters by up to one block in x and z. Using burstAt without a
            // colour means the coins get no loot beam, whatever the rarity.
            OutcomeHelpers.burstAt(level, top.m_82520_((ctx.random().m_188500_() - 0.5) * 2, 0, (ctx.random().m_188500_() - 0.5) * 2),
                ctx.player(), ctx.random(), coin);
            level.m_5594_(null, ctx.pos(), SoundEvents.f_144243_,
                SoundSource.BLOCKS, 0.8f, 1.2f + k * 0.05f);
        });
        // Runs at tick 48, after the last wave at tick 40 and the one-tick spawn delay inside
        // burstAt. This final burst goes through burst, so an EPIC or higher rarity gives it a
        // beam.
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
        // Six chickens drop at ticks 1, 5, 9, 13, 17 and 21, each three blocks above the center
        // with up to 1.5 blocks of horizontal jitter.
        OutcomeHelpers.repeat(6, 4, k -> {
            Chicken ch = EntityType.f_20555_.m_20615_(level);
            // A null from the entity factory skips only that one chicken; later iterations still
            // try again.
            if (ch == null) return;
            Vec3 c = ctx.center().m_82520_((ctx.random().m_188500_() - 0.5) * 3, 3.0, (ctx.random().m_188500_() - 0.5) * 3);
            ch.m_7678_(c.f_82479_, c.f_82480_, c.f_82481_, ctx.random().m_188501_() * 360f, 0f);
            level.m_7967_(ch);
            level.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_, 6, 0.2, 0.2, 0.2, 0.02);
        });
        // Called straight away rather than scheduled, so the consolation loot pops out while the
        // chickens are still falling.
        OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(2), OutcomeHelpers.stack(Items.f_42402_, 8), OutcomeHelpers.stack(Items.f_42582_, 6));
    }

    public static void fortuneFountain(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Vec3 c = ctx.center();
        OutcomeHelpers.sound(ctx, SoundEvents.f_11736_, 1.5f, 1.2f);
        // Ten entries, each dropped as a copy, so the array itself is never changed.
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
            // Eight dust particles stacked 0.8 apart form a pillar from the center up to 5.6
            // blocks.
            for (int y = 0; y < 8; y++) {
                level.m_8767_(OutcomeHelpers.dust(0xFF4F7B, 1.6f),
                    c.f_82479_, c.f_82480_ + y * 0.8, c.f_82481_, 1, 0.05, 0.1, 0.05, 0);
            }
            double a = k * 0.5;
            // The spark circles at radius 1.4, advancing 0.5 radians per pulse. Its height (k %
            // 20) * 0.3 climbs to 5.7 and then resets every 20 pulses.
            level.m_8767_(ParticleTypes.f_123810_, c.f_82479_ + Math.cos(a) * 1.4, c.f_82480_ + (k % 20) * 0.3, c.f_82481_ + Math.sin(a) * 1.4, 1, 0, 0, 0, 0);
            // Pulses k = 0, 5, …, 45 give ten drops with index k / 5 from 0 to 9, so each pool
            // entry drops once, in order. The modulo only matters if the pulse count or the pool
            // size changes.
            if (k % 5 == 0) {
                ItemStack s = pool[(k / 5) % pool.length].m_41777_();
                OutcomeHelpers.burstAt(level, c.m_82520_(0, 1.5, 0), ctx.player(), ctx.random(), s);
                level.m_5594_(null, ctx.pos(), SoundEvents.f_144050_, SoundSource.BLOCKS, 1f, 0.8f + k * 0.02f);
            }
        });
        // The last pulse runs at tick 1 + 49 * 2 = 99, so the fireworks at tick 104 come after the
        // final drop.
        Scheduler.schedule(104, () ->
            OutcomeHelpers.fireworkShow(ctx, 6, new int[]{0xFF4F7B, 0xFFB627, 0xC05CFF}));
    }

    // ---- showcase set-pieces ----

    private static final String PINATA = "lanlalin_pinata";

    // ================== Meteor Strike ==================
    /** Incoming meteor streaking down over 30 ticks, then a crater + loot burst. */
    public static void meteor(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        double ang = ctx.random().m_188500_() * Math.PI * 2;
        // The impact point lies on a horizontal circle of radius 6 around the center, at a random
        // angle.
        Vec3 impact = ctx.center().m_82520_(Math.cos(ang) * 6, 0, Math.sin(ang) * 6);
        BlockPos ground = BlockPos.m_274446_(impact);
        int i = 0;
        // Steps down through at most eight air blocks to find ground. If all eight are air, the
        // search stops there and the impact stays in mid-air.
        while (i < 8 && level.m_8055_(ground).m_60795_()) { ground = ground.m_7495_(); i++; }
        Vec3 hit = Vec3.m_82512_(ground).m_82520_(0, 0.6, 0);
        // The start is a fixed offset from the hit point, so the meteor always streaks in from the
        // same direction, 28 blocks up.
        Vec3 start = hit.m_82520_(-14, 28, -8);

        level.m_5594_(null, ctx.pos(), ModSounds.METEOR.get(), SoundSource.BLOCKS, 2, 1);
        int steps = 30;
        // Steps 0 to 30 inclusive give 31 frames at ticks 1 to 31. Each frame sits at start + (hit
        // − start) * k with k rising linearly from 0 to 1, so the last frame lands exactly on the
        // hit point.
        for (int step = 0; step <= steps; step++) {
            final double k = (double) step / steps;
            Scheduler.schedule(1 + step, () -> {
                Vec3 q = start.m_82549_(hit.m_82546_(start).m_82490_(k));
                level.m_8767_(ParticleTypes.f_123744_, q.f_82479_, q.f_82480_, q.f_82481_, 8, .25, .25, .25, .01);
                level.m_8767_(ParticleTypes.f_123755_, q.f_82479_, q.f_82480_, q.f_82481_, 3, .3, .3, .3, 0);
                level.m_8767_(OutcomeHelpers.dust(0xFFB627, 2.5f), q.f_82479_, q.f_82480_, q.f_82481_, 4, .2, .2, .2, 0);
            });
        }
        // Tick 32 is one tick after the final trail frame.
        Scheduler.schedule(steps + 2, () -> {
            level.m_8767_(ParticleTypes.f_123812_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123756_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 30, 1.2, .3, 1.2, 0);
            // crater
            OutcomeHelpers.ring(level, hit.m_82520_(0, -.4, 0), ParticleTypes.f_123744_, 2.2, 36);
            level.m_5594_(null, BlockPos.m_274446_(hit), SoundEvents.f_11913_, SoundSource.BLOCKS, 1.5f, .7f);
            // knockback shake
            for (Player p : level.m_45976_(Player.class, new AABB(hit, hit).m_82400_(4))) {
                p.m_5997_((p.m_20185_() - hit.f_82479_) * .25, .35, (p.m_20189_() - hit.f_82481_) * .25);
                p.f_19864_ = true;
            }
            // Loot bursts from the impact point with no loot beam.
            OutcomeHelpers.burstAt(level, hit, ctx.player(), ctx.random(),
                    OutcomeHelpers.stack(Items.f_42415_, 4), OutcomeHelpers.stack(Items.f_42419_, 2),
                    new ItemStack(ModItems.LUCK_ESSENCE.get(), 2), OutcomeHelpers.stack(Items.f_42613_, 6),
                    OutcomeHelpers.stack(Items.f_42258_, 4));
        });
    }

    // ================== Wheel of Fortune ==================
    /**
     * The classic prize wheel: 8 coloured wedges spin over 80 ticks with
     * easing; tick sounds rise in pitch; the winning prize is dropped at the end.
     */
    public static void wheel(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Vec3 c = ctx.center().m_82520_(0, 2.6, 0);
        // Zeroing y keeps the facing horizontal. Without a player, or with the player almost
        // straight above or below (squared length under 0.001), the wheel faces +z.
        Vec3 toward = ctx.player() != null ? ctx.player().m_20182_().m_82546_(c).m_82542_(1, 0, 1) : new Vec3(0, 0, 1);
        if (toward.m_82556_() < 0.001) toward = new Vec3(0, 0, 1);
        toward = toward.m_82541_();
        // Rotating the facing by 90 degrees gives a horizontal axis. The wheel lies in the
        // vertical plane spanned by this axis and up, so it faces the player.
        Vec3 right = new Vec3(-toward.f_82481_, 0, toward.f_82479_);
        Vec3 fwd = toward;

        int[] colors = {0xFF5555, 0xFFD23F, 0x55E06A, 0x4FA8FF, 0xC05CFF, 0xFF9FE0, 0x9FE8FF, 0xFFFFFF};
        ItemStack[] prizes = {
                OutcomeHelpers.stack(Items.f_42415_, 6), OutcomeHelpers.stack(Items.f_42436_, 4),
                new ItemStack(ModItems.LUCK_ESSENCE.get(), 3), OutcomeHelpers.stack(Items.f_42616_, 16),
                new ItemStack(ModItems.LUCKY_LENS.get()), OutcomeHelpers.stack(Items.f_42612_, 24),
                new ItemStack(ModItems.WAND_CORE.get()), OutcomeHelpers.stack(Items.f_42747_, 1) };
        // A single draw, 0 to 7, picks the prize, its wedge colour and the final stopping angle.
        int win = ctx.random().m_188503_(8);

        double radius = 1.55;
        // Four full turns plus win eighths of a turn. For win = 3 the total is 8π + 3π/4, and at
        // the end wedge 3 sits at angle 8π, which is the top of the wheel under the pointer.
        double total = Math.PI * 8 + win * (Math.PI / 4);
        int ticks = 80;
        // The icons live for ticks + 60 = 140 ticks. Later uses check for null because
        // Displays.spawn can return null.
        Display.ItemDisplay[] icons = new Display.ItemDisplay[8];
        for (int w = 0; w < 8; w++) {
            // Angle 0 is the top, since the height is cos(a) * radius, and each wedge starts one
            // eighth of a turn further around.
            double a0 = -w * (Math.PI / 4);
            Vec3 pos = c.m_82549_(right.m_82490_(Math.sin(a0) * radius)).m_82520_(0, Math.cos(a0) * radius, 0);
            icons[w] = Displays.spawn(level, pos, prizes[w].m_41777_(), 0.55f, "center", ticks + 60);
        }
        // pointer above the wheel
        Display.ItemDisplay pointer = Displays.spawn(level,
                c.m_82520_(0, radius + .55, 0).m_82549_(fwd.m_82490_(.05)), new ItemStack(Items.f_42587_), 0.5f, "center", ticks + 60);
        if (pointer != null) Displays.animate(pointer, 0.5f, 0, (float) Math.PI, 1);

        level.m_5594_(null, ctx.pos(), ModSounds.ANNOUNCE.get(), SoundSource.BLOCKS, 0.8f, 1.3f);
        // A one-element array lets the scheduled lambdas keep the last slot across frames.
        double[] lastSlot = {0};
        for (int i = 0; i <= ticks; i++) {
            final int t = i;
            Scheduler.schedule(1 + i, () -> {
                double k = (double) t / ticks;
                // Cubic ease-out: at k = 0.5 the rotation is already 0.875 of the total, so the
                // wheel spins fast early and crawls at the end.
                double rot = total * (1 - Math.pow(1 - k, 3));
                for (int w = 0; w < 8; w++) {
                    double a = rot - w * (Math.PI / 4);
                    Vec3 pos = c.m_82549_(right.m_82490_(Math.sin(a) * radius)).m_82520_(0, Math.cos(a) * radius, 0);
                    Displays.move(icons[w], pos);
                    if (t % 2 == 0) {
                        // wedge stripe trail
                        Vec3 mid = c.m_82549_(right.m_82490_(Math.sin(a) * radius * .5)).m_82520_(0, Math.cos(a) * radius * .5, 0);
                        level.m_8767_(OutcomeHelpers.dust(colors[w], 1.0f), mid.f_82479_, mid.f_82480_, mid.f_82481_, 1, 0, 0, 0, 0);
                        level.m_8767_(OutcomeHelpers.dust(colors[w], .8f), pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.05, 0.05, 0.05, 0);
                    }
                }
                if (t % 3 == 0) level.m_8767_(OutcomeHelpers.dust(0xFFE9A0, 1.4f), c.f_82479_, c.f_82480_, c.f_82481_, 2, .05, .05, .05, 0);
                // slot tick sounds rise in pitch
                double slot = Math.floor(rot / (Math.PI / 4));
                if (slot != lastSlot[0]) {
                    lastSlot[0] = slot;
                    // Pitch rises from 0.8 to 1.5 with progress k, and the ticks come less often
                    // as the easing slows the wheel.
                    level.m_5594_(null, ctx.pos(), ModSounds.WHEEL_TICK.get(), SoundSource.BLOCKS, 0.6f, 0.8f + (float) k * 0.7f);
                }
            });
        }
        // Runs at tick 84, after the last frame at tick 81.
        Scheduler.schedule(ticks + 4, () -> {
            level.m_5594_(null, ctx.pos(), ModSounds.WHEEL_STOP.get(), SoundSource.BLOCKS, 1.2f, 1.0f);
            Display.ItemDisplay wd = icons[win];
            if (wd != null && wd.m_6084_()) {
                // The winner moves to the top and 0.6 blocks toward the player, so it stands in
                // front of the pointer.
                Displays.move(wd, c.m_82520_(0, radius, 0).m_82549_(fwd.m_82490_(.6)));
                Displays.animate(wd, 1.2f, (float) (Math.PI * 2), 0, 12);
            }
            // winner shower at the top of the wheel
            Vec3 top = c.m_82520_(0, radius, 0);
            level.m_8767_(OutcomeHelpers.dust(colors[win], 2.5f), top.f_82479_, top.f_82480_, top.f_82481_, 40, .3, .3, .3, 0);
            level.m_8767_(ParticleTypes.f_123767_, top.f_82479_, top.f_82480_, top.f_82481_, 25, .3, .3, .3, .25);
            // shrink losers
            for (int w = 0; w < 8; w++) if (w != win && icons[w] != null) Displays.animate(icons[w], 0.01f, 0, 0, 10);
            if (ctx.player() != null) ctx.player().m_5661_(Component
                    .m_237110_("message.lanlalin.wheel", prizes[win].m_41786_())
                    .m_130940_(ChatFormatting.GOLD), true);
        });
        // Runs at tick 106, before the 140-tick lifetime of the displays ends. It removes every
        // display and drops a fresh copy of the winning prize.
        Scheduler.schedule(ticks + 26, () -> {
            for (Display.ItemDisplay d2 : icons) if (d2 != null) d2.m_146870_();
            if (pointer != null) pointer.m_146870_();
            OutcomeHelpers.burstAt(level, c.m_82520_(0, radius, 0), ctx.player(), ctx.random(), prizes[win].m_41777_());
        });
    }

    // ================== Piñata ==================
    /** A decorated llama that drops a prize on every hit and breaks after five. */
    public static void pinata(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Llama llama = EntityType.f_20466_.m_20615_(level);
        // If the factory returns null, the outcome does nothing at all: no sound and no particles.
        if (llama == null) return;
        Vec3 c = ctx.center();
        llama.m_7678_(c.f_82479_, c.f_82480_ + .5, c.f_82481_, ctx.random().m_188501_() * 360, 0);
        llama.m_21557_(true);
        llama.m_20331_(false);
        llama.m_6593_(Component.m_237115_("entity.lanlalin.pinata")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
        llama.m_20340_(true);
        // The PINATA key holds the remaining hits, starting at 5, and its presence is how
        // onPinataHit recognises a piñata.
        llama.getPersistentData().m_128405_(PINATA, 5);
        // An owner is stored only when there is a player; without one, any player may hit the
        // piñata.
        if (ctx.player() != null) llama.getPersistentData().m_128362_("lanlalin_pinata_owner", ctx.player().m_20148_());
        // coloured carpet costume
        Item[] carpets = {Items.f_42132_, Items.f_42136_, Items.f_42135_, Items.f_42133_,
                Items.f_42134_, Items.f_42131_, Items.f_42140_, Items.f_42197_};
        llama.m_8061_(EquipmentSlot.CHEST, new ItemStack(carpets[ctx.random().m_188503_(carpets.length)]));
        llama.m_28464_(Llama.Variant.values()[ctx.random().m_188503_(Llama.Variant.values().length)]);
        level.m_7967_(llama);
        // Tracked for 20 * 60 = 1200 ticks.
        TempEntities.track(level, llama, 20 * 60, true);
        OutcomeHelpers.sound(ctx, ModSounds.PINATA.get(), 1, 1.3f);
        level.m_8767_(ParticleTypes.f_123748_, c.f_82479_, c.f_82480_ + 1.0, c.f_82481_, 20, .6, .6, .6, 0.1);
        // Replaces the plain name set earlier with the version that shows five hearts.
        updatePinataName(llama, 5);
        // festive particles while it lives (hits are handled by onPinataHit)
        OutcomeHelpers.repeat(30, 40, k -> {
            if (!llama.m_6084_()) return;
            level.m_8767_(OutcomeHelpers.dust(new int[]{0xFF5555, 0xFFD23F, 0x55E06A, 0x4FA8FF, 0xC05CFF}[k % 5],
                    1.0f), llama.m_20185_(), llama.m_20186_() + 2.1, llama.m_20189_(), 4, .4, .1, .4, 0);
        });
    }

    /**
     * Appends one heart per remaining hit after two spaces. Math.max keeps the count non-negative,
     * because String.repeat throws on a negative count.
     */
    private static void updatePinataName(Llama l, int left) {
        l.m_6593_(Component.m_237115_("entity.lanlalin.pinata")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD)
                .m_7220_(Component.m_237113_("  " + "\u2764".repeat(Math.max(0, left))).m_130940_(ChatFormatting.RED)));
    }

    /** Each player hit costs the piñata one heart and drops a small prize; the last one breaks it. */
    @SubscribeEvent
    public static void onPinataHit(LivingAttackEvent e) {
        // Attacks on any entity without the PINATA key pass through untouched.
        if (!e.getEntity().getPersistentData().m_128441_(PINATA)) return;
        if (!(e.getEntity().m_9236_() instanceof ServerLevel level)) return;
        // Cancelling before the attacker check blocks damage from every source, not only from
        // players.
        e.setCanceled(true); // the piñata never takes real damage
        if (!(e.getSource().m_7639_() instanceof ServerPlayer p)) return;
        CompoundTag data = e.getEntity().getPersistentData();
        // A hit is refused only when an owner is stored, the hitter is someone else, and that
        // owner is found in this level. If the owner is not found there, anyone can hit.
        if (data.m_128403_("lanlalin_pinata_owner")
                && !data.m_128342_("lanlalin_pinata_owner").equals(p.m_20148_())
                && level.m_46003_(data.m_128342_("lanlalin_pinata_owner")) != null) {
            Player owner = level.m_46003_(data.m_128342_("lanlalin_pinata_owner"));
            p.m_5661_(Component.m_237110_("message.lanlalin.pinata_owned",
                    owner.m_5446_()).m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        long now = level.m_46467_();
        // A missing lastHit reads as 0, so the first hit passes. Hits less than 8 game ticks after
        // the last accepted one are ignored and cost no heart; a hit at tick 105 after one at 100
        // is dropped.
        if (now - data.m_128454_("lastHit") < 8) return; // attack cooldown guard
        data.m_128356_("lastHit", now);
        // From the initial 5, hits one to four leave 4, 3, 2 and 1 and each drops a small prize.
        // The fifth leaves 0 and breaks the piñata.
        int left = data.m_128451_(PINATA) - 1;
        data.m_128405_(PINATA, left);
        Vec3 at = e.getEntity().m_20182_().m_82520_(0, 1.2, 0);
        // Pitch is 0.8 + 0.1 × left: 1.2 on the first accepted hit, down to 0.8 on the breaking
        // one.
        level.m_5594_(null, e.getEntity().m_20183_(), ModSounds.PINATA.get(), SoundSource.NEUTRAL, 1, 0.8f + left * 0.1f);
        for (int col : new int[]{0xFF5555, 0xFFD23F, 0x55E06A, 0x4FA8FF, 0xC05CFF}) {
            level.m_8767_(OutcomeHelpers.dust(col, 1.4f), at.f_82479_, at.f_82480_, at.f_82481_, 6, .5, .5, .5, 0);
        }
        ItemStack[] small = {OutcomeHelpers.stack(Items.f_42572_, 3), OutcomeHelpers.stack(Items.f_42587_, 6),
                OutcomeHelpers.shard(1), OutcomeHelpers.stack(Items.f_42616_, 2),
                OutcomeHelpers.stack(Items.f_42502_, 1)};
        if (e.getEntity() instanceof Llama ll) updatePinataName(ll, left);
        // play the hurt animation for watching clients
        level.m_7726_().m_8445_(e.getEntity(), new ClientboundHurtAnimationPacket(e.getEntity()));
        // One random small stack while hearts remain. At zero, a larger burst drops and the llama
        // is discarded.
        if (left > 0) {
            OutcomeHelpers.burstAt(level, at, p, level.f_46441_, small[level.f_46441_.m_188503_(small.length)].m_41777_());
        } else {
            level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123767_, at.f_82479_, at.f_82480_, at.f_82481_, 50, .5, .5, .5, .4);
            OutcomeHelpers.burstAt(level, at, p, level.f_46441_,
                    OutcomeHelpers.stack(Items.f_42415_, 3), OutcomeHelpers.stack(Items.f_42436_, 2),
                    OutcomeHelpers.shard(4), OutcomeHelpers.stack(Items.f_42688_, 8));
            e.getEntity().m_146870_();
        }
    }

    // ================== Wandering Luck Merchant ==================
    /** A real WanderingTrader with luck-themed trades, plus entrance flair. */
    public static void merchant(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        WanderingTrader trader = EntityType.f_20494_.m_20615_(level);
        if (trader == null) return;
        Vec3 c = ctx.center();
        trader.m_7678_(c.f_82479_ + 1.5, c.f_82480_, c.f_82481_, 0, 0);
        // The config value is in seconds, and multiplying by 20 converts it to ticks.
        trader.m_35891_(20 * LuckyConfig.MERCHANT_SECONDS.get());
        trader.m_6593_(Component.m_237115_("entity.lanlalin.luck_merchant").m_130940_(ChatFormatting.GREEN));
        trader.m_20340_(true);
        // Clearing first leaves only the six offers below. Each offer gives cost, result, max
        // uses, experience and price multiplier.
        trader.m_6616_().clear();
        Item shard = ModItems.LUCK_SHARD.get();
        trader.m_6616_().add(new MerchantOffer(new ItemStack(shard, 9), new ItemStack(ModItems.LUCK_ESSENCE.get()), 8, 2, 0.05f));
        trader.m_6616_().add(new MerchantOffer(new ItemStack(shard, 6), new ItemStack(ModItems.LUCKY_LENS.get()), 3, 5, 0.05f));
        trader.m_6616_().add(new MerchantOffer(new ItemStack(shard, 8), new ItemStack(ModItems.GOLDEN_CLOVER.get()), 4, 5, 0.05f));
        trader.m_6616_().add(new MerchantOffer(new ItemStack(shard, 12), new ItemStack(ModItems.luckyBlock(LuckyTier.GOLDEN)), 3, 8, 0.05f));
        trader.m_6616_().add(new MerchantOffer(new ItemStack(shard, 16), new ItemStack(ModItems.FATE_DICE.get()), 1, 8, 0.05f));
        // This offer alone takes a second cost stack besides the shards.
        trader.m_6616_().add(new MerchantOffer(new ItemStack(shard, 20), new ItemStack(Items.f_42616_, 2), new ItemStack(ModItems.LUCK_POUCH.get()), 1, 10, 0.05f));
        level.m_7967_(trader);
        OutcomeHelpers.sound(ctx, ModSounds.MERCHANT.get(), 1, 1);
        level.m_8767_(ParticleTypes.f_123748_, c.f_82479_ + 1.5, c.f_82480_ + 1.0, c.f_82481_, 20, .4, .8, .4, 0);
    }

    // ================== Rainbow Road ==================
    /** A colour ribbon + temporary platform path under the player, with a speed boost. */
    public static void rainbowRoad(OutcomeContext ctx) {
        ServerPlayer p = ctx.player();
        // Without a player, the outcome just drops 16 platform items.
        if (p == null) { OutcomeHelpers.burst(ctx, new ItemStack(ModItems.FORTUNE_PLATFORM.get(), 16)); return; }
        // 20 * 10 = 200 ticks at amplifier 1, which is level II.
        OutcomeHelpers.effect(ctx, new MobEffectInstance(MobEffects.f_19596_, 20 * 10, 1));
        ServerLevel level = ctx.level();
        int[] cols = {0xFF5555, 0xFFAA33, 0xFFF06B, 0x55E06A, 0x4FA8FF, 0xC05CFF};
        // Fifty steps four ticks apart run at ticks 1 to 197, roughly matching the 200-tick
        // effect.
        OutcomeHelpers.repeat(50, 4, k -> {
            // Steps are skipped, not retried, while the player is dead or in another level.
            if (!p.m_6084_() || p.m_9236_() != level) return;
            BlockPos under = p.m_20183_().m_7495_();
            // Fills a 3×3 area under the block the player stands in. placeSafe leaves solid ground
            // alone, so only air or replaceable gaps get platform blocks.
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
                OutcomeHelpers.placeSafe(level, under.m_7918_(dx, 0, dz), ModBlocks.FORTUNE_PLATFORM.get().m_49966_());
            level.m_8767_(OutcomeHelpers.dust(cols[k % cols.length], 1.4f),
                    p.m_20185_(), p.m_20186_() + .1, p.m_20189_(), 6, .6, .05, .6, 0);
        });
        // Not scheduled, so the shards drop at once, before the road starts.
        OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(2));
    }

    // ================== Festival ==================
    /** Every non-spectator player within 32 blocks gets buffed + gifted. */
    public static void festival(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        // The search area is a cube extending 32 blocks each way from the position, not a sphere.
        // Spectators are left out, and the activating player counts if inside it.
        List<ServerPlayer> guests = level.m_6443_(ServerPlayer.class,
                new AABB(ctx.pos()).m_82400_(32), g -> !g.m_5833_());
        OutcomeHelpers.fireworkShow(ctx, 8, new int[]{0xFF4F7B, 0xFFB627, 0x55E06A, 0x4FA8FF});
        OutcomeHelpers.sound(ctx, ModSounds.FESTIVAL.get(), 2, 1);
        for (ServerPlayer g : guests) {
            g.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 20 * 300, 0));
            g.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 20 * 20, 0));
            // The activating player gets four essence and every other guest gets one.
            ItemStack gift = g == ctx.player() ? new ItemStack(ModItems.LUCK_ESSENCE.get(), 4)
                    : new ItemStack(ModItems.LUCK_ESSENCE.get(), 1);
            // If the gift does not fit in the inventory, it is dropped at the player.
            if (!g.m_150109_().m_36054_(gift)) g.m_36176_(gift, false);
            g.m_213846_(Component.m_237110_("message.lanlalin.festival",
                    ctx.player() != null ? ctx.player().m_5446_() : Component.m_237113_("?"))
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            level.m_8767_(ParticleTypes.f_123748_, g.m_20185_(), g.m_20186_() + 2, g.m_20189_(), 15, .4, .4, .4, 0);
        }
        OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(Items.f_42502_, 2), OutcomeHelpers.stack(Items.f_42688_, 16),
                OutcomeHelpers.stack(Items.f_42677_, 16));
        // The award needs at least two guests, which is the activator plus one other when the
        // activator is in range.
        if (ctx.player() != null && guests.size() >= 2) Advancements.award(ctx.player(), "festival");
    }

    // ================== Double Luck ==================
    /** Sets the double-luck flag in the player's luck data. */
    public static void doubleLuck(OutcomeContext ctx) {
        ServerPlayer p = ctx.player();
        // Without a player, three shards drop instead and no flag is set.
        if (p == null) { OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(3)); return; }
        PlayerLuckData d = PlayerLuckData.get(p);
        d.doubleLuck = true;
        // The flag only persists after save is called on the player's data.
        d.save(p);
        OutcomeHelpers.ring(ctx.level(), ctx.center(), OutcomeHelpers.dust(0xC05CFF, 1.5f), 1.4, 30);
        OutcomeHelpers.ring(ctx.level(), ctx.center().m_82520_(0, .6, 0), OutcomeHelpers.dust(0xC05CFF, 1.5f), 1.0, 24);
        p.m_5661_(Component.m_237115_("message.lanlalin.double_luck")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), false);
        OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(2));
    }

    // ================== Echo Chamber ==================
    /** Drops luck essence, and pity nudges +5 toward Legendary. */
    public static void echo(OutcomeContext ctx) {
        ServerPlayer p = ctx.player();
        // The essence drops even when there is no player; only the pity bump needs one.
        OutcomeHelpers.burst(ctx, new ItemStack(ModItems.LUCK_ESSENCE.get(), 2));
        if (p == null) return;
        PlayerLuckData d = PlayerLuckData.get(p);
        d.pityLegendary += 5;
        d.save(p);
        ctx.level().m_8767_(ParticleTypes.f_123789_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 60, .5, .8, .5, 0.05);
        // The count shown is computed after the +5, so it already reflects the bump.
        p.m_5661_(Component.m_237110_("message.lanlalin.echo",
                LuckyRoller.opensUntilLegendary(d)).m_130940_(ChatFormatting.LIGHT_PURPLE), false);
    }

    // ================== Clover Meadow ==================
    /** Scatter 4-leaf clovers on nearby valid grass. */
    public static void cloverMeadow(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        int placed = 0;
        // Up to 40 random tries, stopping early after 8 placements. Offsets run from −4 to 4 in x
        // and z and from −1 to 1 in y.
        for (int i = 0; i < 40 && placed < 8; i++) {
            BlockPos p = ctx.pos().m_7918_(ctx.random().m_188503_(9) - 4, ctx.random().m_188503_(3) - 1, ctx.random().m_188503_(9) - 4);
            // The block below must be exactly the block type checked here, and placeSafe must
            // succeed as well.
            if (level.m_8055_(p.m_7495_()).m_60713_(Blocks.f_50440_)
                    && OutcomeHelpers.placeSafe(level, p, ModBlocks.FOUR_LEAF_CLOVER.get().m_49966_())) {
                placed++;
                level.m_8767_(ParticleTypes.f_123748_, p.m_123341_() + .5, p.m_123342_() + .5, p.m_123343_() + .5, 5, .2, .2, .2, 0);
            }
        }
        OutcomeHelpers.sound(ctx, ModSounds.CLOVER.get(), 1, 1);
        // Items make up for unplaced clovers, with a minimum of two: 0 placed gives 8, 5 placed
        // gives 3, and 8 placed gives 2.
        OutcomeHelpers.burst(ctx, new ItemStack(ModItems.FOUR_LEAF_CLOVER.get(), Math.max(2, 8 - placed)));
    }

    // ================== Companion Spirit ==================
    /** A wolf tamed to the player, with a lucky name and a lime collar. */
    public static void companion(OutcomeContext ctx) {
        ServerPlayer p = ctx.player();
        // Without a player, there is no wolf to tame, so only eight items drop.
        if (p == null) { OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(Items.f_42500_, 8)); return; }
        Wolf wolf = EntityType.f_20499_.m_20615_(ctx.level());
        if (wolf == null) return;
        Vec3 c = ctx.center();
        wolf.m_7678_(c.f_82479_, c.f_82480_, c.f_82481_, 0, 0);
        wolf.m_21828_(p);
        wolf.m_30397_(DyeColor.LIME);
        wolf.m_6593_(Component.m_237113_(
                new String[]{"Clover", "Lucky", "Fortune", "Jackpot", "Dice"}[ctx.random().m_188503_(5)])
                .m_130940_(ChatFormatting.GREEN));
        // Max health is raised before health is set, because health is clamped to the current
        // maximum; in the other order the wolf would stay at its old maximum.
        wolf.m_21051_(Attributes.f_22276_).m_22100_(30);
        wolf.m_21153_(30);
        ctx.level().m_7967_(wolf);
        ctx.level().m_8767_(ParticleTypes.f_123750_, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 8, .4, .4, .4, 0);
        OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(Items.f_42500_, 6), OutcomeHelpers.stack(Items.f_42580_, 8));
    }

    // ================== Fake Creeper Prank ==================
    /** Hissing creeper with a twist: it vanishes into a poof + loot, never explodes. */
    public static void fakeCreeper(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Creeper creeper = EntityType.f_20558_.m_20615_(level);
        // If the creeper cannot be created, a single shard drops instead.
        if (creeper == null) { OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1)); return; }
        Vec3 c = ctx.center();
        creeper.m_7678_(c.f_82479_ + 1, c.f_82480_, c.f_82481_, 0, 0);
        creeper.m_21557_(true);
        creeper.m_20331_(true);
        level.m_7967_(creeper);
        // Tracked for 40 ticks, longer than the 30-tick wait before the poof below.
        TempEntities.track(level, creeper, 40, true);
        level.m_5594_(null, ctx.pos(), SoundEvents.f_11837_, SoundSource.HOSTILE, 1, 1);
        // At tick 30 a creeper that is still alive vanishes and drops loot. If it was removed
        // before then, no loot drops.
        Scheduler.schedule(30, () -> {
            if (!creeper.m_6084_()) return;
            level.m_8767_(ParticleTypes.f_123759_, creeper.m_20185_(), creeper.m_20186_() + 1, creeper.m_20189_(), 20, .3, .5, .3, 0.05);
            for (int col : new int[]{0xFF66CC, 0x66CCFF, 0xFFFF66, 0x66FF66}) level.m_8767_(
                    OutcomeHelpers.dust(col, 1.5f), creeper.m_20185_(), creeper.m_20186_() + 1, creeper.m_20189_(), 12, .6, .6, .6, 0);
            level.m_5594_(null, creeper.m_20183_(), ModSounds.PRANK.get(), SoundSource.HOSTILE, 1, 1.3f);
            creeper.m_146870_();
            OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1), OutcomeHelpers.stack(Items.f_42403_, 4));
        });
    }

    // ================== Bee Garden ==================
    /** Honey kit + two bees. */
    public static void beeGarden(OutcomeContext ctx) {
        OutcomeHelpers.burst(ctx,
                OutcomeHelpers.stack(Items.f_42785_, 1), OutcomeHelpers.stack(Items.f_42787_, 4),
                OutcomeHelpers.stack(Items.f_42784_, 6), OutcomeHelpers.stack(Items.f_42781_, 1),
                OutcomeHelpers.stack(Items.f_42206_, 4), OutcomeHelpers.stack(Items.f_42574_, 1));
        // Two bees spawn one block above the center; a null from the factory skips just that bee.
        for (int i = 0; i < 2; i++) {
            Bee bee = EntityType.f_20550_.m_20615_(ctx.level());
            if (bee != null) {
                bee.m_7678_(ctx.center().f_82479_, ctx.center().f_82480_ + 1, ctx.center().f_82481_, 0, 0);
                ctx.level().m_7967_(bee);
            }
        }
    }

    // ---- slot machine, living constellation, fountains and lottery cinematics ----

    private static final Item[] SYMBOLS = {Items.f_42415_, Items.f_42616_, Items.f_42417_, Items.f_42410_};

    public static void slots(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Vec3 base = ctx.center().m_82520_(0, 1.6, 0);
        RandomSource rng = ctx.random();
        int a = rng.m_188503_(SYMBOLS.length);
        // The second reel copies the first 40% of the time and otherwise draws freely, so it can
        // still match by chance.
        int b = rng.m_188501_() < 0.4f ? a : rng.m_188503_(SYMBOLS.length);
        // The third reel copies the second 30% of the time, which makes a triple far likelier than
        // 1 in 64.
        int c = rng.m_188501_() < 0.3f ? b : rng.m_188503_(SYMBOLS.length);
        final int[] result = {a, b, c};

        Display.ItemDisplay[] reels = new Display.ItemDisplay[3];
        // Crossing the direction to the player with up gives a horizontal axis across the player's
        // view, and the reels sit at −0.75, 0 and +0.75 along it. Vec3.normalize yields zero for a
        // near-zero vector, which the next check turns into +x.
        Vec3 side = ctx.player() != null
                ? ctx.player().m_20182_().m_82546_(ctx.center()).m_82537_(new Vec3(0, 1, 0)).m_82541_()
                : new Vec3(1, 0, 0);
        if (side.m_82556_() < 0.0001) side = new Vec3(1, 0, 0);
        for (int i = 0; i < 3; i++) {
            reels[i] = Displays.spawn(level, base.m_82549_(side.m_82490_((i - 1) * 0.75)),
                    new ItemStack(SYMBOLS[i]), 0.6f, "center", 110);
        }
        OutcomeHelpers.sound(ctx, ModSounds.SLOTS_SPIN.get(), 1f, 1f);
        final int spinTicks = 60;
        // Frames run every three ticks from tick 2 to tick 98.
        for (int t = 2; t < spinTicks + 40; t += 3) {
            final int tt = t;
            Scheduler.schedule(tt, () -> {
                for (int i = 0; i < 3; i++) {
                    // The reels stop at ticks 40, 58 and 76. A reel changes only on frames before
                    // its stop tick, such as 38, 56 and 74, so no frame overwrites a final symbol.
                    int stopAt = spinTicks - 20 + i * 18;
                    if (tt < stopAt && reels[i] != null && reels[i].m_6084_()) {
                        // Adding i to tt / 3 keeps the three reels showing different symbols while
                        // they spin.
                        setItem(reels[i], new ItemStack(SYMBOLS[(tt / 3 + i) % SYMBOLS.length]));
                    }
                }
                // Of the frame ticks, 2, 14, 26, 38, 50, 62 and 74 satisfy tt % 12 == 2 and come
                // before 76, so seven spin sounds play.
                if (tt % 12 == 2 && tt < spinTicks + 16) {
                    level.m_5594_(null, ctx.pos(), ModSounds.SLOTS_SPIN.get(), SoundSource.BLOCKS, 0.5f, 1.2f);
                }
            });
        }
        for (int i = 0; i < 3; i++) {
            final int idx = i;
            Scheduler.schedule(spinTicks - 20 + i * 18, () -> {
                setItem(reels[idx], new ItemStack(SYMBOLS[result[idx]]));
                Displays.animate(reels[idx], 0.8f, 0, 0, 3);
                level.m_5594_(null, ctx.pos(), ModSounds.SLOTS_STOP.get(), SoundSource.BLOCKS,
                        1f, 0.9f + idx * 0.1f);
                Vec3 p = reels[idx] != null ? reels[idx].m_20182_() : base;
                level.m_8767_(ParticleTypes.f_123797_, p.f_82479_, p.f_82480_, p.f_82481_, 8, 0.15, 0.15, 0.15, 0.1);
            });
        }
        // Runs at tick 84, after the last reel stops at tick 76.
        Scheduler.schedule(spinTicks + 24, () -> {
            boolean jackpot = a == b && b == c;
            // A pair means exactly two reels match, since a jackpot is excluded.
            boolean pair = !jackpot && (a == b || b == c || a == c);
            if (jackpot) {
                // A jackpot on one particular symbol gives one of it plus a different item; any
                // other symbol gives six of it plus two essence.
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
            // Each reel display is handed to Displays.removeLater with a 30-tick delay.
            for (Display.ItemDisplay d : reels) Displays.removeLater(d, 30);
        });
    }

    private static void setItem(Display.ItemDisplay d, ItemStack stack) {
        // Null or dead displays are left alone, so callers need not check.
        if (d == null || !d.m_6084_()) return;
        // Swap the shown item by round-tripping the entity's saved data.
        CompoundTag tag = new CompoundTag();
        d.m_20240_(tag);
        // Only the item key in the saved data is replaced; every other saved field is loaded back
        // as it was.
        tag.m_128365_("item", stack.m_41739_(new CompoundTag()));
        d.m_20258_(tag);
    }

    public static void constellation(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        Vec3 center = ctx.center().m_82520_(0, 3, 0);
        final int n = 8;
        Display.ItemDisplay[] stars = new Display.ItemDisplay[n];
        for (int i = 0; i < n; i++) {
            // All eight stars start at the center, live for 100 ticks, and move out to their orbit
            // on the first step.
            stars[i] = Displays.spawn(level, center, new ItemStack(Items.f_42686_), 0.35f, "center", 100);
        }
        OutcomeHelpers.sound(ctx, ModSounds.MYTHIC_AMBIENT.get(), 1f, 1.4f);
        for (int step = 0; step < 24; step++) {
            final int s = step;
            // Twenty-four steps run at ticks 1, 3, …, 47.
            Scheduler.schedule(1 + s * 2, () -> {
                // The radius is 2.2 for steps 0 to 13, then 2.2 × (1 − (s − 14) / 10) + 0.1: 2.3
                // at step 14 and 0.32 at step 23, pulling the stars inward.
                double radius = s < 14 ? 2.2 : 2.2 * (1.0 - (s - 14) / 10.0) + 0.1;
                for (int i = 0; i < n; i++) {
                    // Stars sit 45 degrees apart, and the whole ring turns 0.18 radians per step.
                    double ang = s * 0.18 + (i * Math.PI * 2 / n);
                    // Each star bobs by up to 0.25 blocks, with its phase offset by its index.
                    Vec3 p = center.m_82520_(Math.cos(ang) * radius,
                            Math.sin(s * 0.3 + i) * 0.25, Math.sin(ang) * radius);
                    Displays.move(stars[i], p);
                    if (s % 3 == 0) {
                        level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
                    }
                }
            });
        }
        // Runs at tick 52, after the last step at tick 47. Passing a non-negative colour to
        // burstAt gives this loot a beam.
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
        // Eight one-shard bursts run at ticks 1 to 22. Each goes through burst, so EPIC or higher
        // rarities give every shard a beam.
        OutcomeHelpers.repeat(8, 3, i -> {
            OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1));
            // Pitch climbs from 0.6 to 1.44 over the eight waves.
            ctx.level().m_5594_(null, ctx.pos(), SoundEvents.f_12211_.get(),
                    SoundSource.BLOCKS, 0.8f, 0.6f + i * 0.12f);
            ctx.level().m_8767_(ParticleTypes.f_123748_, ctx.center().f_82479_,
                    ctx.center().f_82480_ + 0.8, ctx.center().f_82481_, 4, 0.2, 0.3, 0.2, 0.05);
        });
    }

    public static void lotteryFever(OutcomeContext ctx) {
        ServerLevel level = ctx.level();
        // Three tickets drop at once; the display below only plays the scratch effect.
        OutcomeHelpers.burst(ctx, new ItemStack(ModItems.LOTTERY_TICKET.get(), 3));
        Vec3 at = ctx.center().m_82520_(0, 1.8, 0);
        Display.ItemDisplay ticket = Displays.spawn(level, at, new ItemStack(ModItems.LOTTERY_TICKET.get()),
                0.6f, "center", 60);
        for (int i = 0; i < 6; i++) {
            final int k = i;
            // Six scratches run at ticks 2 to 22.
            Scheduler.schedule(2 + i * 4, () -> {
                level.m_5594_(null, ctx.pos(), ModSounds.SCRATCH.get(), SoundSource.BLOCKS, 0.7f, 1f + k * 0.05f);
                level.m_8767_(OutcomeHelpers.dust(0xC0C0C8, 0.6f), at.f_82479_, at.f_82480_, at.f_82481_,
                        5, 0.2, 0.1, 0.2, 0);
                // Scale grows from 0.6 to 0.8 while the tilt alternates between +0.25 and −0.25.
                Displays.animate(ticket, 0.6f + k * 0.04f, 0, k % 2 == 0 ? 0.25f : -0.25f, 3);
            });
        }
        // The reveal runs at tick 28 and removes the display, well before its 60-tick lifetime
        // ends.
        Scheduler.schedule(28, () -> {
            if (ticket != null && ticket.m_6084_()) ticket.m_146870_();
            // A 25% chance gives a RUSTY-tier lucky block with the jackpot sound; otherwise one
            // essence drops with the coin sound.
            boolean big = ctx.random().m_188501_() < 0.25f;
            OutcomeHelpers.burstAt(level, at, ctx.player(), ctx.random(),
                    big ? new ItemStack(ModItems.luckyBlock(LuckyTier.RUSTY))
                            : new ItemStack(ModItems.LUCK_ESSENCE.get()));
            OutcomeHelpers.sound(ctx, big ? ModSounds.JACKPOT.get() : ModSounds.COIN_WIN.get(), 1f, 1f);
            level.m_8767_(ParticleTypes.f_123767_, at.f_82479_, at.f_82480_, at.f_82481_, 20, 0.3, 0.3, 0.3, 0.3);
        });
    }

    private Spectacles() {}
}
