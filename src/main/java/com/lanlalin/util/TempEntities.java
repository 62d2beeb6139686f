/*
 * Keeps a static map of entities that must be discarded once a stored expiry is reached. track
 * stamps the expiry into the entity's persistent data under TAG and records an Entry. At the END
 * phase of each server tick, the code finds every entry across all levels of its server and
 * discards it, optionally with particles, once the clock of the entry's level passes the expiry.
 * onJoin cancels tagged entities loaded from disk that the map does not hold, and onStop discards
 * what is still tracked and empties the map.
 */
package com.lanlalin.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 通用「臨時實體」管理：生成時以過期 tick 寫入實體的持久資料，到期即 discard
 * （可選擇附加粒子）。重啟後 onJoin 取消帶標記但未追蹤的實體，避免殘留。
 */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class TempEntities {
    private TempEntities() {}

    public static final String TAG = "lanlalin_temp_entity";

    /**
     * The level is kept per entry for its server and clock. The lookup searches every level, since
     * the entity may have passed through a portal since it was tracked.
     */
    private record Entry(ServerLevel level, UUID id, long expires, boolean poof) {}

    private static final Map<UUID, Entry> TRACKED = new HashMap<>();

    /** 標記一個實體在 {@code ticks} 後消散。 */
    public static <T extends Entity> T track(ServerLevel level, T e, int ticks, boolean poof) {
        // Expiry is the level's current m_46467_() value plus ticks; at 1000 with ticks 200 it is
        // 1200, and zero or negative ticks make it due on the next check.
        long exp = level.m_46467_() + ticks;
        e.getPersistentData().m_128356_(TAG, exp);
        // Keyed by UUID, so tracking the same entity again replaces the earlier entry, and the tag
        // is overwritten with the new expiry.
        TRACKED.put(e.m_20148_(), new Entry(level, e.m_20148_(), exp, poof));
        return e;
    }

    /** 取消追蹤。 */
    public static void forget(Entity e) {
        // Only the map entry goes; TAG stays in persistent data, so if this entity is later saved
        // and loaded from disk, onJoin will cancel it.
        TRACKED.remove(e.m_20148_());
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || TRACKED.isEmpty()) return;
        // An explicit iterator lets it.remove() drop entries mid-loop without a
        // ConcurrentModificationException.
        Iterator<Entry> it = TRACKED.values().iterator();
        while (it.hasNext()) {
            Entry en = it.next();
            Entity ent = null;
            // Searches every level of the entry's server and keeps the first hit, so an entity
            // that moved to another level is still found.
            for (ServerLevel l : en.level.m_7654_().m_129785_()) if (ent == null) ent = l.m_8791_(en.id);
            if (ent == null || !ent.m_6084_()) {
                // A missing or failing entity keeps its entry until expiry, so one that reappears
                // in time is still discarded. After expiry the entry is dropped without discarding
                // anything, and a later load is left to onJoin.
                if (en.level.m_46467_() >= en.expires) it.remove(); // 實體已不在且已過期
                continue;
            }
            if (en.level.m_46467_() < en.expires) continue;
            // Particles go to the entity's current level at its position plus 0.5 in y: 10
            // particles, spread 0.3 per axis, speed 0.02.
            if (en.poof) {
                ((ServerLevel) ent.m_9236_()).m_8767_(ParticleTypes.f_123759_,
                        ent.m_20185_(), ent.m_20186_() + 0.5, ent.m_20189_(),
                        10, 0.3, 0.3, 0.3, 0.02);
            }
            ent.m_146870_();
            it.remove();
        }
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (e.getLevel().m_5776_() || !e.loadedFromDisk()) return;
        // TRACKED starts empty with each server and is cleared on stop, so after a restart every
        // saved entity carrying TAG is cancelled here.
        if (e.getEntity().getPersistentData().m_128441_(TAG)
                && !TRACKED.containsKey(e.getEntity().m_20148_())) {
            e.setCanceled(true); // 帶標記但未追蹤 → 殘留，取消載入
        }
    }

    /** 伺服器關閉：移除所有追蹤中的臨時實體。 */
    @SubscribeEvent
    public static void onStop(ServerStoppingEvent e) {
        for (Entry en : TRACKED.values()) {
            // Unlike tick, this looks only in the level the entity was tracked in.
            Entity ent = en.level.m_8791_(en.id);
            if (ent != null) ent.m_146870_();
        }
        TRACKED.clear();
    }
}
