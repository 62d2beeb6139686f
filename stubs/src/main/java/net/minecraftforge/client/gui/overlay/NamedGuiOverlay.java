// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay with its id. */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {}
