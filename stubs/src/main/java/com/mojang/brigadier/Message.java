// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package com.mojang.brigadier;

/** A text carried by a command error; Component may implement it. */
public interface Message {
    String getString();
}
