// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * The players online: joining (placeNewPlayer: loads saved data through the storage, OnDatapackSyncEvent, then
 * PlayerLoggedInEvent), leaving (remove: PlayerLoggedOutEvent, then saved), respawning, lookup by id or name,
 * chat to everyone, and ops (the first player to join the integrated server is op).
 */
public class PlayerList {
    /** Where player data lives (the host's files); a saved tag holds the player's NBT plus "Advancements". */
    public interface PlayerStorage {
        @Nullable CompoundTag load(GameProfile profile);
        void save(GameProfile profile, CompoundTag tag);
    }

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();
    @Nullable private PlayerStorage storage;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void setStorage(@Nullable PlayerStorage storage) { this.storage = storage; }

    /** A player joins: made (or loaded) in the overworld, added to it, "joined the game", PlayerLoggedInEvent. */
    public ServerPlayer placeNewPlayer(GameProfile profile) {
        ServerPlayer online = m_11259_(profile.getId());
        if (online != null) return online;
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, profile);
        CompoundTag saved = storage == null ? null : storage.load(profile);
        if (saved != null) {
            player.m_20258_(saved);
            m_11296_(player).load(saved.m_128469_("Advancements"));
        } else {
            BlockPos spawn = spawnPos(level);
            player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        }
        if (ops.isEmpty()) ops.add(profile.getId());
        players.add(player);
        level.hostAddPlayer(player);
        m_240416_(Component.m_237113_(profile.getName() + " joined the game"), false);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private static BlockPos spawnPos(ServerLevel level) {
        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(0, 0, 0));
    }

    /** A player leaves: PlayerLoggedOutEvent, saved, out of the level, "left the game". */
    public void m_11286_(ServerPlayer player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        m_11277_(player);
        if (player.f_36083_ != null) player.f_36083_.m_146870_();
        player.m_284548_().hostRemovePlayer(player);
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
        player.setDisconnected();
        m_240416_(Component.m_237113_(player.m_36316_().getName() + " left the game"), false);
    }

    public void removeAll() {
        for (ServerPlayer p : new ArrayList<>(players)) m_11286_(p);
    }

    /** Saves one player through the storage (its NBT plus its advancements). */
    public void m_11277_(ServerPlayer player) {
        if (storage == null) return;
        CompoundTag tag = player.m_20240_(new CompoundTag());
        tag.m_128365_("Advancements", m_11296_(player).save());
        storage.save(player.m_36316_(), tag);
    }

    public void m_11302_() {
        for (ServerPlayer p : players) m_11277_(p);
    }

    /**
     * Respawn (after death, or keepEverything after the End): a new player object takes the old one's place at
     * the spawn; Clone (original, wasDeath) and PlayerRespawnEvent fire.
     */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = server.m_129783_();
        players.remove(old);
        old.m_284548_().hostRemovePlayer(old);
        old.m_142687_(Entity.RemovalReason.DISCARDED);
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_(), old.f_8906_);
        player.m_9015_(old, keepEverything);
        if (!keepEverything) {
            BlockPos spawn = spawnPos(level);
            player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        }
        m_11296_(player).m_135979_(player);
        players.add(player);
        level.hostAddPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }

    /** After a data reload (/reload): OnDatapackSyncEvent for everyone (null player). */
    public void m_11315_() {
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, null));
    }

    public List<ServerPlayer> m_11314_() { return players; }
    public int m_11309_() { return players.size(); }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Tells every player (chat, or action bar when overlay). */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) p.m_5661_(message, overlay);
    }

    public PlayerAdvancements m_11296_(ServerPlayer player) {
        return advancements.computeIfAbsent(player.m_20148_(), id -> new PlayerAdvancements(server.m_129889_(), player));
    }

    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }
    public void m_5749_(GameProfile profile) { ops.add(profile.getId()); }
    public void m_5750_(GameProfile profile) { ops.remove(profile.getId()); }
}
