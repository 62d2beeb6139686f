// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;   // literal contents, null when translatable
    private final String key;    // translation key, null when literal
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    public static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args.clone());
    }

    /** Literal text, or null for a translatable component. */
    public String getText() { return text; }

    /** Translation key, or null for a literal component. */
    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    public MutableComponent setStyle(Style s) {
        this.style = s;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String s) { return m_7220_(literal(s)); }

    public MutableComponent m_130940_(ChatFormatting f) { return setStyle(style.applyFormat(f)); }

    public MutableComponent m_130944_(ChatFormatting... fs) {
        for (ChatFormatting f : fs) style = style.applyFormat(f);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }

    /** The contents alone as plain text (translated, arguments filled in), without siblings. */
    public String contentsText() { return key == null ? text : Language.format(key, args); }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(contentsText());
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args.clone());
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(text, m.text) && Objects.equals(key, m.key)
                && Arrays.equals(args, m.args) && style.equals(m.style) && siblings.equals(m.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), style, siblings); }

    /**
     * Minecraft's toString gives a debug form of the contents, style and siblings. This stub
     * returns the plain text from getString instead.
     */
    @Override
    public String toString() { return getString(); }
}
