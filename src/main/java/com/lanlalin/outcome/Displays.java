package com.lanlalin.outcome;

import com.lanlalin.util.Scheduler;
import com.lanlalin.util.TempEntities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Helpers for floating item display entities. Displays animate smoothly via
 * interpolation when updated in place (no respawn).
 */
public final class Displays {

    private Displays() {}

    /** Spawn an item display at {@code at}, full brightness, auto-cleaned after {@code lifeTicks}. */
    @Nullable
    public static Display.ItemDisplay spawn(ServerLevel level, Vec3 at, ItemStack stack,
                                             float scale, String billboard, int lifeTicks) {
        // Creation can return null, so callers of spawn must handle a null display.
        Display.ItemDisplay d = EntityType.f_268643_.m_20615_(level);
        if (d == null) return null;
        d.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        CompoundTag t = new CompoundTag();
        // The current state is saved first so the load below keeps every field not overwritten
        // here.
        d.m_20240_(t);
        t.m_128365_("item", stack.m_41739_(new CompoundTag()));
        t.m_128359_("item_display", "fixed");
        t.m_128359_("billboard", billboard);       // e.g. "vertical" = face the player
        t.m_128365_("transformation", transform(scale, 0f, 0f));
        CompoundTag br = new CompoundTag();        // always full brightness
        br.m_128405_("sky", 15);
        br.m_128405_("block", 15);
        t.m_128365_("brightness", br);
        t.m_128350_("shadow_radius", 0F);          // no shadow
        d.m_20258_(t);
        level.m_7967_(d);
        // Registered for automatic removal after lifeTicks.
        TempEntities.track(level, d, lifeTicks, false);
        return d;
    }

    /** Animate an existing display to a new scale/angle over {@code ticks} (smooth client interpolation). */
    public static void animate(Display.ItemDisplay d, float scale, float yaw, float roll, int ticks) {
        // Null or removed displays are ignored, so late scheduled animations do nothing.
        if (d == null || !d.m_6084_()) return;
        CompoundTag t = new CompoundTag();
        d.m_20240_(t);
        t.m_128365_("transformation", transform(scale, yaw, roll));
        t.m_128405_("interpolation_duration", ticks);
        // Together with the new transformation, this makes clients interpolate from the old state
        // over the given ticks instead of jumping.
        t.m_128405_("start_interpolation", 0);
        d.m_20258_(t);
    }

    /** Teleport the display to the position {@code to}. */
    public static void move(Display.ItemDisplay d, Vec3 to) {
        if (d != null && d.m_6084_()) d.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    public static void removeLater(Display.ItemDisplay d, int ticks) {
        Scheduler.schedule(ticks, () -> {
            // Checked when the task runs, since the display may already be gone through its
            // lifetime tracking.
            if (d != null && d.m_6084_()) d.m_146870_();
        });
    }

    private static CompoundTag transform(float scale, float yaw, float roll) {
        CompoundTag tr = new CompoundTag();
        tr.m_128365_("translation", floats(0, 0, 0));
        tr.m_128365_("scale", floats(scale, scale, scale));
        // left_rotation quaternion from yaw (Y axis) and roll (Z axis)
        double cy = Math.cos(yaw / 2), sy = Math.sin(yaw / 2);
        double cr = Math.cos(roll / 2), sr = Math.sin(roll / 2);
        float x = (float) (sy * sr), y = (float) (sy * cr), z = (float) (cy * sr), w = (float) (cy * cr);
        tr.m_128365_("left_rotation", floats(x, y, z, w));
        // Identity rotation.
        tr.m_128365_("right_rotation", floats(0, 0, 0, 1));
        return tr;
    }

    private static ListTag floats(float... v) {
        ListTag l = new ListTag();
        for (float f : v) l.add(FloatTag.m_128566_(f));
        return l;
    }
}
