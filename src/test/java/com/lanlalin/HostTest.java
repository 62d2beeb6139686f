package com.lanlalin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Game;

/** Starts the host as the console does: the mod loaded, a world in a temporary folder, a fixed seed. */
public abstract class HostTest {
    @TempDir
    protected Path dir;
    protected Game game;
    protected Console console;

    @BeforeEach
    void startHost() throws Exception {
        restart();
    }

    @AfterEach
    void stopHost() {
        if (game != null) game.stop();
    }

    /** Stops the world (saving it) and starts it again from its folder. */
    protected void restart() throws Exception {
        if (game != null) game.stop();
        game = Game.start(dir.resolve("world"), 1);
        console = new Console(game);
    }

    /** Stops the world and starts it again as restart() does; returns what it logged (to standard error). */
    protected String restartLogged() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            restart();
        } finally {
            System.setErr(err);
        }
        return log.toString(StandardCharsets.UTF_8);
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) console.exec(line);
        } finally {
            System.setOut(out);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    protected ServerPlayer player(String name) {
        return game.server.m_6846_().m_11255_(name);
    }
}
