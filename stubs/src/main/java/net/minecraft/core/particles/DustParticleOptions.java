// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.core.particles;

import java.util.Locale;
import org.joml.Vector3f;

/** A coloured dust particle: red, green, blue in 0..1 and a size. */
public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() { return ParticleTypes.f_123811_; }

    @Override
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", m_6012_().id(), color.x(), color.y(), color.z(), scale);
    }
}
