package com.lanlalin.util;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs a task once, a number of server ticks from now, on the server thread. Tasks due on the
 * same tick run in the order they were scheduled; a task may schedule another.
 */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class Scheduler {
    private Scheduler() {}

    private static final TreeMap<Long, List<Runnable>> TASKS = new TreeMap<>();
    private static long now;

    public static void schedule(int ticks, Runnable task) {
        TASKS.computeIfAbsent(now + Math.max(1, ticks), k -> new ArrayList<>()).add(task);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent e) {
        // The clock moves at START and due tasks run at END, so a delay is whole ticks wherever it
        // was scheduled.
        if (e.phase == TickEvent.Phase.START) {
            now++;
            return;
        }
        while (!TASKS.isEmpty() && TASKS.firstKey() <= now) {
            for (Runnable task : TASKS.pollFirstEntry().getValue()) task.run();
        }
    }

    /** Server stopping: pending tasks are dropped. */
    @SubscribeEvent
    public static void onStop(ServerStoppingEvent e) {
        TASKS.clear();
    }
}
