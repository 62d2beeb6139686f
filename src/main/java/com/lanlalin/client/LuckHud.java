/*
 * Draws a translucent status panel above the hotbar from the client-side state held in
 * ClientLuckCache. register hooks render in as an overlay. Each frame, render exits early unless a
 * player is present, an options flag is off and the cache reports synced. It then advances a fade
 * value kept in static fields between frames. While that value is visible, it draws a luck, streak
 * and foresight line with a pity count, and above it either the lucky-hour bonus or the current
 * quest.
 */
package com.lanlalin.client;

import com.lanlalin.core.LuckyRoller;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.item.LuckyBlockItem;
import com.lanlalin.network.ClientLuckCache;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModItems;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Luck HUD: a slim status line right above the hotbar showing effective luck
 * (with bonuses), the live streak with countdown, Foresight, and the pity
 * countdown to Epic, plus a quest or lucky hour line above it. Fades in and out
 * smoothly; shown only while a relevant item is in hand or during lucky hour,
 * and hidden when the GUI is hidden (F1).
 */
@Mod.EventBusSubscriber(modid = "lanlalin", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LuckHud {

    /**
     * Fade level in 0..1, kept between frames; render reads and updates it on every call.
     */
    private static float alpha;
    /**
     * Zero means no frame has been seen yet, so the first frame gets a time step of 0.
     */
    private static long lastFrame;

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent e) {
        e.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "luck_panel", (gui, g, partial, w, h) -> render(g, w, h));
    }

    private static boolean relevant(ItemStack s) {
        return s.m_41720_() instanceof LuckyBlockItem
                || s.m_150930_(ModItems.LUCK_CODEX.get()) || s.m_150930_(ModItems.SCROLL_OF_FORESIGHT.get())
                || s.m_150930_(ModItems.GOLDEN_KEY.get()) || s.m_150930_(ModItems.HOURGLASS_OF_FATE.get())
                || s.m_150930_(ModItems.LUCKY_LENS.get()) || s.m_150930_(ModItems.LUCK_SHARD.get());
    }

    private static void render(GuiGraphics g, int w, int h) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || !ClientLuckCache.synced) return;
        long now = System.currentTimeMillis();
        // The step is capped at 0.1 s, so after a long pause the fade moves by at most 0.5 in or
        // 0.3 out.
        float dt = lastFrame == 0 ? 0f : Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;
        // the line is shown only while wielding a luck item (or during lucky hour)
        boolean show = relevant(mc.f_91074_.m_21205_()) || relevant(mc.f_91074_.m_21206_())
                || ClientLuckCache.luckyHour;
        // Fading in takes about 0.2 s (rate 5 per second) and fading out about 0.33 s (rate 3 per
        // second).
        alpha = Mth.m_14036_(alpha + (show ? dt * 5f : -dt * 3f), 0f, 1f);
        if (alpha <= 0.02f) return;

        Font f = mc.f_91062_;
        PlayerLuckData d = ClientLuckCache.DATA;
        // Fade packed into the ARGB alpha byte; for example, a fade of 0.5 gives 127 << 24.
        int a = (int) (alpha * 255f) << 24;

        // main status line
        StringBuilder sb = new StringBuilder();
        // The streak bonus only counts while its countdown runs, and foresight adds 2. For
        // example, a base of 1.5 plus a lucky-hour bonus of 1 with foresight shows "+4.5".
        double luck = ClientLuckCache.luck() + ClientLuckCache.luckyHourLuck
                + (d.foresight ? 2 : 0) + (ClientLuckCache.streakSecondsLeft() > 0 ? ClientLuckCache.streakLuck : 0);
        sb.append("\u2618 ").append(String.format(Locale.ROOT, "%+.1f", luck));
        int streakLeft = ClientLuckCache.streakSecondsLeft();
        if (streakLeft > 0 && d.streak > 0)
            sb.append("   \u26A1x").append(d.streak).append(" ").append(streakLeft).append("s");
        if (d.foresight) sb.append("   \u2727");
        int toEpic = LuckyRoller.opensUntilEpic(d);
        Component line1 = Component.m_237113_(sb.toString());
        // Integer.MAX_VALUE means there is no countdown; the empty component then measures zero
        // width.
        Component pity = toEpic == Integer.MAX_VALUE
                ? Component.m_237119_()
                : Component.m_237110_("hud.lanlalin.pity", toEpic);
        // Moved up 10 px when that player value is positive, so y becomes h - 69.
        int y = h - 59 - (mc.f_91074_.m_21230_() > 0 ? 10 : 0);
        // Both parts are centred as one block, with a 10 px gap between the status text and the
        // pity text.
        int w1 = f.m_92852_(line1) + 10 + f.m_92852_(pity);
        int x = w / 2 - w1 / 2;
        g.m_280509_(x - 4, y - 3, x + w1 + 4, y + 10, (int) (alpha * 0x90) << 24);
        g.m_280614_(f, line1, x, y, 0x7BE07B | a, true);
        g.m_280614_(f, pity, x + f.m_92852_(line1) + 10, y, 0xC05CFF | a, true);

        // quest / lucky hour line (above the main one)
        Component line2 = null;
        // Lucky hour takes priority, so the quest line is not drawn while it is active.
        if (ClientLuckCache.luckyHour) {
            line2 = Component.m_237110_("hud.lanlalin.lucky_hour",
                    String.format(Locale.ROOT, "+%.1f", ClientLuckCache.luckyHourLuck));
        } else {
            // A null result means there is no active quest, and the second line is skipped.
            Quests.Type q = Quests.Type.byOrdinal(d.questType);
            if (q != null) {
                line2 = d.questDone
                        ? Component.m_237115_("hud.lanlalin.quest_done")
                        : Component.m_237110_("hud.lanlalin.quest",
                                Component.m_237110_("quest.lanlalin." + q.id(), d.questTarget),
                                d.questProgress, d.questTarget);
            }
        }
        if (line2 != null) {
            int w2 = f.m_92852_(line2);
            // During lucky hour the text alpha swings between 0.5 and 1.0 on a sine wave of the
            // clock.
            float pulse = ClientLuckCache.luckyHour
                    ? 0.75f + 0.25f * Mth.m_14031_(now / 200f) : 1f;
            int col = ClientLuckCache.luckyHour ? 0xFFD23F : 0xBBBBBB;
            g.m_280509_(w / 2 - w2 / 2 - 4, y - 15, w / 2 + w2 / 2 + 4, y - 3,
                    (int) (alpha * 0x70) << 24);
            g.m_280614_(f, line2, w / 2 - w2 / 2, y - 13, col | (int) (alpha * pulse * 255f) << 24, true);
        }
    }

    private LuckHud() {}
}
