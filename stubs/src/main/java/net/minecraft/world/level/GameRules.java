// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/** The world's game rules (the boolean ones the stand-in uses). */
public class GameRules {
    private static final Map<String, Key<BooleanValue>> BY_NAME = new LinkedHashMap<>();
    /**
     * Only two boolean rules exist here; Minecraft registers many more, integer ones too, each
     * with a category.
     */
    public static final Key<BooleanValue> f_46133_ = register("keepInventory", false);
    public static final Key<BooleanValue> f_46140_ = register("doDaylightCycle", true);

    private final Map<Key<BooleanValue>, BooleanValue> rules = new LinkedHashMap<>();

    public GameRules() {
        BY_NAME.values().forEach(k -> rules.put(k, new BooleanValue(k.defaultValue)));
    }

    private static Key<BooleanValue> register(String name, boolean defaultValue) {
        Key<BooleanValue> key = new Key<>(name, defaultValue);
        BY_NAME.put(name, key);
        return key;
    }

    public boolean m_46207_(Key<BooleanValue> key) { return rules.get(key).m_46223_(); }

    /** /gamerule NAME VALUE: false when there is no such rule. */
    public boolean hostSet(String name, boolean value) {
        Key<BooleanValue> key = BY_NAME.get(name);
        if (key == null) return false;
        rules.get(key).hostSet(value);
        return true;
    }

    public CompoundTag m_46163_() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((k, v) -> tag.m_128359_(k.name, Boolean.toString(v.m_46223_())));
        return tag;
    }

    public void hostLoad(CompoundTag tag) {
        rules.forEach((k, v) -> {
            if (tag.m_128441_(k.name)) v.hostSet(Boolean.parseBoolean(tag.m_128461_(k.name)));
        });
    }

    public static final class Key<T> {
        private final String name;
        private final boolean defaultValue;

        private Key(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() { return name; }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean m_46223_() { return value; }

        /**
         * Sets the value without the change callback that Minecraft's setter runs.
         */
        public void hostSet(boolean value) { this.value = value; }
    }
}
