package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.lanlalin.util.Scheduler;

import org.junit.jupiter.api.Test;

/** com.lanlalin.util.Scheduler: tasks run a number of server ticks later. */
class SchedulerTest extends HostTest {
    private final List<String> log = new ArrayList<>();

    @Test
    void tasksDueOnTheSameTickRunInScheduleOrderEvenWhenOneFails() {
        Scheduler.schedule(2, () -> log.add("a"));
        Scheduler.schedule(2, () -> { throw new IllegalStateException("boom"); });
        Scheduler.schedule(2, () -> log.add("b"));
        Scheduler.schedule(0, () -> log.add("now"));
        run("tick 1");
        assertEquals(List.of("now"), log);
        run("tick 1");
        assertEquals(List.of("now", "a", "b"), log);
    }

    @Test
    void aTaskMayScheduleAnotherForALaterTick() {
        Scheduler.schedule(1, () -> {
            log.add("first");
            Scheduler.schedule(0, () -> log.add("second"));
        });
        run("tick 1");
        assertEquals(List.of("first"), log);
        run("tick 1");
        assertEquals(List.of("first", "second"), log);
    }

    @Test
    void pendingTasksAreDroppedWhenTheServerStops() throws Exception {
        Scheduler.schedule(5, () -> log.add("late"));
        restart();
        run("tick 10");
        assertEquals(List.of(), log);
    }
}
