// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * Draws 2D GUI parts. Nothing reaches a screen here: each draw is recorded, at the position the current pose
 * gives it, and the host prints the recorded frame as text.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    /** One recorded draw: kind (text, item, tooltip, button, fill, gradient, blit), where, what. */
    private record Drawn(String kind, int x, int y, int width, int height, String text, int color) {}

    public PoseStack m_280168_() { return pose; }

    // ---- shapes and textures

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { area("fill", x1, y1, x2, y2, null, color); }

    /**
     * Only colorFrom is recorded and colorTo is ignored, while Minecraft blends the fill from the
     * first colour at the top to the second at the bottom.
     */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        area("gradient", x1, y1, x2, y2, null, colorFrom);
    }

    /**
     * No texture is sampled here: u and v become whole numbers in the label and the texture size
     * is ignored, while Minecraft uses it to map the region.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        area("blit", x, y, x + width, y + height, texture + " uv " + (int) u + "," + (int) v, 0xFFFFFF);
    }

    // ---- text

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        text("text", text, x, y, color);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280364_(Font font, FormattedCharSequence text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    // ---- items and tooltips

    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        int count = stack.m_41613_();
        // The count goes into the label, while Minecraft's item draw shows no count, which comes
        // from its separate decoration draw.
        Vector3f p = pose.apply(x, y, 0);
        drawn.add(new Drawn("item", Math.round(p.x), Math.round(p.y), 16, 16, id + (count > 1 ? " x" + count : ""), 0xFFFFFF));
    }

    public void m_280557_(Font font, Component line, int mouseX, int mouseY) { m_280666_(font, List.of(line), mouseX, mouseY); }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        List<String> text = new ArrayList<>();
        for (Component c : lines) text.add(c.getString());
        tooltip(text, mouseX, mouseY);
    }

    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
        List<String> text = new ArrayList<>();
        for (FormattedCharSequence c : lines) text.add(c.getString());
        tooltip(text, mouseX, mouseY);
    }

    /** A widget draws itself as one recorded part (its label, box and whether it can be pressed). */
    public void widget(AbstractWidget w) {
        area("button", w.getX(), w.getY(), w.getX() + w.getWidth(), w.getY() + w.getHeight(),
                w.getMessage().getString() + (w.f_93623_ ? "" : " (inactive)"), 0xFFFFFF);
    }

    private void tooltip(List<String> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        // Recorded at the mouse point itself, while Minecraft places tooltips 12 pixels right of
        // and above the mouse and keeps them on screen.
        Vector3f p = pose.apply(mouseX, mouseY, 0);
        drawn.add(new Drawn("tooltip", Math.round(p.x), Math.round(p.y), 0, 0, String.join("\n", lines), 0xFFFFFF));
    }

    private void text(String kind, String text, int x, int y, int color) {
        if (text == null || text.isEmpty()) return;
        Vector3f p = pose.apply(x, y, 0);
        drawn.add(new Drawn(kind, Math.round(p.x), Math.round(p.y), 0, 0, text, color));
    }

    private void area(String kind, int x1, int y1, int x2, int y2, String text, int color) {
        Vector3f a = pose.apply(Math.min(x1, x2), Math.min(y1, y2), 0);
        Vector3f b = pose.apply(Math.max(x1, x2), Math.max(y1, y2), 0);
        int x = Math.round(Math.min(a.x, b.x)), y = Math.round(Math.min(a.y, b.y));
        drawn.add(new Drawn(kind, x, y, Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y)), text, color));
    }

    /**
     * The frame as text lines, in drawing order: strings with their x,y and colour, items, buttons and tooltips;
     * fills, gradients and texture blits are only counted unless all is set.
     */
    public List<String> lines(boolean all) {
        List<String> out = new ArrayList<>();
        int fills = 0, blits = 0;
        for (Drawn d : drawn) {
            switch (d.kind) {
                case "text" -> out.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d #%06X", d.text, d.x, d.y, d.color & 0xFFFFFF));
                case "item" -> out.add("item " + d.text + " at " + d.x + "," + d.y);
                case "button" -> out.add("button [" + d.text + "] at " + d.x + "," + d.y + " size " + d.width + "x" + d.height);
                case "tooltip" -> {
                    out.add("tooltip at " + d.x + "," + d.y + ":");
                    for (String l : d.text.split("\n", -1)) out.add("    " + l);
                }
                default -> {
                    if (d.kind.equals("blit")) blits++; else fills++;
                    if (all) out.add(String.format(Locale.ROOT, "%s %sat %d,%d size %dx%d #%08X", d.kind,
                            d.text == null ? "" : d.text + " ", d.x, d.y, d.width, d.height, d.color));
                }
            }
        }
        if (!all && fills + blits > 0) out.add("(+ " + fills + " fills, " + blits + " textures)");
        return out;
    }
}
