/*
 * Draws and drives a seven-tab book screen that shows the player's luck state as the client holds
 * it. Each frame, `m_88315_` scales the panel in by the open animation, draws the tab strip, and
 * hands off to one `render*` method picked by `tab`. Those methods read `ClientLuckCache` and its
 * `DATA` snapshot and never change them; they only clamp this screen's own scroll fields against
 * the list they draw. The mouse, wheel and key handlers change `tab`, `scroll`, `guidePage`,
 * `chapter`, `chapterScroll` and `collectionFilter` using the same pixel geometry as the render
 * code, so layout changes must be made in both places. `scroll` is shared by the History,
 * Collection and Items tabs and is reset to 0 whenever the tab changes.
 */
package com.lanlalin.client;

import com.lanlalin.LanlaLin;
import com.lanlalin.block.OpenFlow;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.network.ClientLuckCache;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * The Luck Codex - a 300x200 tabbed book with an open animation.
 * All drawing is procedural except the shared panel texture.
 */
public class CodexScreen extends Screen {
    /**
     * Shared sheet holding the 300x200 panel at the origin and the tab slices at v=200; every blit
     * passes 512x256 as the sheet size.
     */
    private static final ResourceLocation BG = LanlaLin.id("textures/gui/codex.png");
    /**
     * Panel size. `left()`, `top()`, the guide text cut-off, the bottom strip hit area and every
     * right-aligned label all derive from these two values.
     */
    private static final int W = 300, H = 200;
    // Tab strip: highlighting + hotkey number + icon item per tab.
    private static final String[] TABS = {"guide", "odds", "pity", "history", "collection",
            "items", "chronicle"};
    /**
     * Width and step are equal, so the tabs sit edge to edge. Seven tabs starting 6 px in end at 6
     * + 6*41 + 41 = 293, which stays inside the 300 px panel.
     */
    private static final int TAB_W = 41, TAB_STEP = 41;

    /**
     * Index into TABS. The render switch and the input handlers use the literal indices 0, 4 and 6
     * for the guide, collection and chronicle tabs, so the order of TABS is fixed.
     */
    private int tab = 0;
    /**
     * Row offset shared by History, Collection and Items. Each render clamps it to its own
     * maximum, so the scroll handler may move it out of range for one event.
     */
    private int scroll = 0;
    /**
     * Guide page in 0..GUIDE_PAGES-1. Every change wraps it with modulo, so it also indexes the
     * icon array in `renderGuide` safely.
     */
    private int guidePage = 0;
    /**
     * Open progress from 0 to 1, recomputed each frame from `opened`. It is not advanced by ticks.
     */
    private float openAnim = 0f;
    /**
     * Creation time in milliseconds; the open animation measures its elapsed time from here.
     */
    private final long opened = System.currentTimeMillis();

    /** -1 = all, otherwise a Rarity ordinal. */
    private int collectionFilter = -1;

    /**
     * The no-argument form opens on the first tab, the guide.
     */
    public CodexScreen() {
        this(0);
    }

    /** Opens on a specific tab. */
    public CodexScreen(int startTab) {
        // Screen title from a translation key; the visible headings are drawn by the render code
        // instead.
        super(Component.m_237115_("screen.lanlalin.codex"));
        // Clamps the requested tab into 0..6, so an out-of-range caller value opens the first or
        // the last tab instead of failing in the TABS lookups.
        this.tab = Mth.m_14045_(startTab, 0, TABS.length - 1);
    }

    /**
     * Selected chronicle chapter. Clicks on the list only set it to a row index below
     * Chronicle.COUNT.
     */
    private int chapter = 0;
    /**
     * Line offset in the chronicle reading pane; `renderChronicle` clamps it to the text length of
     * the chapter shown.
     */
    private int chapterScroll = 0;
    /**
     * Must equal the length of the icon array in `renderGuide` (15 entries), or `icons[guidePage]`
     * would go out of range or leave pages without an icon.
     */
    private static final int GUIDE_PAGES = 15;

    /**
     * Left edge that centres the panel horizontally; with an odd leftover width the integer
     * division rounds the margin down.
     */
    private int left() {
        return (f_96543_ - W) / 2;
    }

    /**
     * Top edge that centres the panel vertically. The tab strip is drawn 18 px above it, outside
     * the panel.
     */
    private int top() {
        return (f_96544_ - H) / 2;
    }

    /**
     * Page-turn sound played through the UI sound path at pitch 1.0 and volume 0.6. Every tab,
     * page, chapter and filter change calls it.
     */
    private void click() {
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119755_(ModSounds.CODEX_PAGE.get(), 1.0F, 0.6F));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // The dimmed background goes first, so the panel and everything after it draws on top.
        m_280273_(g);
        // Elapsed time over 220 ms, clamped to 0..1, so the animation ends 220 ms after the screen
        // is created and then stays at 1.
        openAnim = Mth.m_14036_((System.currentTimeMillis() - opened) / 220f, 0f, 1f);
        // Ease-out scale from 0.85 to 1. For example, at 110 ms the progress is 0.5, giving 0.85 +
        // 0.15 * (1 - 0.25) = 0.9625.
        float s = 0.85f + 0.15f * (1 - (1 - openAnim) * (1 - openAnim));
        // The pose is pushed here and popped after the tab tooltip, so the scale reaches all panel
        // content but not the base screen's renderables.
        g.m_280168_().m_85836_();
        // The translate, scale, translate-back sequence scales around the screen centre, so the
        // book grows in place instead of from the corner.
        g.m_280168_().m_252880_(f_96543_ / 2f, f_96544_ / 2f, 0);
        g.m_280168_().m_85841_(s, s, 1f);
        g.m_280168_().m_252880_(-f_96543_ / 2f, -f_96544_ / 2f, 0);

        int l = left(), t = top();
        g.m_280163_(BG, l, t, 0, 0, W, H, 512, 256);

