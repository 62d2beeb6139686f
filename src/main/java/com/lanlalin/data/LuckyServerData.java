/*
 * Keeps world-wide lucky-block state in one SavedData instance: per-player counters, outcome ids
 * already discovered by anyone, rewards and essence owed to each player, and day markers for
 * announcements and the Lucky Hour. get looks up the shared instance by NAME, giving the storage
 * lookup load as a reader and the empty constructor. owe, oweEssence, markFirst and stats call
 * m_77762_ after changing state, but the public fields can also be edited directly without it.
 * m_7176_ and load write and read the same tag layout, so their keys must stay in step.
 */
package com.lanlalin.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-level state: per-player stats, first discoveries,
 * and owed rewards and essence per player.
 */
public class LuckyServerData extends SavedData {

    private static final String NAME = "lanlalin_server";

    /**
     * Mutable counters for one player, keyed by UUID in stats; name starts empty and is replaced
     * only by a non-null, non-empty name.
     */
    public static final class Stats {
        public String name = "";
        public int opened;
        public int legendary;
        public int trials;
    }

    /**
     * One pending reward; a player's list keeps the order owe added entries and may hold
     * duplicates.
     */
    public record Owed(String outcome, int rarity, int tier) { }

    public final Map<UUID, Stats> stats = new HashMap<>();
    public final Set<String> firsts = new HashSet<>();
    public final Map<UUID, List<Owed>> owedRewards = new HashMap<>();
    /**
     * Summed essence per player; entries at zero or below stay in memory but are not written.
     */
    public final Map<UUID, Integer> owedEssence = new HashMap<>();
    /** Game-day of the last announcement. */
    public long lastAnnouncedDay = Long.MIN_VALUE;
    /** Remaining Lucky Hour ticks and the game-day it was last rolled. */
    public int luckyHourTicks;
    /**
     * Long.MIN_VALUE marks a day never set; load restores the same value when the key is missing.
     */
    public long luckyHourRolledDay = Long.MIN_VALUE;

    public static LuckyServerData get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(LuckyServerData::load, LuckyServerData::new, NAME);
    }

    public Stats stats(UUID id, String name) {
        // Creates the entry on first sight and returns the live object, so later edits to its
        // fields change the stored stats.
        Stats s = stats.computeIfAbsent(id, k -> new Stats());
        if (name != null && !name.isEmpty()) {
            s.name = name;
        }
        // Runs on every call, even when the entry already existed and no name was given, so a
        // plain lookup also counts as a change.
        m_77762_();
        return s;
    }

    public void owe(UUID id, Owed o) {
        owedRewards.computeIfAbsent(id, k -> new ArrayList<>()).add(o);
        m_77762_();
    }

    public void oweEssence(UUID id, int n) {
        // merge adds to any existing amount: oweEssence(id, 5) then oweEssence(id, 3) leaves 8; a
        // negative n lowers the total.
        owedEssence.merge(id, n, Integer::sum);
        m_77762_();
    }

    /** @return true if this is the first discovery server-wide. */
    public boolean markFirst(String outcomeId) {
        // Set.add returns false for an id already present, so only the first call per id returns
        // true and marks the data changed.
        boolean added = firsts.add(outcomeId);
        if (added) {
            m_77762_();
        }
        return added;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag t) {
        CompoundTag st = new CompoundTag();
        // Each player becomes a compound under its UUID string, with keys n, o, l, t for name,
        // opened, legendary and trials.
        stats.forEach((id, s) -> {
            CompoundTag e = new CompoundTag();
            e.m_128359_("n", s.name);
            e.m_128405_("o", s.opened);
            e.m_128405_("l", s.legendary);
            e.m_128405_("t", s.trials);
            st.m_128365_(id.toString(), e);
        });
        t.m_128365_("stats", st);
        ListTag f = new ListTag();
        for (String s : firsts) {
            f.add(StringTag.m_129297_(s));
        }
        t.m_128365_("firsts", f);
        CompoundTag ow = new CompoundTag();
        owedRewards.forEach((id, list) -> {
            ListTag l = new ListTag();
            for (Owed o : list) {
                CompoundTag e = new CompoundTag();
                e.m_128359_("o", o.outcome());
                e.m_128405_("r", o.rarity());
                e.m_128405_("t", o.tier());
                l.add(e);
            }
            // Players whose owed list is empty get no entry at all.
            if (!l.isEmpty()) {
                ow.m_128365_(id.toString(), l);
            }
        });
        t.m_128365_("owed", ow);
        CompoundTag oe = new CompoundTag();
        owedEssence.forEach((id, n) -> {
            // Only positive balances are written, so a zero or negative total is gone after
            // reload.
            if (n > 0) {
                oe.m_128405_(id.toString(), n);
            }
        });
        t.m_128365_("owedEssence", oe);
        t.m_128356_("lastDay", lastAnnouncedDay);
        t.m_128405_("luckyHour", luckyHourTicks);
        t.m_128356_("luckyHourDay", luckyHourRolledDay);
        return t;
    }

    public static LuckyServerData load(CompoundTag t) {
        LuckyServerData d = new LuckyServerData();
        CompoundTag st = t.m_128469_("stats");
        for (String k : st.m_128431_()) {
            // UUID.fromString throws IllegalArgumentException on a malformed key; the catch drops
            // just that player's entry and keeps loading.
            try {
                CompoundTag e = st.m_128469_(k);
                Stats s = new Stats();
                s.name = e.m_128461_("n");
                s.opened = e.m_128451_("o");
                s.legendary = e.m_128451_("l");
                s.trials = e.m_128451_("t");
                d.stats.put(UUID.fromString(k), s);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Order does not matter here, since the set was written from an unordered HashSet.
        for (Tag e : t.m_128437_("firsts", Tag.TAG_STRING)) {
            d.firsts.add(e.m_7916_());
        }
        CompoundTag ow = t.m_128469_("owed");
        for (String k : ow.m_128431_()) {
            try {
                List<Owed> list = new ArrayList<>();
                for (Tag e : ow.m_128437_(k, Tag.TAG_COMPOUND)) {
                    CompoundTag c = (CompoundTag) e;
                    list.add(new Owed(c.m_128461_("o"), c.m_128451_("r"), c.m_128451_("t")));
                }
                d.owedRewards.put(UUID.fromString(k), list);
            } catch (IllegalArgumentException ignored) {
            }
        }
        CompoundTag oe = t.m_128469_("owedEssence");
        for (String k : oe.m_128431_()) {
            try {
                d.owedEssence.put(UUID.fromString(k), oe.m_128451_(k));
            } catch (IllegalArgumentException ignored) {
            }
        }
        d.lastAnnouncedDay = t.m_128441_("lastDay") ? t.m_128454_("lastDay") : Long.MIN_VALUE;
        // Clamped so a stored negative count loads as 0.
        d.luckyHourTicks = Math.max(0, t.m_128451_("luckyHour"));
        d.luckyHourRolledDay = t.m_128441_("luckyHourDay") ? t.m_128454_("luckyHourDay")
                : Long.MIN_VALUE;
        return d;
    }
}
