// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A stack of transforms; push copies the top, pop drops it. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void m_85836_() { stack.push(new Pose(new Matrix4f(stack.peek().pose))); }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped more often than pushed");
        stack.pop();
    }

    public Pose m_85850_() { return stack.peek(); }

    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) { stack.peek().pose.scale(x, y, z); }

    public void m_252781_(Quaternionf q) { stack.peek().pose.rotate(q); }

    /** Number of pushes not yet popped (0 when balanced). */
    public int depth() { return stack.size() - 1; }

    /** The point (x, y, z) under the current transform. */
    public Vector3f apply(float x, float y, float z) { return stack.peek().pose.transformPosition(x, y, z, new Vector3f()); }

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f m_252922_() { return pose; }
    }
}
