// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /**
     * The nearest entity (in the box, passing the filter, not the shooter) whose box, grown by 0.3, the segment
     * from..to passes through; null when none.
     */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : level.m_6249_(shooter, box, filter)) {
            double t = segmentHit(e, from, to, 0.3);
            if (t < 0) continue;
            Vec3 p = from.m_82549_(to.m_82546_(from).m_82490_(t));
            double d = from.m_82554_(p);
            if (d < best) { best = d; hit = e; at = p; }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }

    /** Fraction 0..1 along from..to where it enters the entity's box grown by grow, or -1. */
    static double segmentHit(Entity e, Vec3 from, Vec3 to, double grow) {
        double w = e.m_20205_() / 2.0 + grow;
        double[] min = {e.m_20185_() - w, e.m_20186_() - grow, e.m_20189_() - w};
        double[] max = {e.m_20185_() + w, e.m_20186_() + e.m_20206_() + grow, e.m_20189_() + w};
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (o[i] < min[i] || o[i] > max[i]) return -1;
            } else {
                double a = (min[i] - o[i]) / d[i], b = (max[i] - o[i]) / d[i];
                t0 = Math.max(t0, Math.min(a, b));
                t1 = Math.min(t1, Math.max(a, b));
                if (t0 > t1) return -1;
            }
        }
        return t0;
    }
}
