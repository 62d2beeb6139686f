// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client;

/** One game option value. */
public class OptionInstance<T> {
    private final T value;

    public OptionInstance(T value) { this.value = value; }

    public T m_231551_() { return value; }
}
