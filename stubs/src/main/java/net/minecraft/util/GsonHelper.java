// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed reads of JSON object members; a member of the wrong type is a JsonSyntaxException. */
public final class GsonHelper {
    private GsonHelper() {}

    public static String m_13906_(JsonObject o, String key) {
        if (!o.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        return string(o.get(key), key);
    }

    public static String m_13851_(JsonObject o, String key, String fallback) {
        return o.has(key) ? string(o.get(key), key) : fallback;
    }

    public static int m_13824_(JsonObject o, String key, int fallback) {
        if (!o.has(key)) return fallback;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber())
            throw new JsonSyntaxException("Expected " + key + " to be an int, was " + e);
        return e.getAsInt();
    }

    public static double m_144742_(JsonObject o, String key, double fallback) {
        if (!o.has(key)) return fallback;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber())
            throw new JsonSyntaxException("Expected " + key + " to be a number, was " + e);
        return e.getAsDouble();
    }

    public static JsonArray m_13832_(JsonObject o, String key, JsonArray fallback) {
        if (!o.has(key)) return fallback;
        JsonElement e = o.get(key);
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }

    /**
     * The error messages in this stub end with the element's own JSON text, while vanilla's name
     * its type instead, such as "an array" or "an object".
     */
    private static String string(JsonElement e, String key) {
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        return e.getAsString();
    }
}
