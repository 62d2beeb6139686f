// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The game's own HUD layers, in drawing order. */
public enum VanillaGuiOverlay {
    HOTBAR("hotbar", VanillaGuiOverlay::hotbar);

    private final ResourceLocation id;
    private final IGuiOverlay overlay;

    VanillaGuiOverlay(String path, IGuiOverlay overlay) {
        this.id = new ResourceLocation("minecraft", path);
        this.overlay = overlay;
    }

    public ResourceLocation id() { return id; }

    public NamedGuiOverlay type() { return new NamedGuiOverlay(id, overlay); }

    /** The nine hotbar slots' items along the bottom, a bar under the selected one, and the offhand item. */
    private static void hotbar(ForgeGui gui, GuiGraphics g, float partialTick, int w, int h) {
        Minecraft mc = gui.getMinecraft();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        Inventory inv = mc.f_91074_.m_150109_();
        int x0 = w / 2 - 91;
        for (int i = 0; i < 9; i++) {
            int x = x0 + 3 + i * 20;
            ItemStack s = inv.m_8020_(i);
            // The main hand item is the selected slot's stack itself.
            if (!s.m_41619_() && s == mc.f_91074_.m_21205_()) g.m_280509_(x - 2, h - 2, x + 18, h - 1, 0xFFFFFFFF);
            g.m_280480_(s, x, h - 19);
        }
        ItemStack off = mc.f_91074_.m_21206_();
        if (!off.m_41619_()) g.m_280480_(off, x0 - 26, h - 19);
    }
}
