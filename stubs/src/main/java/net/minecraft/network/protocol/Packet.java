// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.protocol;

/** A message to a listener; in one process a packet is handed to the receiving side's listener directly. */
public interface Packet<T> {
    /** Handles the packet on the receiving side. */
    void m_5797_(T listener);
}
