// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.util.profiling;

/** Timing sections; the stand-in does not profile. */
public interface ProfilerFiller {
    ProfilerFiller f_18554_ = new ProfilerFiller() {
    };
}
