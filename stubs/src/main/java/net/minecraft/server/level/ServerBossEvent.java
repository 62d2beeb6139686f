// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;

/**
 * A boss bar shown to a set of players. Each player is shown a line {@code bossbar: <name> [NN%]} when it
 * appears or when what it displays changes, and {@code bossbar: <name> (removed)} when it goes.
 */
public class ServerBossEvent extends net.minecraft.world.BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private final Map<ServerPlayer, String> lastShown = new LinkedHashMap<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    private String text() {
        return f_18840_.getString() + " [" + Math.round(f_146638_ * 100) + "%]";
    }

    private void refresh(ServerPlayer p) {
        if (!visible) return;
        String now = text();
        if (!now.equals(lastShown.get(p))) {
            lastShown.put(p, now);
            p.show("bossbar", now);
        }
    }

    private void hide(ServerPlayer p) {
        if (lastShown.remove(p) != null) p.show("bossbar", f_18840_.getString() + " (removed)");
    }

    @Override
    public void m_6456_(Component name) {
        super.m_6456_(name);
        players.forEach(this::refresh);
    }

    @Override
    public void m_142711_(float progress) {
        super.m_142711_(progress);
        players.forEach(this::refresh);
    }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player)) refresh(player);
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) hide(player);
    }

    public void m_7706_() {
        for (ServerPlayer p : new java.util.ArrayList<>(players)) m_6539_(p);
    }

    public void m_8321_(boolean visible) {
        if (visible == this.visible) return;
        this.visible = visible;
        for (ServerPlayer p : players) if (visible) refresh(p); else hide(p);
    }

    public boolean m_8323_() { return visible; }

    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableCollection(players); }
}
