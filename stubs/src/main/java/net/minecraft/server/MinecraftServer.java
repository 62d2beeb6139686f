// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/**
 * The integrated server: its levels (the overworld), the player list, advancements and commands, and the tick
 * count. {@link #tickServer()} runs one server tick; {@link #stopServer(Runnable)} shuts it down.
 */
public class MinecraftServer {
    @Nullable private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    private int tickCount;
    private boolean pvp = true;
    private boolean running = true;

    public MinecraftServer(@Nullable Path worldDir) {
        this.worldDir = worldDir;
    }

    @Nullable public Path worldDir() { return worldDir; }
    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    public ServerLevel m_129783_() {
        ServerLevel ow = levels.get(Level.f_46428_);
        return ow != null ? ow : levels.values().iterator().next();
    }

    @Nullable public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public Commands m_129892_() { return commands; }
    public boolean m_6982_() { return false; }
    public boolean m_129799_() { return pvp; }
    public void m_129997_(boolean pvp) { this.pvp = pvp; }
    public boolean m_129918_() { return running; }

    /** The console's command source: permission 4, at the overworld's spawn, output printed as [server]. */
    public CommandSourceStack m_129893_() {
        ServerLevel ow = m_129783_();
        return new CommandSourceStack(null, new Vec3(0.5, 64, 0.5), ow, 4, "Server", Component.m_237113_("Server"), this);
    }

    /**
     * One server tick: ServerTickEvent START, every level's tick (blocks, entities other than players, block
     * entities), every player's tick between PlayerTickEvent START and END, then ServerTickEvent END.
     */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.m_8793_(() -> true);
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) {
            if (p.m_213877_()) continue;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }

    /**
     * Stops: ServerStoppingEvent, every player logs out (and is saved through the player list's storage), then
     * saveWorld runs (levels and saved data), then ServerStoppedEvent.
     */
    public void stopServer(Runnable saveWorld) {
        if (!running) return;
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        playerList.removeAll();
        saveWorld.run();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
