// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.renderer;

/** A named render layer; the stand-in only uses it to sort counted vertices. */
public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType LIGHTNING = new RenderType("lightning");

    private final String name;

    protected RenderType(String name) { this.name = name; }

    public static RenderType m_110463_() { return CUTOUT; }

    public static RenderType m_110466_() { return TRANSLUCENT; }

    /** Additive, untextured: glows and beams. */
    public static RenderType m_110502_() { return LIGHTNING; }

    @Override
    public String toString() { return name; }
}
