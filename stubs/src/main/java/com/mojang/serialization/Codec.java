// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Reads a value from JSON (data-pack files). Bad input throws JsonParseException. Decoding only. */
@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = json -> primitive(json, "an integer").getAsInt();
    Codec<Double> DOUBLE = json -> primitive(json, "a number").getAsDouble();
    Codec<Boolean> BOOL = json -> primitive(json, "a boolean").getAsBoolean();
    Codec<String> STRING = json -> primitive(json, "a string").getAsString();

    A decodeJson(JsonElement json);

    private static com.google.gson.JsonPrimitive primitive(JsonElement json, String what) {
        if (json == null || !json.isJsonPrimitive()) throw new JsonParseException("Expected " + what + ", got " + json);
        return json.getAsJsonPrimitive();
    }

    /** A codec that reads nothing and always gives {@code value}. */
    static <A> Codec<A> unit(A value) {
        return json -> value;
    }

    default Codec<List<A>> listOf() {
        return json -> {
            if (json == null || !json.isJsonArray()) throw new JsonParseException("Expected a list, got " + json);
            List<A> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) out.add(decodeJson(e));
            return out;
        };
    }

    /** The value of the named field of an object; the field must be present. */
    default MapCodec<A> fieldOf(String name) {
        return obj -> {
            if (!obj.has(name)) throw new JsonParseException("No key " + name + " in " + obj);
            return decodeJson(obj.get(name));
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return obj -> obj.has(name) ? Optional.of(decodeJson(obj.get(name))) : Optional.empty();
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return obj -> obj.has(name) ? decodeJson(obj.get(name)) : defaultValue;
    }
}
