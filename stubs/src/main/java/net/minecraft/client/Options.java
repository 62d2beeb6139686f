// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/** The client options the mod reads. */
public class Options {
    /** F1: the HUD is hidden. */
    public boolean f_92062_;
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E);
    private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);

    public OptionInstance<Double> m_231924_() { return screenEffectScale; }
}
