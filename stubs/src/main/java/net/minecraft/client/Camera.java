// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The view: at the viewed entity's eyes, looking along its angles (plus any changes of ComputeCameraAngles). */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yaw, pitch, roll;

    public Vec3 m_90583_() { return position; }

    void setup(Entity entity) {
        position = entity.m_146892_();
        yaw = entity.m_146908_();
        pitch = entity.m_146909_();
        roll = 0.0F;
    }

    void setAngles(float yaw, float pitch, float roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public float yaw() { return yaw; }

    public float pitch() { return pitch; }

    public float roll() { return roll; }
}
