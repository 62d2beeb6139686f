package com.lanlalin.outcome;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Rarity;
import com.lanlalin.registry.ModItems;
import com.lanlalin.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Building blocks for lucky outcomes: item delivery, effects, particles,
 * sounds and fireworks.
 *
 * <p>All item delivery goes through {@link #burst} / {@link #burstAt}, which
 * spawn the stacks one after another as item entities.</p>
 */
public final class OutcomeHelpers {

    // ---- stacks ---------------------------------------------------------

    public static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /** A stack with the given enchantments applied, as alternating enchantment/level pairs. */
    public static ItemStack ench(Item item, Object... enchantmentsAndLevels) {
        ItemStack s = new ItemStack(item);
        // Pairs are read as enchantment then Integer level; a trailing unpaired element is
        // ignored, and any other element type fails the cast with a ClassCastException.
        for (int i = 0; i + 1 < enchantmentsAndLevels.length; i += 2) {
            s.m_41663_((Enchantment) enchantmentsAndLevels[i], (Integer) enchantmentsAndLevels[i + 1]);
        }
        return s;
    }

    /** A potion item with the given potion contents. */
    public static ItemStack potion(Item bottle, Potion potion, int count) {
        ItemStack s = PotionUtils.m_43549_(new ItemStack(bottle), potion);
        s.m_41764_(count);
        return s;
    }

    /** Gives stacks a translated, non-italic name. */
    public static ItemStack named(ItemStack s, String translationKey) {
        s.m_41714_(Component.m_237115_(translationKey).m_130938_(st -> st.m_131155_(false)));
        return s;
    }

    // ---- the big one: item delivery -------------------------------------

    /** Burst with the default origin (above the action); epic and better rarities get a loot beam. */
    public static void burst(OutcomeContext ctx, ItemStack... stacks) {
        // The origin sits 0.25 above the centre, and only EPIC and better pass a colour, so lower
        // tiers get -1 and no beam.
        burstAt(ctx.level(), ctx.center().m_82520_(0.0, 0.25, 0.0), ctx.player(), ctx.random(),
            ctx.rarity().atLeast(Rarity.EPIC) ? ctx.rarity().color : -1, stacks);
    }

    /** Burst from an explicit origin, without a loot beam. */
    public static void burstAt(ServerLevel level, Vec3 origin, ServerPlayer owner,
                               RandomSource random, ItemStack... stacks) {
        burstAt(level, origin, owner, random, -1, stacks);
    }

    /**
     * Spawns loot as item entities that pop out one after another, nudged
     * towards the owner. A negative {@code beamColor} means no loot beam.
     */
    public static void burstAt(ServerLevel level, Vec3 origin, ServerPlayer owner,
                               RandomSource random, int beamColor, ItemStack... stacks) {
        // Merging first means equal stacks become fewer entities and fewer scheduled tasks. If
        // every input is null or empty, nothing is scheduled.
        List<ItemStack> merged = merge(stacks);
        // The lock is read once per call, so a config change mid-burst does not affect stacks
        // already queued.
        int lock = LuckyConfig.LOOT_LOCK_TICKS.get();
        for (int i = 0, n = merged.size(); i < n; i++) {
            final ItemStack stack = merged.get(i);
            // Stack i spawns at tick 1 + 2i, so three stacks land at ticks 1, 3 and 5. Each task
            // spawns its own copy, leaving the merged list untouched.
            Scheduler.schedule(1 + i * 2, () -> {
                ItemEntity e = new ItemEntity(level, origin.f_82479_, origin.f_82480_, origin.f_82481_, stack.m_41777_());
                // Random horizontal scatter of up to ±0.09 per axis before the pull towards the
                // owner.
                double vx = (random.m_188500_() - 0.5) * 0.18;
                double vz = (random.m_188500_() - 0.5) * 0.18;
                // Loot flies towards the player a little
                if (owner != null && owner.m_9236_() == level) {
                    Vec3 dir = owner.m_20182_().m_82546_(origin);
                    // Clamping the length at 1 avoids dividing by zero when the owner stands at
                    // the origin. A player 0.5 blocks away gets half the full 0.12 nudge instead
                    // of an inflated one.
                    double len = Math.max(1.0, dir.m_82553_());
                    vx += dir.f_82479_ / len * 0.12;
                    vz += dir.f_82481_ / len * 0.12;
                }
                // Upward speed is between 0.32 and 0.44.
                e.m_20334_(vx, 0.32 + random.m_188500_() * 0.12, vz);
                e.m_32010_(8);
                // With no owner or a lock of zero or less, the item is never tied to anyone. The
                // lock counts from this spawn tick, not from the burst call.
                if (owner != null && lock > 0) {
                    e.m_266426_(owner.m_20148_());
                    // A weak reference keeps the pending release from holding a removed entity.
                    // The alive check skips items that were already picked up or despawned.
                    WeakReference<ItemEntity> ref = new WeakReference<>(e);
                    Scheduler.schedule(lock, () -> { ItemEntity ie = ref.get(); if (ie != null && ie.m_6084_()) ie.m_266426_(null); });
                }
                e.m_146915_(false);
                level.m_7967_(e);
                if (beamColor >= 0) lootBeam(level, e, beamColor);
                level.m_8767_(ParticleTypes.f_123810_, origin.f_82479_, origin.f_82480_, origin.f_82481_, 2, 0.1, 0.1, 0.1, 0.02);
            });
        }
    }

    /**
     * A particle beam above a dropped item, pulsing for a few seconds while
     * the item lies on the ground.
     */
    public static void lootBeam(ServerLevel level, ItemEntity e, int color) {
        WeakReference<ItemEntity> ref = new WeakReference<>(e);
        DustParticleOptions dust = dust(color, 0.7f);
        // Twelve pulses at ticks 13, 18 … 68. A skipped pulse does not cancel the later ones, so
        // an item that lands late still gets the remaining pulses.
        for (int k = 1; k <= 12; k++) {
            Scheduler.schedule(8 + k * 5, () -> {
                ItemEntity ie = ref.get();
                if (ie == null || !ie.m_6084_() || !ie.m_20096_()) return; // gone or not on the ground: skip this pulse
                for (int j = 0; j < 4; j++) {
                    // Four dust points stacked 0.45 apart, from 0.3 to 1.65 above the item.
                    level.m_8767_(dust, ie.m_20185_(), ie.m_20186_() + 0.3 + j * 0.45, ie.m_20189_(), 1, 0.02, 0.1, 0.02, 0);
                }
                if (level.f_46441_.m_188503_(3) == 0) {
                    level.m_8767_(ParticleTypes.f_123810_, ie.m_20185_(), ie.m_20186_() + 2.0, ie.m_20189_(), 1, 0.05, 0.1, 0.05, 0.01);
                }
            });
        }
    }

    /** Merges equal stacks up to their max stack size, skipping null and empty ones. */
    public static List<ItemStack> merge(ItemStack... stacks) {
        // Output keeps first-appearance order. Inputs are copied, so the caller's stacks are never
        // changed.
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack s : stacks) {
            if (s == null || s.m_41619_()) continue;
            ItemStack rest = s.m_41777_();
            for (ItemStack o : out) {
                // Only stacks that still have room take more. Once a stack is full, later equal
                // stacks start a new entry.
                if (ItemStack.m_150942_(o, rest) && o.m_41613_() < o.m_41741_()) {
                    int move = Math.min(rest.m_41613_(), o.m_41741_() - o.m_41613_());
                    o.m_41769_(move);
                    rest.m_41774_(move);
                    if (rest.m_41619_()) break;
                }
            }
            while (!rest.m_41619_()) out.add(rest.m_41620_(rest.m_41741_()));
        }
        return out;
    }

    // ---- player-facing sugar --------------------------------------------

    public static void xp(OutcomeContext ctx, int amount) {
        Vec3 c = ctx.center();
        ExperienceOrb.m_147082_(ctx.level(), c, amount);
    }

    public static void effect(OutcomeContext ctx, MobEffectInstance... effects) {
        if (ctx.player() == null) return;
        // Each effect is copied, so the caller's instances can be reused across outcomes. Without
        // a player this is a no-op.
        for (MobEffectInstance e : effects) ctx.player().m_7292_(new MobEffectInstance(e));
    }

    /**
     * Places a block only where the position is loaded, inside the world
     * border, air or replaceable and free of fluid, and reports whether it was
     * placed. It never overwrites a solid block.
     */
    public static boolean placeSafe(ServerLevel level, BlockPos pos, BlockState state) {
        if (!level.m_46739_(pos) || !level.m_6857_().m_61937_(pos)) return false;
        BlockState cur = level.m_8055_(pos);
        if (!cur.m_60795_() && !cur.m_247087_()) return false;
        if (!level.m_6425_(pos).m_76178_()) return false;
        return level.m_7731_(pos, state, 3);
    }

    public static DustParticleOptions dust(int rgb, float size) {
        // Takes 0xRRGGBB and ignores any higher byte. For example, 0xFF4F7B gives about 1.0, 0.31
        // and 0.48.
        return new DustParticleOptions(new Vector3f(
            ((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f), size);
    }

    public static void particles(ServerLevel level, ParticleOptions p, Vec3 at, int count, double spread, double speed) {
        level.m_8767_(p, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, speed);
    }

    public static void sound(OutcomeContext ctx, SoundEvent s, float vol, float pitch) {
        ctx.level().m_5594_(null, ctx.pos(), s, SoundSource.BLOCKS, vol, pitch);
    }

    /** A horizontal ring of particles around {@code c}. */
    public static void ring(ServerLevel level, Vec3 c, ParticleOptions p, double radius, int points) {
        for (int i = 0; i < points; i++) {
            // Points are evenly spaced by angle; a count of zero draws nothing.
            double a = 2 * Math.PI * i / points;
            level.m_8767_(p, c.f_82479_ + Math.cos(a) * radius, c.f_82480_, c.f_82481_ + Math.sin(a) * radius, 1, 0, 0.02, 0, 0);
        }
    }

    // ---- celebrations ---------------------------------------------------

    /** Spawns a firework rocket with one explosion of the given colours and shape. */
    public static void firework(ServerLevel level, Vec3 at, RandomSource random, int[] colors, int shape) {
        ItemStack rocket = new ItemStack(Items.f_42688_);
        CompoundTag fw = rocket.m_41698_("Fireworks");
        fw.m_128344_("Flight", (byte) 2);
        ListTag explosions = new ListTag();
        CompoundTag ex = new CompoundTag();
        ex.m_128344_("Type", (byte) shape);
        ex.m_128379_("Flicker", random.m_188499_());
        ex.m_128379_("Trail", true);
        ex.m_128385_("Colors", colors);
        ex.m_128385_("FadeColors", new int[]{0xFFFFFF});
        explosions.add(ex);
        fw.m_128365_("Explosions", explosions);
        FireworkRocketEntity e = new FireworkRocketEntity(level, at.f_82479_, at.f_82480_, at.f_82481_, rocket);
        level.m_7967_(e);
    }

    /** A staggered show of {@code rockets} with colours picked from the given palette. */
    public static void fireworkShow(OutcomeContext ctx, int rockets, int[] colors) {
        ServerLevel level = ctx.level();
        Vec3 c = ctx.center();
        RandomSource r = ctx.random();
        for (int i = 0; i < rockets; i++) {
            // Rocket i fires at tick 1 + 6i, up to ±4 blocks sideways and 2 above the centre.
            // Colours and shape are drawn when it fires, and the palette must not be empty.
            int delay = i * 6;
            Scheduler.schedule(delay + 1, () -> firework(level,
                c.m_82520_((r.m_188500_() - 0.5) * 8, 2.0, (r.m_188500_() - 0.5) * 8), r,
                new int[]{colors[r.m_188503_(colors.length)], colors[r.m_188503_(colors.length)]}, r.m_188503_(5)));
        }
    }

    /** The palette a tier celebrates in. */
    public static int[] rarityColors(Rarity r) {
        // A new array on each call, so callers may change it freely.
        return new int[]{r.color, 0xFFFFFF, r.color};
    }

    /** Shortcut to the currency item. */
    public static ItemStack shard(int n) {
        return new ItemStack(ModItems.LUCK_SHARD.get(), n);
    }

    /**
     * Runs {@code action} {@code times} times, {@code intervalTicks} apart,
     * passing the iteration index.
     */
    public static void repeat(int times, int intervalTicks, IntConsumer action) {
        for (int i = 0; i < times; i++) {
            final int k = i;
            // k copies i because the lambda needs an effectively final value. Runs start at tick
            // 1, so with times 3 and interval 4 they fall at ticks 1, 5 and 9. A times value of
            // zero or less schedules nothing.
            Scheduler.schedule(1 + i * intervalTicks, () -> action.accept(k));
        }
    }

    public static Supplier<ItemStack> icon(Item item) {
        // Every call to the supplier yields a new stack.
        return () -> new ItemStack(item);
    }

    private OutcomeHelpers() {}
}
