// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {}

    /** Ticks as m:ss (h:mm:ss from an hour on); a negative (endless) duration gives **:**. */
    public static String m_14404_(int ticks) {
        if (ticks < 0) return "**:**";
        int total = ticks / 20, h = total / 3600, m = total / 60 % 60, s = total % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
    }
}
