// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import java.util.function.Supplier;

/** A reference to a registry entry: a bare value (Direct) or a value known by its key (Reference). */
public interface Holder<T> extends Supplier<T> {
    /** value() */
    T m_203334_();

    /** Forge's Supplier view of value(). */
    @Override
    default T get() {
        return m_203334_();
    }

    /** is(tag) */
    boolean m_203656_(TagKey<T> tag);

    /** direct(value) */
    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tag.isIn(value);
        }
    }

    /** A registered entry; without a key its id is looked up in the tag's registry. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        private Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public static <T> Reference<T> of(ResourceKey<T> key, T value) {
            return new Reference<>(key, value);
        }

        public static <T> Reference<T> of(T value) {
            return new Reference<>(null, value);
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return key != null ? tag.contains(key.m_135782_()) : tag.isIn(value);
        }
    }
}
