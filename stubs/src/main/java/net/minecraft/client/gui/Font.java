// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;

/** The text font, with every character 6 pixels wide (5 plus 1 spacing) and lines 9 pixels high. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        if (text == null) return 0;
        int n = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            // A section sign starts a formatting code, which takes no room.
            if (text.charAt(i) == '\u00A7' && i + 1 < text.length()) { i++; continue; }
            n++;
        }
        return n * CHAR_WIDTH;
    }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /** Splits into lines no wider than maxWidth: at spaces where possible, inside a word if it must, and at line breaks. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            String rest = para;
            while (m_92895_(rest) > maxWidth) {
                String fit = m_92834_(rest, maxWidth);
                if (fit.isEmpty()) fit = rest.substring(0, rest.offsetByCodePoints(0, 1));
                int cut = fit.length();
                int space = fit.lastIndexOf(' ');
                if (space > 0 && cut < rest.length() && rest.charAt(cut) != ' ') cut = space;
                out.add(FormattedCharSequence.forward(rest.substring(0, cut), text.getStyle()));
                rest = rest.substring(cut).stripLeading();
            }
            out.add(FormattedCharSequence.forward(rest, text.getStyle()));
        }
        return out;
    }

    /** The longest start of the text that fits in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            if (m_92895_(text.substring(0, next)) > maxWidth) break;
            end = next;
        }
        return text.substring(0, end);
    }

    /** The longest start of the text that fits in maxWidth, keeping the text's style. */
    public Component m_92854_(Component text, int maxWidth) {
        MutableComponent cut = Component.m_237113_(m_92834_(text.getString(), maxWidth));
        return cut.setStyle(text.getStyle());
    }
}
