// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** One line of laid-out text (what Font splits a component into). */
public interface FormattedCharSequence {
    String getString();

    Style getStyle();

    static FormattedCharSequence forward(String text, Style style) {
        return new FormattedCharSequence() {
            @Override public String getString() { return text; }
            @Override public Style getStyle() { return style; }
            @Override public String toString() { return text; }
        };
    }
}