        // Tabs with item icons.
        int hoverTab = -1;
        for (int i = 0; i < TABS.length; i++) {
            // Tabs hang 18 px above the panel top. The click handler repeats this exact geometry,
            // so any change here must be mirrored there.
            int tx = l + 6 + i * TAB_STEP, ty = t - 18;
            boolean sel = i == tab;
            // Hover test against the raw mouse position. It records which tab gets a tooltip after
            // the content is drawn.
            boolean hov = mx >= tx && mx < tx + TAB_W && my >= ty && my < ty + 18;
            // Tab background slice from the sheet (body + right cap).
            g.m_280163_(BG, tx, ty, sel ? 0 : 60, 200, 37, 20, 512, 256);
            // Right cap: the 4 px at u+52 of the same style is drawn at tx+37, closing the 41 px
            // tab without stretching the body slice.
            g.m_280163_(BG, tx + TAB_W - 4, ty, (sel ? 0 : 60) + 52, 200, 4, 20, 512, 256);
            // One icon per tab in TABS order; the default branch covers index 6, the chronicle.
            ItemStack icon = switch (i) {
                case 0 -> new ItemStack(ModItems.LUCK_CODEX.get());
                case 1 -> new ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.GOLDEN));
                case 2 -> new ItemStack(ModItems.LUCKY_CHARM.get());
                case 3 -> new ItemStack(Items.f_42524_);
                case 4 -> new ItemStack(ModItems.LUCK_SHARD.get());
                case 5 -> new ItemStack(ModItems.LUCK_POUCH.get());
                default -> new ItemStack(ModItems.CHRONICLE_PAGE.get());
            };
            // Centres the 16 px icon in the tab; the selected tab's icon sits 1 px higher.
            g.m_280480_(icon, tx + TAB_W / 2 - 8, ty + (sel ? 1 : 2));
            if (sel) {
                // Gold underline under the selected tab, inset 8 px on each side.
                g.m_280509_(tx + 8, ty + 17, tx + TAB_W - 8, ty + 18, 0xFFF3D27A);
            }
            // The number shown is the tab's hotkey; `m_7933_` maps keys 1 to 7 onto tabs 0 to 6.
            String num = String.valueOf(i + 1);
            g.m_280056_(f_96547_, num, tx + TAB_W - 4 - f_96547_.m_92895_(num), ty + 9, sel ? 0xFFF3D27A : 0xFF777777, false);
            if (hov) hoverTab = i;
        }

        // Tab title.
        g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.tab." + TABS[tab] + ".title")
                .m_130940_(ChatFormatting.BOLD), l + 12, t + 10, 0xFFF3D27A, false);

        // Dispatches to the active tab's body. Only the pity tab ignores the mouse position, since
        // it has no hover areas.
        switch (tab) {
            case 0 -> renderGuide(g, l, t, mx, my);
            case 1 -> renderOdds(g, l, t, mx, my);
            case 2 -> renderPity(g, l, t);
            case 3 -> renderHistory(g, l, t, mx, my);
            case 4 -> renderCollection(g, l, t, mx, my);
            case 5 -> renderItems(g, l, t, mx, my);
            default -> renderChronicle(g, l, t, mx, my);
        }

        // Tooltip for tabs rendered last so it sits above content.
        if (hoverTab >= 0) {
            // Drawn after the tab body so the tooltip is not covered. The label appends the hotkey
            // in dark gray brackets.
            g.m_280557_(f_96547_, Component.m_237115_("codex.lanlalin.tab." + TABS[hoverTab])
                    .m_7220_(Component.m_237113_("  [" + (hoverTab + 1) + "]").m_130940_(ChatFormatting.DARK_GRAY)), mx, my);
        }
        g.m_280168_().m_85849_();
        // Calls the base render after the pose is popped, so base-class renderables are not scaled
        // by the open animation.
        super.m_88315_(g, mx, my, partial);
    }

    // ---- Guide --------------------------------------------------------------------------------

    private void renderGuide(GuiGraphics g, int l, int t, int mx, int my) {
        // Content origin below the tab title; the icon is drawn at 1.5x from here and the page
        // title sits 30 px to the right of it.
        int x = l + 14, y = t + 28;
        // Per-page icon.
        ItemStack[] icons = {
                new ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.RUSTY)),
                new ItemStack(ModItems.LUCK_SHARD.get()),
                new ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.RADIANT)),
                new ItemStack(Items.f_42793_),
                new ItemStack(ModItems.LUCKY_LENS.get()),
                new ItemStack(ModItems.wand(com.lanlalin.item.WandType.STORM)),
                new ItemStack(Items.f_42681_),
                new ItemStack(ModItems.CROWN_OF_FORTUNE.get()),
                new ItemStack(ModItems.LUCK_ALTAR.get()),
                new ItemStack(ModItems.FATE_DICE.get()),
                new ItemStack(Items.f_42502_),
                new ItemStack(Items.f_42573_),
                new ItemStack(ModItems.charm(com.lanlalin.item.CharmItem.Kind.HEART)),
                new ItemStack(Items.f_42524_),
                new ItemStack(ModItems.CHRONICLE_PAGE.get())};
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(1.5f, 1.5f, 1f);
        // `guidePage` stays in 0..14 through modulo, matching the 15 icons above.
        g.m_280480_(icons[guidePage], 0, 0);
        g.m_280168_().m_85849_();
        g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.guide." + guidePage + ".title")
                .m_130940_(ChatFormatting.BOLD), x + 30, y + 6, 0xFFFFFFFF, false);
        // Page body is a translation key per page index, wrapped to 270 px.
        List<FormattedCharSequence> lines = f_96547_.m_92923_(
                Component.m_237115_("codex.lanlalin.guide." + guidePage), W - 30);
        int ly = y + 30;
        for (FormattedCharSequence line : lines) {
            // Stops at t+170, so lines start at t+58 in 10 px steps and at most 12 fit (t+58 to
            // t+168). Text beyond that is not shown and the guide has no scroll.
            if (ly > t + H - 30) break;
            g.m_280649_(f_96547_, line, x, ly, 0xFFD8D8D8, false);
            ly += 10;
        }
        // Centred navigation line. The click handler treats the whole bottom strip as two halves
        // (left half back, right half forward), not just the two arrows.
        String nav = "\u25C0  " + (guidePage + 1) + " / " + GUIDE_PAGES + "  \u25B6";
        int nw = f_96547_.m_92895_(nav);
        g.m_280056_(f_96547_, nav, l + W / 2 - nw / 2, t + H - 18, 0xFFF3D27A, false);
    }

    // ---- Odds preview -------------------------------------------------------------------------

    private void renderOdds(GuiGraphics g, int l, int t, int mx, int my) {
        int x0 = l + 14, y0 = t + 30;
        // Net luck is shown signed with one decimal, green above zero, red below and gray at
        // exactly zero.
        double luck = ClientLuckCache.luck();
        g.m_280614_(f_96547_, Component.m_237110_("codex.lanlalin.odds.luck",
                        String.format(Locale.ROOT, "%+.1f", luck)),
                x0, y0 - 2, luck > 0 ? 0xFF55FF55 : luck < 0 ? 0xFFFF5555 : 0xFFAAAAAA, false);

        // Column headers.
        int colW = 36, rowY = y0 + 14;
        // Column headers, one per rarity, 36 px apart starting 64 px in, which leaves room for the
        // tier icon and name.
        for (int r = 0; r < Rarity.VALUES.length; r++) {
            Rarity rr = Rarity.VALUES[r];
            g.m_280614_(f_96547_, Component.m_237113_(rr.stars).m_130940_(rr.format), x0 + 64 + r * colW, rowY, 0xFFFFFFFF, false);
        }
        rowY += 12;
        for (LuckyTier tier : LuckyTier.VALUES) {
            // Per-tier probabilities indexed by rarity ordinal, as fractions; they are multiplied
            // by 100 for display.
            double[] p = ClientLuckCache.probabilities(tier);
            g.m_280480_(new ItemStack(ModItems.luckyBlock(tier)), x0, rowY - 4);
            g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.tier." + tier.id()).m_130940_(tier.format), x0 + 18, rowY, 0xFFFFFFFF, false);
            for (int r = 0; r < p.length; r++) {
                int cx = x0 + 64 + r * colW;
                double v = p[r] * 100.0;
                // mini distribution bar
                int bh = (int) Math.round(Math.min(12, v / 50.0 * 12));
                g.m_280509_(cx, rowY + 9, cx + 32, rowY + 10, 0x30FFFFFF);
                // The rarity colour is 24-bit, so its alpha is forced to opaque here.
                g.m_280509_(cx, rowY + 9 - bh, cx + 3, rowY + 9, 0xFF000000 | Rarity.VALUES[r].color);
                // Zero or negative chances show a dash. Values under 10% keep one decimal (for
                // example "2.5%"); larger ones are rounded (for example "37%").
                g.m_280056_(f_96547_, v <= 0 ? "-" : String.format(Locale.ROOT, v < 10 ? "%.1f%%" : "%.0f%%", v),
                        cx + 5, rowY, v <= 0 ? 0xFF555555 : 0xFFFFFFFF, false);
            }
            rowY += 22;
        }

        // Footer: focus, daily buff (with multiplier), and the no-empty promise.
        rowY += 2;
        // Footer arguments: the focus multiplier, the daily buff name and the daily multiplier,
        // each multiplier formatted as "x1.5".
        MutableComponent extra = Component.m_237110_("codex.lanlalin.odds.footer",
                String.format(Locale.ROOT, "x%.1f", ClientLuckCache.focusMul()),
                ClientLuckCache.daily().displayName(),
                String.format(Locale.ROOT, "x%.1f", ClientLuckCache.dailyMul()));
        for (FormattedCharSequence line : f_96547_.m_92923_(extra, W - 28)) {
            g.m_280649_(f_96547_, line, x0, rowY, 0xFFBBBBBB, false);
            rowY += 10;
        }
        g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.odds.no_empty")
                .m_130940_(ChatFormatting.GREEN), x0, rowY + 2, 0xFF55FF55, false);

        // A warning along the panel bottom while the cache has not received server data, since the
        // values above are then not the player's real values.
        if (!ClientLuckCache.synced) {
            g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.unsynced"), x0, t + H - 14, 0xFFFF8888, false);
        }
    }

    // ---- Pity ---------------------------------------------------------------------------------

    private void renderPity(GuiGraphics g, int l, int t) {
        PlayerLuckData d = ClientLuckCache.DATA;
        int x = l + 14, y = t + 30, bw = W - 28;

        // Hard pity caps for epic and legendary; `meter` treats a cap of zero or less as disabled.
        int he = ClientLuckCache.hardEpic(), hl = ClientLuckCache.hardLeg();
        y = meter(g, x, y, bw, Component.m_237115_("codex.lanlalin.pity.epic"),
                d.pityEpic, he, Rarity.EPIC.color);
        // Soft pity readout under the Epic meter.
        int over = d.pityEpic + 1 - ClientLuckCache.softStart();
        double soft = over <= 0 ? 0 : Math.min(1.0, over * ClientLuckCache.softStep());
        g.m_280614_(f_96547_, Component.m_237110_("codex.lanlalin.pity.soft",
                ClientLuckCache.softStart(), String.format(Locale.ROOT, "%.0f", soft * 100)),
                x, y, 0xFFBBBBBB, false);
        y += 14;
        y = meter(g, x, y, bw, Component.m_237115_("codex.lanlalin.pity.legendary"),
                d.pityLegendary, hl, Rarity.LEGENDARY.color);

        // Luck sources.
        y += 4;
        g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.pity.luck_sources")
                .m_130940_(ChatFormatting.BOLD), x, y, 0xFFF3D27A, false);
        y += 12;
        // `src` and `ic` are paired by index and must keep the same length and order.
        String[] src = {"potion", "clover", "liquid", "charm", "crown", "four_leaf", "dice", "altar"};
        ItemStack[] ic = {new ItemStack(Items.f_42589_), new ItemStack(ModItems.GOLDEN_CLOVER.get()),
                new ItemStack(ModItems.LIQUID_LUCK.get()), new ItemStack(ModItems.LUCKY_CHARM.get()),
                new ItemStack(ModItems.CROWN_OF_FORTUNE.get()), new ItemStack(ModItems.FOUR_LEAF_CLOVER.get()),
                new ItemStack(ModItems.FATE_DICE.get()), new ItemStack(ModItems.LUCK_ALTAR.get())};
        for (int i = 0; i < src.length; i++) {
            // Two columns half the bar width apart and 15 px rows, so the 8 sources take 4 rows.
            // The later `y += 62` skips those 60 px plus a small gap.
            int cx = x + (i % 2) * (bw / 2), cy = y + (i / 2) * 15;
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(cx, cy - 3, 0);
            // Icons are drawn at 0.75x inside their own pushed pose, so the scale does not reach
            // the label drawn after the pop.
            g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
            g.m_280480_(ic[i], 0, 0);
            g.m_280168_().m_85849_();
            g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.pity.src." + src[i]),
                    cx + 15, cy, 0xFFDDDDDD, false);
        }
        y += 62;

        // Active effects on this player, right now.
        List<Component> active = new ArrayList<>();
        if (d.doubleLuck) active.add(Component.m_237115_("codex.lanlalin.pity.active.double").m_130940_(ChatFormatting.LIGHT_PURPLE));
        if (d.foresight) active.add(Component.m_237115_("codex.lanlalin.pity.active.foresight").m_130940_(ChatFormatting.LIGHT_PURPLE));
        // A streak is listed only while both its timer and its count are positive.
        if (ClientLuckCache.streakSecondsLeft() > 0 && d.streak > 0)
            active.add(Component.m_237110_("codex.lanlalin.pity.active.streak", d.streak, ClientLuckCache.streakSecondsLeft())
                    .m_130940_(ChatFormatting.YELLOW));
        if (ClientLuckCache.luckyHour) active.add(Component.m_237115_("codex.lanlalin.pity.active.lucky_hour").m_130940_(ChatFormatting.GOLD));
        // The local player can be null, for example while no world is loaded; the vanilla luck
        // effect is then skipped.
        LocalPlayer pl = Minecraft.m_91087_().f_91074_;
        // The amplifier is zero-based, so it is shown plus one as a level, and the remaining ticks
        // are formatted as a clock time.
        if (pl != null && pl.m_21023_(MobEffects.f_19621_))
            active.add(Component.m_237110_("codex.lanlalin.pity.active.luck",
                    pl.m_21124_(MobEffects.f_19621_).m_19564_() + 1,
                    StringUtil.m_14404_(pl.m_21124_(MobEffects.f_19621_).m_19557_()))
                    .m_130940_(ChatFormatting.GREEN));
        if (!active.isEmpty()) {
            MutableComponent line = Component.m_237115_("codex.lanlalin.pity.active")
                    .m_130940_(ChatFormatting.GOLD);
            // Appends in place to `line`; each active effect is preceded by two spaces on one
            // unwrapped row.
            for (Component c : active) line.m_7220_(Component.m_237113_("  ")).m_7220_(c);
            g.m_280614_(f_96547_, line, x, y, 0xFFFFFFFF, false);
            y += 11;
        }

        // Active daily quest.
        Quests.Type q = Quests.Type.byOrdinal(d.questType);
        if (q != null) {
            Component ql = Component.m_237110_("codex.lanlalin.quest",
                    Component.m_237110_("quest.lanlalin." + q.id(), d.questTarget),
                    d.questDone ? Component.m_237115_("command.lanlalin.quest.done")
                            : Component.m_237113_(d.questProgress + "/" + d.questTarget));
            // Quests can wrap onto 2 lines; keep the stats line clear of it.
            for (FormattedCharSequence line : f_96547_.m_92923_(ql, W - 28)) {
                g.m_280649_(f_96547_, line, x, y, d.questDone ? 0xFF7BE07B : 0xFFE0D090, false);
                y += 10;
            }
            y += 1;
        }

        // Totals.
        g.m_280614_(f_96547_, Component.m_237110_("codex.lanlalin.pity.stats",
                d.totalOpened, d.trialsWon, d.pityPayouts), x, y, 0xFF999999, false);
    }

    /** A labelled meter with tick marks; it pulses once it is one step from full. */
    private int meter(GuiGraphics g, int x, int y, int w, Component label, int value, int max, int color) {
        // Label on the left, with the remaining count right-aligned on the same row.
        g.m_280614_(f_96547_, label, x, y, 0xFFFFFFFF, false);
        // The remaining count never drops below 1, even at or past the cap; a disabled cap shows
        // "-".
        String right = max <= 0 ? "-" : Component.m_237110_("codex.lanlalin.pity.left",
                Math.max(1, max - value)).getString();
        g.m_280056_(f_96547_, right, x + w - f_96547_.m_92895_(right), y, 0xFFCCCCCC, false);
        y += 11;
        g.m_280509_(x, y, x + w, y + 8, 0xFF1A1A22);
        // Fill fraction clamped to 0..1, so a value above the cap still draws a full bar.
        float f = max <= 0 ? 0 : Mth.m_14036_((float) value / max, 0f, 1f);
        // One step from the maximum - pulse the bar.
        float pulse = (f >= (max - 1f) / max) ? 0.6f + 0.4f * Mth.m_14031_((System.currentTimeMillis() % 100000) / 120f) : 1f;
        // Alpha byte for both gradient ends. The colour is taken as 24-bit RGB and the alpha is
        // shifted into the top byte.
        int a = (int) (255 * pulse);
        g.m_280024_(x + 1, y + 1, x + 1 + (int) ((w - 2) * f), y + 7,
                (a << 24) | color, (a << 24) | ((color & 0xFEFEFE) >> 1));
        // Nine dark ticks mark each tenth of the bar.
        for (int i = 1; i < 10; i++) g.m_280509_(x + w * i / 10, y + 1, x + w * i / 10 + 1, y + 7, 0x40000000);
        // Returns the y below the bar and a 6 px gap, so a meter takes 25 px from its label row.
        return y + 14;
    }

    // ---- History ------------------------------------------------------------------------------

    private void renderHistory(GuiGraphics g, int l, int t, int mx, int my) {
        PlayerLuckData d = ClientLuckCache.DATA;
        int x = l + 14, y = t + 28;
        // With no history, only the empty message is drawn and `scroll` is left unchanged.
        if (d.history.isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.history.empty"), x, y + 4, 0xFFAAAAAA, false);
            return;
        }
        int rows = 13;
        // Clamps the shared scroll so the last page shows the final 13 entries; a list of 13 or
        // fewer pins it to 0.
        scroll = Mth.m_14045_(scroll, 0, Math.max(0, d.history.size() - rows));
        for (int i = 0; i < rows && i + scroll < d.history.size(); i++) {
            PlayerLuckData.HistoryEntry h = d.history.get(i + scroll);
            Rarity r = Rarity.byOrdinal(h.rarity());
            int ry = y + i * 12;
            // Light stripe on every other visible row, counted from the top of the view rather
            // than by entry index.
            if (i % 2 == 0) g.m_280509_(x - 2, ry - 2, l + W - 12, ry + 10, 0x18FFFFFF);
            g.m_280509_(x - 2, ry - 2, x, ry + 10, 0xFF000000 | r.color);
            // Uses the catalog name when the outcome id is known, otherwise the raw id string.
            Component name = ClientLuckCache.entry(new ResourceLocation(h.outcome()))
                    .map(ClientLuckCache.Entry::name).orElse(Component.m_237113_(h.outcome()));
            g.m_280614_(f_96547_, Component.m_237113_(r.stars).m_130940_(r.format), x + 2, ry, 0xFFFFFFFF, false);
            // The name is cut to 150 px so it stops short of the roll column at W-60.
            g.m_280056_(f_96547_, f_96547_.m_92854_(name, 150).getString(), x + 28, ry, 0xFFFFFFFF, false);
            // The raw roll with four decimals, right of the name.
            String roll = String.format(Locale.ROOT, "%.4f", h.roll());
            g.m_280056_(f_96547_, roll, l + W - 60, ry, 0xFF888888, false);
            // A star in the last column marks entries granted by pity.
            if (h.pity()) g.m_280056_(f_96547_, "\u2726", l + W - 22, ry, 0xFFFF77FF, false);
        }
        g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.history.footer"), x, t + H - 14, 0xFF777777, false);
    }

    // ---- Collection ---------------------------------------------------------------------------

    private List<ClientLuckCache.Entry> filtered() {
        List<ClientLuckCache.Entry> list = new ArrayList<>();
        for (ClientLuckCache.Entry e : ClientLuckCache.CATALOG) {
            if (collectionFilter >= 0 && e.rarity() != collectionFilter) continue;
            list.add(e);
        }
        list.sort((a, b) -> a.rarity() != b.rarity()
                ? Integer.compare(a.rarity(), b.rarity())
                : a.id().compareTo(b.id()));
        return list;
    }

    private void renderCollection(GuiGraphics g, int l, int t, int mx, int my) {
        List<ClientLuckCache.Entry> all = filtered();
        // The found count covers the whole catalog, not the current filter, so the progress text
        // is the same on every chip.
        long found = ClientLuckCache.CATALOG.stream()
                .filter(e -> ClientLuckCache.DATA.discovered.contains(e.id().toString())).count();
        String prog = found + " / " + ClientLuckCache.CATALOG.size();
        g.m_280056_(f_96547_, prog, l + W - 14 - f_96547_.m_92895_(prog), t + 10, 0xFFF3D27A, false);

        // Milestone bar: built-in outcomes found vs. the next milestone.
        long builtin = ClientLuckCache.CATALOG.stream().filter(e -> e.id().m_135827_().equals("lanlalin")).count();
        long foundB = ClientLuckCache.CATALOG.stream().filter(e -> e.id().m_135827_().equals("lanlalin")
                && ClientLuckCache.DATA.discovered.contains(e.id().toString())).count();
        // Percent thresholds of built-in coverage, one milestone bit each.
        int[] pct = {25, 50, 75, 100};
        int next = -1;
        // `milestones` holds one bit per threshold. `next` is the lowest clear bit among the four,
        // or -1 once all four are set.
        for (int i = 0; i < 4; i++) if ((ClientLuckCache.DATA.milestones & (1 << i)) == 0) { next = i; break; }
        int my0 = t + H - 22;
        if (builtin > 0) {
            int bx = l + 14, bw = W - 50;
            // Entries needed for the next threshold, rounded up. For example, 37 built-ins at 25%
            // need (925 + 99) / 100 = 10. With all milestones set, the full built-in count is
            // used.
            long need = next < 0 ? builtin : (builtin * pct[next] + 99) / 100;
            // `Math.max(1, need)` avoids dividing by zero; the fraction is clamped, so passing the
            // threshold shows a full bar.
            float f = Mth.m_14036_((float) foundB / Math.max(1, need), 0f, 1f);
            g.m_280509_(bx, my0 + 9, bx + bw, my0 + 13, 0xFF1A1A22);
            g.m_280024_(bx + 1, my0 + 10, bx + 1 + (int) ((bw - 2) * f), my0 + 12, 0xFFF3D27A, 0xFFB8862B);
            Component lbl = next < 0
                    ? Component.m_237115_("codex.lanlalin.milestone.done").m_130940_(ChatFormatting.GOLD)
                    : Component.m_237110_("codex.lanlalin.milestone.next", pct[next], foundB, need);
            g.m_280614_(f_96547_, lbl, bx, my0, 0xFFCCCCCC, false);
            // The reward of the next milestone, with a tooltip.
            if (next >= 0) {
                // Shows the first stack of the next milestone's reward list, so that list must not
                // be empty.
                ItemStack rew = OpenFlow.milestoneReward(next).get(0);
                g.m_280480_(rew, l + W - 30, my0 - 2);
                if (mx >= l + W - 30 && mx < l + W - 14 && my >= my0 - 2 && my < my0 + 14) {
                    g.m_280557_(f_96547_, Component.m_237115_("codex.lanlalin.milestone.reward").m_7220_(rew.m_41786_()), mx, my);
                }
            }
        }

        // Rarity filter chips.
        int fx = l + 14, fy = t + 24;
        // Chips run from r = -1 ("all") through each rarity, each as wide as its label plus 8 px
        // with 3 px gaps. `m_6375_` rebuilds the same widths to find the clicked chip.
        for (int r = -1; r < Rarity.VALUES.length; r++) {
            Component lbl = r < 0 ? Component.m_237115_("codex.lanlalin.all")
                    : Component.m_237113_(Rarity.VALUES[r].stars).m_130940_(Rarity.VALUES[r].format);
            int w = f_96547_.m_92852_(lbl) + 8;
            boolean sel = collectionFilter == r;
            g.m_280509_(fx, fy, fx + w, fy + 12, sel ? 0xA0F3D27A : 0x40FFFFFF);
            g.m_280614_(f_96547_, lbl, fx + 4, fy + 2, 0xFFFFFFFF, false);
            fx += w + 3;
        }

        // Grid of entry icons (14 columns x 6 visible rows; scrollable).
        int cols = 14, size = 19;
        int gx = l + 14, gy = t + 42, rows = 6;
        // Row count rounded up, minus the 6 visible rows. For example, 100 entries make 8 rows and
        // allow 2 rows of scroll.
        int maxScroll = Math.max(0, (all.size() + cols - 1) / cols - rows);
        scroll = Mth.m_14045_(scroll, 0, maxScroll);
        ClientLuckCache.Entry hover = null;
        // Walks only the visible window, from the first cell of row `scroll` to the end of row
        // scroll+5.
        for (int i = scroll * cols; i < all.size() && i < (scroll + rows) * cols; i++) {
            ClientLuckCache.Entry e = all.get(i);
            int idx = i - scroll * cols;
            int cx = gx + (idx % cols) * size, cy = gy + (idx / cols) * size;
            Rarity r = Rarity.byOrdinal(e.rarity());
            boolean disc = ClientLuckCache.DATA.discovered.contains(e.id().toString());
            // Cell border in the rarity colour, brighter for discovered entries (alpha 0xC0
            // against 0x50).
            g.m_280509_(cx, cy, cx + 18, cy + 18, (disc ? 0xC0 : 0x50) << 24 | r.color);
            g.m_280509_(cx + 1, cy + 1, cx + 17, cy + 17, 0xE0101018);
            // Undiscovered entries show a centred "?" in the rarity colour instead of their icon.
            if (disc) g.m_280480_(e.icon(), cx + 1, cy + 1);
            else g.m_280137_(f_96547_, "?", cx + 9, cy + 5, 0xFF000000 | r.color);
            if (mx >= cx && mx < cx + 18 && my >= cy && my < cy + 18) hover = e;
        }
        if (maxScroll > 0) g.m_280056_(f_96547_, "\u2195", l + W - 16, gy + rows * size / 2, 0xFF888888, false);

        // Hover tooltip.
        if (hover != null) {
            boolean disc = ClientLuckCache.DATA.discovered.contains(hover.id().toString());
            Rarity r = Rarity.byOrdinal(hover.rarity());
            // The category ordinal is clamped, so an unknown value falls back to the first or last
            // category instead of failing.
            Category c = Category.VALUES[Mth.m_14045_(hover.category(), 0, Category.VALUES.length - 1)];
            List<Component> tip = new ArrayList<>();
            // Undiscovered entries hide their name and description, but still show rarity,
            // category and kind.
            tip.add(disc ? hover.name().m_6881_().m_130940_(r.format) : Component.m_237113_("???").m_130940_(r.format));
            tip.add(r.displayName().m_6881_().m_7220_(Component.m_237113_(" \u2022 ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(c.displayName()));
            if (disc && !hover.desc().getString().isEmpty())
                tip.add(hover.desc().m_6881_().m_130940_(ChatFormatting.GRAY));
            if (!disc) tip.add(Component.m_237115_("codex.lanlalin.undiscovered").m_130940_(ChatFormatting.DARK_GRAY));
            // Kind 1 and kind 2 get an extra coloured tag line; other kind values add nothing.
            if (hover.kind() == 1) tip.add(Component.m_237115_("codex.lanlalin.kind.trial").m_130940_(ChatFormatting.GOLD));
            if (hover.kind() == 2) tip.add(Component.m_237115_("codex.lanlalin.kind.prank").m_130940_(ChatFormatting.LIGHT_PURPLE));
            g.m_280666_(f_96547_, tip, mx, my);
        }
    }

    // ---- All mod items ------------------------------------------------------------------------

    private static List<ItemStack> modItems() {
        // Rebuilt every frame from the registry entries in their stored order, one default stack
        // per item.
        List<ItemStack> l = new ArrayList<>();
        for (net.minecraftforge.registries.RegistryObject<Item> ro : ModItems.ITEMS.getEntries()) {
            l.add(new ItemStack(ro.get()));
        }
        return l;
    }

    private void renderItems(GuiGraphics g, int l, int t, int mx, int my) {
        List<ItemStack> all = modItems();
        g.m_280614_(f_96547_, Component.m_237115_("codex.lanlalin.items.hint"), l + 14, t + 26, 0xFFBBBBBB, false);

        int cols = 13, size = 21;
        int gx = l + 14, gy = t + 40;
        // 148 px of grid height fits 148/21 rows; the rest scrolls.
        int visibleRows = 148 / size;
        int rows = (all.size() + cols - 1) / cols;
        int maxScroll = Math.max(0, rows - visibleRows);
        scroll = Mth.m_14045_(scroll, 0, maxScroll);
        if (maxScroll > 0) {
            int barH = 148;
            // The knob is proportional to the visible share with a 12 px minimum. For example, 10
            // rows with 7 visible give 148 * 7 / 10 = 103 px, and at scroll 3 it sits 45 px down.
            int knob = Math.max(12, barH * visibleRows / rows);
            int ky = gy + (barH - knob) * scroll / maxScroll;
            g.m_280509_(l + W - 10, gy, l + W - 7, gy + barH, 0x40FFFFFF);
            g.m_280509_(l + W - 10, ky, l + W - 7, ky + knob, 0xC0F3D27A);
        }
        // Discovery count.
        java.util.LinkedHashSet<String> found = ClientLuckCache.DATA.found;
        int nFound = 0;
        // `found` holds item id paths without a namespace, so each stack is looked up by its
        // registry path.
        for (ItemStack s : all) if (found.contains(ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_())) nFound++;
        String count = Component.m_237110_("codex.lanlalin.items.found", nFound, all.size()).getString();
        g.m_280056_(f_96547_, count, l + W - 14 - f_96547_.m_92895_(count), t + 26, 0xFF888888, false);

        ItemStack hover = null;
        boolean hoverKnown = false;
        for (int i = scroll * cols; i < Math.min(all.size(), (scroll + visibleRows) * cols); i++) {
            // Cell position from the absolute index, with the row shifted back by the scroll
            // amount.
            int cx = gx + (i % cols) * size, cy = gy + ((i / cols) - scroll) * size;
            boolean hov = mx >= cx && mx < cx + 20 && my >= cy && my < cy + 20;
            g.m_280509_(cx, cy, cx + 20, cy + 20, hov ? 0xC0F3D27A : 0x60FFFFFF);
            g.m_280509_(cx + 1, cy + 1, cx + 19, cy + 19, 0xE0101018);
            boolean known = found.contains(ForgeRegistries.ITEMS.getKey(all.get(i).m_41720_()).m_135815_());
            // The real icon is always drawn; unknown items are hidden by the cover that follows.
            g.m_280480_(all.get(i), cx + 2, cy + 2);
            // Undiscovered: cover the icon with a dark tile and a question mark.
            if (!known) {
                g.m_280168_().m_85836_();
                // Lifted 200 in z so the dark tile and "?" draw above the item just rendered
                // instead of under it.
                g.m_280168_().m_252880_(0, 0, 200);
                g.m_280509_(cx + 1, cy + 1, cx + 19, cy + 19, 0xE6101018);
                g.m_280137_(f_96547_, "?", cx + 10, cy + 6, 0xFF555566);
                g.m_280168_().m_85849_();
            }
            if (hov) {
                hover = all.get(i);
                hoverKnown = known;
            }
        }
        if (hover != null) {
            // The registry path builds every translation key below (how to get, desc, use, lore).
            String id = ForgeRegistries.ITEMS.getKey(hover.m_41720_()).m_135815_();
            // Found items show name, description, use and lore; unknown ones only how to get them.
            List<Component> tip = new ArrayList<>();
            tip.add(hoverKnown ? hover.m_41786_().m_6881_().m_130940_(ChatFormatting.GOLD)
                    : Component.m_237115_("codex.lanlalin.items.unknown").m_130940_(ChatFormatting.DARK_GRAY));
            // How to get it always shows.
            tip.add(Component.m_237115_("codex.lanlalin.items.get")
                    .m_130940_(ChatFormatting.GREEN)
                    .m_7220_(Component.m_237115_("codex.lanlalin.items." + id + ".how")
                            .m_130940_(ChatFormatting.WHITE)));
            String use = "item.lanlalin." + id + ".use";
            // Without an item desc key, fall back to the block desc key.
            String desc = net.minecraft.client.resources.language.I18n.m_118936_("item.lanlalin." + id + ".desc")
                    ? "item.lanlalin." + id + ".desc" : "block.lanlalin." + id + ".desc";
            if (hoverKnown) {
                if (net.minecraft.client.resources.language.I18n.m_118936_(desc))
                    tip.add(Component.m_237115_(desc).m_130940_(ChatFormatting.GRAY));
                if (net.minecraft.client.resources.language.I18n.m_118936_(use))
                    tip.add(Component.m_237115_(use).m_130940_(ChatFormatting.DARK_AQUA));
                String lore = "lore.lanlalin." + id;
                if (net.minecraft.client.resources.language.I18n.m_118936_(lore))
                    tip.add(Component.m_237115_(lore).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
            } else {
                tip.add(Component.m_237115_("codex.lanlalin.items.find_it")
                        .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            }
            // Wrap every tooltip line to 220 px.
            List<FormattedCharSequence> wrapped = new ArrayList<>();
            // Each component is wrapped to 220 px before drawing, since tooltips do not wrap on
            // their own.
            for (Component c : tip) wrapped.addAll(f_96547_.m_92923_(c, 220));
            g.m_280245_(f_96547_, wrapped, mx, my);
        }
    }

    // ---- Chronicle ---------------------------------------------------------------------------

    private void renderChronicle(GuiGraphics g, int l, int t, int mx, int my) {
        PlayerLuckData d = ClientLuckCache.DATA;
        int n = com.lanlalin.lore.Chronicle.COUNT;
        // Counts the set bits among the first COUNT bits, so bits above the chapter range do not
        // inflate the count.
        int read = Integer.bitCount(d.chronicle & ((1 << n) - 1));
        String cnt = Component.m_237110_("codex.lanlalin.chronicle.count", read, n).getString();
        g.m_280056_(f_96547_, cnt, l + W - 14 - f_96547_.m_92895_(cnt), t + 10, 0xFFB98CFF, false);

        // Chapter list layout: 13 px rows, 96 px wide, 10 px in. `m_6375_` uses the same numbers
        // for hit testing.
        int lx = l + 10, ly = t + 26, rowH = 13, listW = 96;
        for (int i = 0; i < n; i++) {
            boolean known = com.lanlalin.lore.Chronicle.read(d, i);
            int y = ly + i * rowH;
            boolean hov = mx >= lx && mx < lx + listW && my >= y && my < y + rowH;
            // The selected chapter keeps its purple highlight; other rows get a faint one only
            // while hovered.
            if (i == chapter) g.m_280509_(lx - 2, y - 2, lx + listW, y + rowH - 2, 0x60B98CFF);
            else if (hov) g.m_280509_(lx - 2, y - 2, lx + listW, y + rowH - 2, 0x30FFFFFF);
            // Unread chapters show only their number and "???"; the label is trimmed to 92 px.
            String label = (i + 1) + ". " + (known
                    ? Component.m_237115_("chronicle.lanlalin." + i + ".title").getString()
                    : "???");
            g.m_280056_(f_96547_, f_96547_.m_92834_(label, listW - 4), lx, y, known ? 0xFFE8DDB5 : 0xFF666677, false);
        }
        // Reading pane.
        int tx = lx + listW + 8, tw = W - (tx - l) - 12;
        g.m_280509_(tx - 4, t + 24, tx - 3, t + H - 10, 0x40FFFFFF);
        List<FormattedCharSequence> lines;
        // A locked chapter shows "???" and the locked hint instead of its title and text, even if
        // it is selected.
        if (com.lanlalin.lore.Chronicle.read(d, chapter)) {
            g.m_280614_(f_96547_, Component.m_237115_("chronicle.lanlalin." + chapter + ".title")
                    .m_130940_(ChatFormatting.BOLD), tx, t + 26, 0xFFF3D27A, false);
            lines = f_96547_.m_92923_(Component.m_237115_("chronicle.lanlalin." + chapter).m_130940_(ChatFormatting.ITALIC), tw);
        } else {
            g.m_280614_(f_96547_, Component.m_237113_("???").m_130940_(ChatFormatting.BOLD), tx, t + 26, 0xFF777788, false);
            lines = f_96547_.m_92923_(Component.m_237115_("codex.lanlalin.chronicle.locked"), tw);
        }
        int visible = 14;
        // Clamps the chapter scroll to the wrapped text, so wheel steps past either end are undone
        // here.
        chapterScroll = Mth.m_14045_(chapterScroll, 0, Math.max(0, lines.size() - visible));
        for (int i = 0; i < visible && i + chapterScroll < lines.size(); i++)
            g.m_280649_(f_96547_, lines.get(i + chapterScroll), tx, t + 40 + i * 10, 0xFFD8D0C0, false);
        // A down arrow appears only when the text is longer than the 14 visible lines.
        if (lines.size() > visible)
            g.m_280056_(f_96547_, "\u25BC", l + W - 14, t + H - 16, 0xFF888888, false);
    }

    // ---- Input --------------------------------------------------------------------------------

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        int l = left(), t = top();
        // Same tab geometry as the render. Clicking the open tab is still consumed but plays no
        // sound and keeps the scroll.
        for (int i = 0; i < TABS.length; i++) {
            int tx = l + 6 + i * TAB_STEP, ty = t - 18;
            if (mx >= tx && mx < tx + TAB_W && my >= ty && my < ty + 18) {
                if (tab != i) {
                    tab = i;
                    scroll = 0;
                    click();
                }
                return true;
            }
        }
        // Guide page arrows.
        if (tab == 0 && my >= t + H - 22 && my < t + H - 6) {
            // Adds GUIDE_PAGES-1 instead of subtracting 1, so the modulo never sees a negative
            // value: page 0 goes back to 14.
            if (mx < l + W / 2) guidePage = (guidePage + GUIDE_PAGES - 1) % GUIDE_PAGES;
            else guidePage = (guidePage + 1) % GUIDE_PAGES;
            click();
            return true;
        }
        if (tab == 6) { // Chronicle chapter list
            int lx = l + 10, ly = t + 26;
            // The hit area is Chronicle.COUNT rows of 13 px, so chapter always stays below COUNT,
            // matching n in renderChronicle.
            if (mx >= lx && mx < lx + 96 && my >= ly && my < ly + 13 * com.lanlalin.lore.Chronicle.COUNT) {
                // Integer division by the 13 px row height; the bounds test above keeps the result
                // in 0..COUNT-1.
                chapter = (int) ((my - ly) / 13);
                chapterScroll = 0;
                click();
                return true;
            }
        }
        if (tab == 4) { // collection rarity chips
            int fx = l + 14, fy = t + 24;
            for (int r = -1; r < Rarity.VALUES.length; r++) {
                // Rebuilds the chip labels to measure widths like `renderCollection`. The rarity
                // label is built without its formatting here.
                Component lbl = r < 0 ? Component.m_237115_("codex.lanlalin.all")
                        : Component.m_237113_(Rarity.VALUES[r].stars);
                int w = f_96547_.m_92852_(lbl) + 8;
                if (mx >= fx && mx < fx + w && my >= fy && my < fy + 12) {
                    // Picking a filter returns the grid to its first row, since the old offset may
                    // not fit the shorter list.
                    collectionFilter = r;
                    scroll = 0;
                    click();
                    return true;
                }
                fx += w + 3;
            }
        }
        // Clicks outside every area above go to the base screen.
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (tab == 0) {
            // Wheel down (negative delta) goes to the next guide page, wheel up to the previous,
            // wrapping at both ends.
            guidePage = (guidePage + (delta < 0 ? 1 : GUIDE_PAGES - 1)) % GUIDE_PAGES;
            click();
        }
        else if (tab == 6) chapterScroll -= (int) Math.signum(delta);
        else scroll -= (int) Math.signum(delta);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The arrows only flip guide pages.
        if (tab == 0 && (key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_LEFT)) {
            // Left and right arrows turn guide pages only on the guide tab; on other tabs they
            // fall through to the base handler.
            guidePage = (guidePage + (key == GLFW.GLFW_KEY_RIGHT ? 1 : GUIDE_PAGES - 1)) % GUIDE_PAGES;
            click();
            return true;
        }
        // 1-7 switch tabs, just like clicking them.
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_7) {
            tab = key - GLFW.GLFW_KEY_1;
            scroll = 0;
            click();
            return true;
        }
        // The key bound to the inventory also closes the codex, like other container screens.
        if (Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, scan)) {
            m_7379_();
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_7043_() {
        // Returns false so opening the codex does not pause the game.
        return false;
    }
}
