package com.lanlalin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Short, decaying camera shake applied to the view angles.
 *
 * Scaled by the vanilla screen effect scale option; no-op when it is zero.
 */
@Mod.EventBusSubscriber(modid = "lanlalin", value = Dist.CLIENT)
public final class CameraShake {

    private static float strength;   // scales the shake amplitude
    private static long start;
    private static final long DURATION = 700L;

    /** Kick a shake. Kicks stronger than the current remaining shake override and reset the timer; weaker ones are ignored. */
    public static void kick(float s) {
        // Compares against what is left of the current shake, not its full strength. A 0.5 kick
        // replaces a 1.0 shake only after more than half of the 700 ms has passed; at 420 ms, 1.0
        // × 0.4 = 0.4 < 0.5.
        if (s > strength * remaining()) {
            strength = s;
            start = System.currentTimeMillis();
        }
    }

    private static float remaining() {
        // Falls linearly from 1 to 0 over DURATION ms and stays at 0 afterwards. Before the first
        // kick, start is 0, so this is 0.
        return Mth.m_14036_(1.0F - (System.currentTimeMillis() - start) / (float) DURATION, 0.0F, 1.0F);
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles e) {
        float k = remaining();
        if (k <= 0.0F || strength <= 0.0F) return;
        float scale = Minecraft.m_91087_().f_91066_
                .m_231924_().m_231551_().floatValue();
        if (scale <= 0.0F) return;
        // Seconds since the kick. The different sine rates per axis keep pitch, yaw and roll out
        // of step.
        float t = (System.currentTimeMillis() - start) / 1000.0F;
        // Oscillation with a k^2 decay envelope.
        float amp = strength * k * k * scale;
        e.setPitch(e.getPitch() + amp * Mth.m_14031_(t * 47.0F) * 1.2F);
        e.setYaw(e.getYaw() + amp * Mth.m_14089_(t * 39.0F) * 1.2F);
        e.setRoll(e.getRoll() + amp * Mth.m_14031_(t * 31.0F) * 0.8F);
    }

    private CameraShake() {}
}
