/*
 * Checks that Scheduler.schedule runs a task after the given number of server ticks. A delay of 0
 * runs on the next tick, and tasks with equal delays run in the order they were scheduled.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.lanlalin.util.Scheduler;

import org.junit.jupiter.api.Test;

/** com.lanlalin.util.Scheduler: tasks run a number of server ticks later. */
class SchedulerTest extends HostTest {
    @Test
    void tasksRunInScheduleOrderAfterWholeTicks() {
        List<String> log = new ArrayList<>();
        Scheduler.schedule(2, () -> log.add("a"));
        Scheduler.schedule(2, () -> log.add("b"));
        Scheduler.schedule(0, () -> log.add("now"));
        run("tick 1");
        assertEquals(List.of("now"), log);
        run("tick 1");
        assertEquals(List.of("now", "a", "b"), log);
    }
}
