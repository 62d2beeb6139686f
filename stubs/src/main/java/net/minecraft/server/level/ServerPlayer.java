// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;

/**
 * A player on the server. Everything the game shows this player (chat, action bar, titles, sounds, boss bars)
 * goes through {@link #show}, which prints one line {@code [Name] kind: text}.
 */
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        this(server, level, profile, null);
    }

    /** A player taking over an existing connection (respawn), or with a new one when null. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ServerGamePacketListenerImpl connection) {
        super(level, new BlockPos(0, 64, 0), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8906_ = connection != null ? connection : new ServerGamePacketListenerImpl(server, this);
        this.f_8906_.f_9743_ = this;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    /** Prints what the game shows this player: {@code [Name] kind: text}. */
    public void show(String kind, String text) {
        System.out.println("[" + m_36316_().getName() + "] " + kind + ": " + text);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public PlayerAdvancements m_8960_() { return f_8924_.m_6846_().m_11296_(this); }
    public boolean m_9232_() { return disconnected; }
    public void setDisconnected() { disconnected = true; }

    @Override
    public void m_213846_(Component message) { show("chat", Component.hostText(message)); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        show(actionBar ? "actionbar" : "chat", actionBar ? message.getString() : Component.hostText(message));
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        show("sound", sound.m_11660_().toString());
    }

    /** This player's command source (its position, level and permission level). */
    public CommandSourceStack m_20203_() { return CommandSourceStack.of(this); }

    /** Drops one item (or the whole stack) from the selected hotbar slot, thrown forward. */
    public boolean m_182294_(boolean fullStack) {
        ItemStack held = m_150109_().m_36056_();
        if (held.m_41619_()) return false;
        ItemStack thrown = m_150109_().m_7407_(m_150109_().f_35977_, fullStack ? held.m_41613_() : 1);
        return m_36176_(thrown, true) != null;
    }

    // ---- game mode and permissions ----
    public boolean m_143403_(GameType type) { return f_8941_.m_143473_(type); }
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }
    @Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }
    @Override public boolean m_20310_(int level) { return f_8924_.m_6846_().isOp(m_36316_()) ? level <= 4 : level <= 0; }

    // ---- death, respawn, teleport ----
    @Override
    public void m_6667_(DamageSource source) {
        boolean wasDead = f_20890_;
        super.m_6667_(source);
        if (!wasDead && f_20890_) {
            Component killer = source.m_7639_() != null ? source.m_7639_().m_5446_() : null;
            f_8924_.m_6846_().m_240416_(Component.m_237113_(m_36316_().getName()
                + (killer != null ? " was slain by " + killer.getString() : " died")), false);
        }
    }

    /** Copies what survives into this new player from the old one (death: inventory and xp only with keepInventory). */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        if (keepEverything || m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            m_150109_().m_36006_(old.m_150109_());
            f_36078_ = old.f_36078_;
            f_36079_ = old.f_36079_;
            f_36080_ = old.f_36080_;
        }
        if (keepEverything) {
            m_21153_(old.m_21223_());
            m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        }
        f_8941_.m_143473_(old.f_8941_.m_9290_());
        CompoundTag persisted = old.getPersistentData().m_128469_("PlayerPersisted");
        if (!persisted.m_128456_()) getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) setLevel(level);
        m_7678_(x, y, z, yRot, xRot);
        m_20334_(0, 0, 0);
        f_19789_ = 0;
    }

    // ---- save / load ----
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("playerGameType", f_8941_.m_9290_().ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("playerGameType")) f_8941_.m_143473_(GameType.values()[tag.m_128451_("playerGameType") & 3]);
    }
}
