// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** The start of the host: `[world folder] [--seed N]`, then console lines from standard input. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        Path world = Path.of("run/world");
        long seed = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--seed")) seed = Long.parseLong(args[++i]);
            else world = Path.of(args[i]);
        }
        Game game = Game.start(world, seed);
        new Console(game).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
