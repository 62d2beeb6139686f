// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client;

/** A named key binding. */
public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
    }

    @Override
    public String toString() { return name; }

    /** Whether the pressed key (GLFW code) is the one bound here. */
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == key; }
}
