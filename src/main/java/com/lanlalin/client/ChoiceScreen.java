/*
 * Builds a card-pick screen from an OpenChoicePacket, with one card per offered option, tinted by
 * the packet's rarity. Each draw recomputes which card is under the pointer and stores it in
 * hovered, and clicks then act on that stored value. A left click or key 1-4 sends the card index
 * in a ChoiceResponsePacket and closes the screen, while the reroll button sends -1 and leaves the
 * screen open. Both paths set the shared sent flag, so at most one response leaves each screen
 * instance. The countdown bar only displays the time that remains out of the packet's tick count.
 */
package com.lanlalin.client;

import com.lanlalin.core.Category;
import com.lanlalin.core.Rarity;
import com.lanlalin.network.ChoiceResponsePacket;
import com.lanlalin.network.ClientLuckCache;
import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.network.OpenChoicePacket;
import com.lanlalin.registry.ModSounds;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

/**
 * Luck Choice: one card per offered option flips into view, tinted by the rarity tier.
 * Each card draws its item icon, name, and category strip, picks on click / 1-4, and an
 * autopick countdown shows the time left before a pick is made automatically.
 */
public class ChoiceScreen extends Screen {

    /**
     * Fixed card height, also used to place the title, the countdown bar and the reroll button
     * relative to the cards.
     */
    private static final int CARD_H = 140;

    /**
     * Card width and gap are recomputed on each layout pass; these values are the widest layout.
     */
    private int cardW = 104;
    private int gap = 14;

    private final OpenChoicePacket pkt;
    private final Rarity rarity;
    /**
     * Wall-clock start time, so the animations keep running at real speed regardless of game
     * ticks.
     */
    private final long openedAt;
    /**
     * Clamped to at least 1 so the age / totalTicks division in the countdown never divides by
     * zero.
     */
    private final int totalTicks;

    /**
     * Card under the pointer at the last draw, or -1; lastHovered keeps the previous frame's value
     * to detect changes.
     */
    private int hovered = -1;
    private int lastHovered = -1;
    /**
     * Set by the first pick or reroll; later inputs are ignored.
     */
    private boolean sent;
    private Button reroll;

    public ChoiceScreen(OpenChoicePacket pkt) {
        super(Component.m_237115_("screen.lanlalin.choice"));
        this.pkt = pkt;
        this.rarity = Rarity.byOrdinal(pkt.rarity());
        this.openedAt = System.currentTimeMillis();
        this.totalTicks = Math.max(1, pkt.ticks());
    }

    @Override
    protected void m_7856_() {
        // Shrink cards on narrow windows so all options stay visible and clickable.
        int n = Math.max(1, pkt.options().size());
        // Reset before shrinking so repeated layout passes start from full size instead of
        // compounding.
        cardW = 104;
        gap = 14;
        // Example: width 400 with 4 cards needs 458 > 384, then steps through 100/13, 96/12 and
        // 92/11 to 88/10, which gives 382. The loop stops at width 70, and below that the row can
        // be wider than the window.
        while (n * cardW + (n - 1) * gap > this.f_96543_ - 16 && cardW > 70) {
            cardW -= 4; gap = Math.max(6, gap - 1);
        }
        // A negative cost means the reroll is no longer available; zero means it is free.
        int cost = pkt.rerollCost();
        Component label = cost < 0 ? Component.m_237115_("screen.lanlalin.reroll_used")
                : cost == 0 ? Component.m_237115_("screen.lanlalin.reroll_free")
                : Component.m_237110_("screen.lanlalin.reroll", cost);
        // A reroll sends index -1 and does not close the screen, but it still sets sent, so cards
        // on this screen can no longer be picked.
        reroll = Button.m_253074_(label, b -> {
            if (sent) return;
            sent = true;
            LuckyNetwork.CHANNEL.sendToServer(new ChoiceResponsePacket(-1));
        }).m_252987_(this.f_96543_ / 2 - 70, this.f_96544_ / 2 + CARD_H / 2 + 26, 140, 20).m_253136_();
        // The button is shown in either case but can only be pressed when the cost is zero or
        // positive.
        this.reroll.f_93623_ = cost >= 0;
        m_142416_(reroll);
    }

    /**
     * Milliseconds since opening divided by 50, so one unit equals one 20-per-second game tick.
     */
    private float age() { return (System.currentTimeMillis() - openedAt) / 50.0F; }

    /**
     * Centres the whole row. Example: 3 cards at 104 with gap 14 gives a total of 340, so in width
     * 400 card i starts at 30 + 118i.
     */
    private int cardX(int i) {
        int n = pkt.options().size();
        int total = n * cardW + (n - 1) * gap;
        return this.f_96543_ / 2 - total / 2 + i * (cardW + gap);
    }

    /**
     * Centres the card vertically, then nudges it 6 px down.
     */
    private int cardY() { return this.f_96544_ / 2 - CARD_H / 2 + 6; }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        m_280273_(g);
        float age = age();
        int col = rarity.color;

