// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus once: mods add their HUD overlays, placed relative to others. */
public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;
    private final List<NamedGuiOverlay> overlays;

    /** Overlays registered here get the namespace of the mod whose bus this is posted on. */
    public RegisterGuiOverlaysEvent(String namespace) {
        this.namespace = namespace;
        this.overlays = Minecraft.m_91087_().overlays();
    }

    /** Draws the new overlay right after (on top of) the given one. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(namespace, id);
        if (overlays.stream().anyMatch(o -> o.id().equals(key))) throw new IllegalStateException("overlay " + key + " exists");
        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i).id().equals(other)) {
                overlays.add(i + 1, new NamedGuiOverlay(key, overlay));
                return;
            }
        }
        throw new IllegalArgumentException("no overlay " + other + " to place " + key + " above");
    }
}
