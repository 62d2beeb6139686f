// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package com.mojang.brigadier.exceptions;

/** Marks the kind of a command error. */
public interface CommandExceptionType {
}
