// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level;

/** An explosion; the stand-in blows nothing up, so blocks only see it as a parameter. */
public class Explosion {
}
