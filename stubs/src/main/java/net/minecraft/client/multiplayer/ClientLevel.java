// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's view of the one world: the same blocks, block entities, entities and time, on the client side. */
public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(true, server);
        this.server = server;
    }

    /** The server level this view shows. */
    public Level serverLevel() { return server; }

    @Override
    protected Level hostServerView() { return server; }
}
