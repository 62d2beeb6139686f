// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.List;
import net.minecraft.locale.Language;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

/** A piece of chat text: literal or translatable contents, a style, and siblings appended after it. */
public interface Component {
    Style getStyle();

    List<Component> getSiblings();

    /** Plain English text: the contents (translated through the lang file) followed by the siblings. */
    String getString();

    /** A shallow copy (same contents and style, own list of the same siblings). */
    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }

    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key); }

    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, args); }

    static MutableComponent m_237119_() { return MutableComponent.literal(""); }

    /**
     * Plain text for the host's console, with every click and hover event written after the text it is set on:
     * {@code [/lucky help]<click run_command: /lucky help>} or {@code 3★ Rare<hover: Chances ...>}.
     */
    static String hostText(Component c) {
        MutableComponent m = (MutableComponent) c;
        StringBuilder b = new StringBuilder();
        b.append(m.getKey() == null ? m.getText() : Language.format(m.getKey(), m.getArgs(), Component::hostTextOf));
        for (Component s : m.getSiblings()) b.append(hostText(s));
        ClickEvent click = m.getStyle().getClickEvent();
        if (click != null) b.append("<click ").append(click.getAction().getName()).append(": ").append(click.getValue()).append('>');
        HoverEvent hover = m.getStyle().getHoverEvent();
        if (hover != null) b.append("<hover: ").append(hover.text()).append('>');
        return b.toString();
    }

    private static String hostTextOf(Object arg) {
        return arg instanceof Component c ? hostText(c) : String.valueOf(arg);
    }

    /** JSON form of components (the chat JSON format: text/translate/with/extra and style fields). */
    class Serializer {
        private Serializer() {}

        public static MutableComponent m_130701_(String json) {
            if (json == null) return null;
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonNull() ? null : fromJson(e);
        }

        public static String m_130703_(Component c) { return toJsonTree(c).toString(); }

        public static JsonElement toJsonTree(Component c) {
            if (c == null) return JsonNull.INSTANCE;
            MutableComponent m = (MutableComponent) c;
            JsonObject o = new JsonObject();
            if (m.getKey() == null) {
                o.addProperty("text", m.getText());
            } else {
                o.addProperty("translate", m.getKey());
                if (m.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.getArgs()) {
                        if (a instanceof Component ac) with.add(toJsonTree(ac));
                        else if (a instanceof Number n) with.add(n);
                        else if (a instanceof Boolean bo) with.add(bo);
                        else with.add(String.valueOf(a));
                    }
                    o.add("with", with);
                }
            }
            // Minecraft also serializes a style's insertion and font fields. This stub's Style has
            // neither, so neither appears in the JSON.
            Style s = m.getStyle();
            if (s.getColorName() != null) o.addProperty("color", s.getColorName());
            if (s.getBold() != null) o.addProperty("bold", s.getBold());
            if (s.getItalic() != null) o.addProperty("italic", s.getItalic());
            if (s.getUnderlined() != null) o.addProperty("underlined", s.getUnderlined());
            if (s.getStrikethrough() != null) o.addProperty("strikethrough", s.getStrikethrough());
            if (s.getObfuscated() != null) o.addProperty("obfuscated", s.getObfuscated());
            if (s.getClickEvent() != null) {
                JsonObject ce = new JsonObject();
                ce.addProperty("action", s.getClickEvent().getAction().getName());
                ce.addProperty("value", s.getClickEvent().getValue());
                o.add("clickEvent", ce);
            }
            HoverEvent h = s.getHoverEvent();
            if (h != null) {
                JsonObject he = new JsonObject();
                he.addProperty("action", h.getAction().getName());
                if (h.getAction() == HoverEvent.Action.f_130831_) {
                    he.add("contents", toJsonTree(h.getValue(HoverEvent.Action.f_130831_)));
                } else {
                    ItemStack stack = h.getValue(HoverEvent.Action.f_130832_).getItemStack();
                    // In Minecraft, show_item contents is a JSON object with id, count and tag.
                    // Here it is one string holding the stack's whole save tag in SNBT, which
                    // fromJson reads back.
                    he.addProperty("contents", stack.m_41739_(new net.minecraft.nbt.CompoundTag()).toString());
                }
                o.add("hoverEvent", he);
            }
            if (!m.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : m.getSiblings()) extra.add(toJsonTree(sib));
                o.add("extra", extra);
            }
            return o;
        }

        public static MutableComponent fromJson(JsonElement e) {
            if (e.isJsonPrimitive()) return MutableComponent.literal(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement x : e.getAsJsonArray()) {
                    MutableComponent c = fromJson(x);
                    if (first == null) first = c; else first.m_7220_(c);
                }
                if (first == null) throw new JsonParseException("empty component array");
                return first;
            }
            if (!e.isJsonObject()) throw new JsonParseException("not a component: " + e);
            JsonObject o = e.getAsJsonObject();
            MutableComponent m;
            if (o.has("text")) {
                m = MutableComponent.literal(o.get("text").getAsString());
            } else if (o.has("translate")) {
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray with = o.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement a = with.get(i);
                        args[i] = a.isJsonPrimitive() ? primitive(a.getAsJsonPrimitive()) : fromJson(a);
                    }
                }
                m = MutableComponent.translatable(o.get("translate").getAsString(), args);
            } else {
                // Minecraft also accepts keybind, score, selector and nbt components. This stub
                // throws for any object that has neither text nor translate.
                throw new JsonParseException("component needs text or translate: " + e);
            }
            Style s = Style.EMPTY;
            if (o.has("color")) s = s.withColorName(o.get("color").getAsString());
            if (o.has("bold")) s = s.m_131136_(o.get("bold").getAsBoolean());
            if (o.has("italic")) s = s.m_131155_(o.get("italic").getAsBoolean());
            if (o.has("underlined")) s = s.m_131162_(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough")) s = s.withStrikethrough(o.get("strikethrough").getAsBoolean());
            if (o.has("obfuscated")) s = s.withObfuscated(o.get("obfuscated").getAsBoolean());
            if (o.has("clickEvent")) {
                JsonObject ce = o.getAsJsonObject("clickEvent");
                ClickEvent.Action a = ClickEvent.Action.getByName(ce.get("action").getAsString());
                if (a != null) s = s.m_131142_(new ClickEvent(a, ce.get("value").getAsString()));
            }
            if (o.has("hoverEvent")) {
                JsonObject he = o.getAsJsonObject("hoverEvent");
                // Minecraft also knows show_entity. This stub does not, so such a hover gets a
                // null action and is dropped without an error.
                HoverEvent.Action<?> a = HoverEvent.Action.getByName(he.get("action").getAsString());
                if (a == HoverEvent.Action.f_130831_) {
                    s = s.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, fromJson(he.get("contents"))));
                } else if (a == HoverEvent.Action.f_130832_) {
                    ItemStack stack = ItemStack.m_41712_(TagParser.m_129359_(he.get("contents").getAsString()));
                    s = s.m_131144_(new HoverEvent(HoverEvent.Action.f_130832_, new HoverEvent.ItemStackInfo(stack)));
                }
            }
            m.setStyle(s);
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) m.m_7220_(fromJson(x));
            return m;
        }

        private static Object primitive(JsonPrimitive p) {
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) {
                String s = p.getAsString();
                return s.contains(".") || s.contains("e") || s.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
            }
            return p.getAsString();
        }
    }
}