        // Rarity wash over the top and bottom bands, plus a pulsing title.
        g.m_280024_(0, 0, this.f_96543_, this.f_96544_ / 3, 0x00000000, 0x50000000 | col);
        g.m_280024_(0, this.f_96544_ * 2 / 3, this.f_96543_, this.f_96544_, 0x50000000 | col, 0x00000000);
        // The title pulse ranges from 0.7 to 1.0 with a period of about 25 ticks.
        float pulse = 0.85F + 0.15F * Mth.m_14031_(age * 0.25F);
        PoseStack ps = g.m_280168_();
        ps.m_85836_();
        // The translate comes before the scale, so the title scales about its own centre and is
        // drawn at the origin.
        ps.m_252880_(this.f_96543_ / 2.0F, cardY() - 38, 0.0F);
        ps.m_85841_(1.6F * pulse, 1.6F * pulse, 1.0F);
        Component title = Component.m_237113_(rarity.stars + " ")
                .m_7220_(rarity.displayName().m_6881_().m_130940_(ChatFormatting.BOLD))
                .m_130946_(" " + rarity.stars).m_130940_(rarity.format);
        g.m_280653_(this.f_96547_, title, 0, 0, 0xFFFFFF);
        ps.m_85849_();
        g.m_280653_(this.f_96547_,
                Component.m_237110_("screen.lanlalin.choose", pkt.options().size()),
                this.f_96543_ / 2, cardY() - 20, 0xDDDDDD);

