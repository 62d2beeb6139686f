// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

/** The client's translations (the same English lang table as Component text). */
public class I18n {
    public static String m_118938_(String key, Object... args) { return Language.format(key, args); }

    public static boolean m_118936_(String key) { return Language.has(key); }
}
