package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Jobs 1-2 (start, first join) and the host start's own example. */
class StartJobsTest extends HostTest {
    @Test
    void openingAGoldenBlockRollsAndIsRememberedAfterRestart() throws Exception {
        String out = run("join Steve", "/give Steve lanlalin:golden_lucky_block", "place 2 64 0", "break 2 64 0",
                "tick 60", "/lucky stats");
        assertTrue(out.contains("[Steve] chat: ☘ Roll "), out);
        assertTrue(out.contains("Opened 1 lucky blocks"), out);
        restart();
        assertTrue(run("join Steve", "/lucky history").contains(" 1. "));
    }

    @Test
    void firstJoinGivesTheCodexOnce() throws Exception {
        String first = run("join Steve", "inv");
        assertTrue(first.contains("[/lucky help]<click run_command: /lucky help>"), first);
        assertTrue(first.contains("lanlalin:luck_codex"), first);
        restart();
        String again = run("join Steve", "inv");
        assertEquals(1, again.split("lanlalin:luck_codex", -1).length - 1, again);
        assertTrue(!again.contains("Here is your Luck Codex"), again);
    }
}
