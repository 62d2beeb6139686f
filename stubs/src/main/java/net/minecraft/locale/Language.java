// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.HostResourceManager;

/**
 * English text for translation keys: every assets/<ns>/lang/en_us.json found on the class path, and for vanilla
 * object keys (item.minecraft.golden_apple ...) a name made from the id.
 */
public final class Language {
    private static final Pattern VANILLA = Pattern.compile("(?:item|block|entity|effect|enchantment|biome)\\.minecraft\\.([a-z0-9_]+)");
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> table;

    private Language() {}

    private static synchronized Map<String, String> table() {
        if (table == null) {
            Map<String, String> t = new HashMap<>();
            for (Map.Entry<ResourceLocation, String> file : HostResourceManager.hostListClassPath("assets", "lang").entrySet()) {
                if (!file.getKey().m_135815_().equals("en_us")) continue;
                try {
                    JsonObject o = JsonParser.parseString(file.getValue()).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) t.putIfAbsent(e.getKey(), e.getValue().getAsString());
                } catch (RuntimeException e) {
                    throw new IllegalStateException("cannot read the " + file.getKey().m_135827_() + " language file", e);
                }
            }
            table = t;
        }
        return table;
    }

    /** Adds or replaces translations (the host may add its own few vanilla strings). */
    public static synchronized void put(String key, String text) { table().put(key, text); }

    public static boolean has(String key) {
        return table().containsKey(key) || VANILLA.matcher(key).matches();
    }

    /** The English text of a key; a missing key gives the key itself. */
    public static String get(String key) {
        String s = table().get(key);
        if (s != null) return s;
        Matcher m = VANILLA.matcher(key);
        if (!m.matches()) return key;
        StringBuilder b = new StringBuilder();
        for (String w : m.group(1).split("_")) {
            if (w.isEmpty()) continue;
            if (b.length() > 0) b.append(' ');
            b.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
        }
        return b.toString();
    }

    /** The key's text with %s / %1$s / %% filled from args (a Component argument gives its plain text). */
    public static String format(String key, Object... args) {
        return format(key, args, Language::text);
    }

    /** As format(key, args), with each argument turned into text by argText. */
    public static String format(String key, Object[] args, Function<Object, String> argText) {
        String pattern = get(key);
        if (args == null || args.length == 0 || pattern.indexOf('%') < 0) return pattern.replace("%%", "%");
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0, last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { out.append('%'); continue; }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (i >= 0 && i < args.length) out.append(argText.apply(args[i]));
            else out.append(m.group());
        }
        return out.append(pattern.substring(last)).toString();
    }

    private static String text(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }
}