        hovered = -1;
        for (int i = 0; i < pkt.options().size(); i++) {
            // The fade-in is staggered: card i starts at age 4i and is full after 8 more ticks, so
            // card 2 runs from 400 ms to 800 ms.
            float appear = Mth.m_14036_((age - i * 4) / 8.0F, 0.0F, 1.0F);
            if (appear <= 0) continue;
            int x = cardX(i), y = cardY();
            // Cards that are still flipping in cannot be hovered, so they cannot be clicked
            // either.
            boolean hov = mx >= x && mx < x + cardW && my >= y && my < y + CARD_H && appear >= 1.0F;
            if (hov) hovered = i;
            drawCard(g, i, x, y, appear, hov, age);
        }
        // Play a page sound when the pointer moves onto a new card.
        if (hovered != lastHovered && hovered >= 0) {
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance
                    .m_119755_(ModSounds.CODEX_PAGE.get(), 1.4F + hovered * 0.1F, 0.4F));
        }
        // Stored even when nothing is hovered, so leaving a card and coming back replays the
        // sound.
        lastHovered = hovered;

        // Autopick countdown bar.
        float left = Mth.m_14036_(1.0F - age / totalTicks, 0.0F, 1.0F);
        int bw = 220, bx = this.f_96543_ / 2 - bw / 2, by = cardY() + CARD_H + 12;
        g.m_280509_(bx - 1, by - 1, bx + bw + 1, by + 5, 0xFF000000);
        // The bar turns red once less than a quarter of the time remains.
        g.m_280509_(bx, by, bx + (int) (bw * left), by + 4, left < 0.25F ? 0xFFFF5555 : 0xFF000000 | col);
        g.m_280653_(this.f_96547_,
                Component.m_237110_("screen.lanlalin.autopick", (int) Math.ceil(left * totalTicks / 20.0F)),
                this.f_96543_ / 2, by + 7, 0x999999);

        // The tooltip comes after this superclass pass so it lies on top of whatever the pass
        // draws.
        super.m_88315_(g, mx, my, partial);

        if (hovered >= 0) {
            ResourceLocation id = pkt.options().get(hovered);
            // No tooltip appears when the option has no cache entry.
            ClientLuckCache.entry(id).ifPresent(e -> {
                List<Component> tip = new ArrayList<>();
                tip.add(e.name().m_6881_().m_130940_(rarity.format));
                // The category index is clamped into the VALUES range, so an out-of-range value
                // shows the first or last category instead of throwing.
                tip.add(Category.VALUES[Mth.m_14045_(e.category(), 0, Category.VALUES.length - 1)].displayName());
                if (!e.desc().getString().isEmpty()) tip.add(e.desc().m_6881_().m_130940_(ChatFormatting.GRAY));
                tip.add(Component.m_237115_("screen.lanlalin.click_to_pick").m_130940_(ChatFormatting.GREEN));
                g.m_280666_(this.f_96547_, tip, mx, my);
            });
        }
    }

    /**
     * Draws one card. Without a cache entry it falls back to a fixed item icon, the id's path as
     * the name and the TREASURE category.
     */
    private void drawCard(GuiGraphics g, int i, int x, int y, float appear, boolean hov, float age) {
        ResourceLocation id = pkt.options().get(i);
        Optional<ClientLuckCache.Entry> entry = ClientLuckCache.entry(id);
        ItemStack icon = entry.map(ClientLuckCache.Entry::icon).orElse(new ItemStack(Items.f_42686_));
        Component name = entry.map(ClientLuckCache.Entry::name).orElse(Component.m_237113_(id.m_135815_()));
        Category cat = entry.map(e -> Category.VALUES[Mth.m_14045_(e.category(), 0, Category.VALUES.length - 1)])
                .orElse(Category.TREASURE);
        // Options whose id string is not in the discovered set get the NEW label.
        boolean discovered = ClientLuckCache.DATA.discovered.contains(id.toString());

        float lift = hov ? -6.0F : 0.0F;
        // Horizontal scale from 0 to 1 following a sine; at appear 0.5 the card is about 0.71
        // wide.
        float flip = Mth.m_14031_(appear * ((float) Math.PI / 2F)); // flip-in
        PoseStack ps = g.m_280168_();
        ps.m_85836_();
        // The translate, scale and translate-back steps make the card flip about its own centre.
        // It also rises 6 px when hovered and slides up from 20 px below while appearing.
        ps.m_252880_(x + cardW / 2.0F, y + CARD_H / 2.0F + lift + (1 - appear) * 20, 0.0F);
        ps.m_85841_(flip, 1.0F, 1.0F);
        ps.m_252880_(-cardW / 2.0F, -CARD_H / 2.0F, 0.0F);

        int col = rarity.color;
        int border = hov ? 0xFFFFFFFF : 0xFF000000 | col;
        // The border is drawn 2 px outside the card body, white when hovered.
        g.m_280509_(-2, -2, cardW + 2, CARD_H + 2, border);
        g.m_280024_(0, 0, cardW, CARD_H, 0xF0101018, 0xF0000000 | darken(col));
        // Moving specular streak across the card for a foil feel.
        int sx = (int) ((age * 3 + i * 40) % (cardW + 60)) - 30;
        g.m_280509_(Math.max(0, sx), 0, Math.min(cardW, sx + 6), CARD_H, 0x18FFFFFF);
        // Category strip.
        g.m_280509_(0, 0, cardW, 14, 0xC0000000 | cat.color & 0xFFFFFF);
        g.m_280653_(this.f_96547_, cat.displayName().m_6881_().m_130940_(ChatFormatting.BOLD), cardW / 2, 3, 0xFFFFFF);

        // Icon, bobbing gently.
        ps.m_85836_();
        // Bobs by ±2 px, with the phase offset by the index so cards don't move in step.
        float bob = Mth.m_14031_(age * 0.15F + i) * 2.0F;
        // Offset by 16 from the centre because the next scale of 2 draws the icon 32 px wide.
        ps.m_252880_(cardW / 2.0F - 16, 30 + bob, 0.0F);
        ps.m_85841_(2.0F, 2.0F, 1.0F);
        g.m_280480_(icon, 0, 0);
        ps.m_85849_();

        // Wrapped name.
        List<FormattedCharSequence> lines =
                this.f_96547_.m_92923_(name, cardW - 10);
        // Lines are drawn at 74, 84, 94 and 104. After that ly reaches 114, which passes CARD_H -
        // 36, so at most four lines are shown.
        int ly = 74;
        for (FormattedCharSequence l : lines) {
            g.m_280364_(this.f_96547_, l, cardW / 2, ly, 0xFFFFFF);
            ly += 10;
            if (ly > CARD_H - 36) break;
        }
        if (!discovered) {
            g.m_280653_(this.f_96547_, Component.m_237115_("screen.lanlalin.new")
                    .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD), cardW / 2, CARD_H - 26, 0xFFFF55);
        }
        // The number label matches keys 1-4.
        g.m_280653_(this.f_96547_, Component.m_237113_("[" + (i + 1) + "]"), cardW / 2, CARD_H - 13,
                hov ? 0xFFFFFF : 0x888888);
        ps.m_85849_();
    }

    /**
     * Quarters each colour channel and drops alpha, which the caller supplies. Example: 0xFFAA00
     * becomes 0x3F2A00.
     */
    private static int darken(int c) {
        int r = ((c >> 16) & 0xFF) / 4, g = ((c >> 8) & 0xFF) / 4, b = (c & 0xFF) / 4;
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Ignores repeats and indexes beyond the option count, so key 4 does nothing with three
     * options. It closes the screen after sending.
     */
    private void pick(int i) {
        if (sent || i < 0 || i >= pkt.options().size()) return;
        sent = true;
        LuckyNetwork.CHANNEL.sendToServer(new ChoiceResponsePacket(i));
        m_7379_();
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Left button only, acting on the card found by the last draw.
        if (button == 0 && hovered >= 0) { pick(hovered); return true; }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Keys 1-4 map to indexes 0-3, and the key is consumed even when pick ignores it.
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_4) { pick(key - GLFW.GLFW_KEY_1); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_7043_() { return false; }
}
