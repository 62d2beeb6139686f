// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Reads SNBT text ({a:1,b:"x",c:[1.0d,2.0d],u:[I;1,2,3,4]}); a syntax error is an IllegalArgumentException. */
public class TagParser {
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d|[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?|[-+]?(?:NaN|Infinity)d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f|[-+]?(?:NaN|Infinity)f", Pattern.CASE_INSENSITIVE);
    private static final Pattern INTEGER = Pattern.compile("[-+]?[0-9]+[bsl]?", Pattern.CASE_INSENSITIVE);

    private final String s;
    private int pos;

    private TagParser(String s) { this.s = s; }

    /**
     * Unlike Minecraft's TagParser, whose parseTag reports bad input as a checked
     * CommandSyntaxException, this stub throws an unchecked IllegalArgumentException. The message
     * gives the position and the text read up to it.
     */
    public static CompoundTag m_129359_(String snbt) {
        TagParser p = new TagParser(snbt);
        p.skip();
        CompoundTag t = p.compound();
        p.skip();
        if (p.pos < snbt.length()) throw p.error("trailing data");
        return t;
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException(what + " at position " + pos + ": " + s.substring(0, Math.min(pos, s.length())) + "<--[HERE]");
    }

    private void skip() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }

    private char peek() {
        skip();
        if (pos >= s.length()) throw error("unexpected end");
        return s.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c) throw error("expected '" + c + "'");
        pos++;
    }

    private Tag value() {
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return StringTag.m_129297_(quoted());
        return scalar(token());
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag t = new CompoundTag();
        if (peek() == '}') { pos++; return t; }
        while (true) {
            char c = peek();
            String key = c == '"' || c == '\'' ? quoted() : token();
            if (key.isEmpty()) throw error("expected a key");
            expect(':');
            t.m_128365_(key, value());
            if (peek() == ',') { pos++; continue; }
            expect('}');
            return t;
        }
    }

    private Tag list() {
        expect('[');
        if (pos + 1 < s.length() && s.charAt(pos + 1) == ';') {
            char kind = s.charAt(pos);
            // Minecraft also reads byte arrays ([B;...]) and long arrays ([L;...]). This stub
            // accepts only the int array form and rejects every other typed-array prefix.
            if (kind != 'I') throw error("only int arrays ([I;...]) are supported");
            pos += 2;
            List<Integer> values = new ArrayList<>();
            if (peek() != ']') {
                while (true) {
                    if (!(scalar(token()) instanceof IntTag i)) throw error("expected an int");
                    values.add(i.getAsInt());
                    if (peek() == ',') { pos++; continue; }
                    break;
                }
            }
            expect(']');
            return new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag l = new ListTag();
        if (peek() == ']') { pos++; return l; }
        while (true) {
            Tag v = value();
            try {
                l.add(v);
            } catch (UnsupportedOperationException e) {
                throw error("mixed types in a list");
            }
            if (peek() == ',') { pos++; continue; }
            expect(']');
            return l;
        }
    }

    private String quoted() {
        char q = s.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < s.length()) {
            char c = s.charAt(pos++);
            if (c == '\\') {
                if (pos >= s.length()) break;
                b.append(s.charAt(pos++));
            } else if (c == q) {
                return b.toString();
            } else {
                b.append(c);
            }
        }
        throw error("unclosed string");
    }

    private String token() {
        skip();
        int start = pos;
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+') pos++;
            else break;
        }
        if (pos == start) throw error("expected a value");
        return s.substring(start, pos);
    }

    private static Tag scalar(String t) {
        try {
            if (FLOAT.matcher(t).matches()) return FloatTag.m_128566_(Float.parseFloat(t.substring(0, t.length() - 1)));
            if (DOUBLE.matcher(t).matches()) {
                char last = Character.toLowerCase(t.charAt(t.length() - 1));
                return DoubleTag.m_128500_(Double.parseDouble(last == 'd' ? t.substring(0, t.length() - 1) : t));
            }
            if (INTEGER.matcher(t).matches()) {
                char last = Character.toLowerCase(t.charAt(t.length() - 1));
                String n = Character.isDigit(last) ? t : t.substring(0, t.length() - 1);
                return switch (last) {
                    case 'b' -> ByteTag.valueOf(Byte.parseByte(n));
                    case 's' -> ShortTag.valueOf(Short.parseShort(n));
                    case 'l' -> LongTag.valueOf(Long.parseLong(n));
                    default -> IntTag.valueOf(Integer.parseInt(n));
                };
            }
        } catch (NumberFormatException e) {
            return StringTag.m_129297_(t);
        }
        if (t.equalsIgnoreCase("true")) return ByteTag.valueOf((byte) 1);
        if (t.equalsIgnoreCase("false")) return ByteTag.valueOf((byte) 0);
        return StringTag.m_129297_(t);
    }
}
