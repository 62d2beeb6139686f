// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Who runs a command and where: the entity (null for the console), position, level, permission level, names and
 * the server. Feedback goes to the player (chat) or, for the console, is printed as {@code [server] text}.
 */
public class CommandSourceStack implements SharedSuggestionProvider {
    private static final SimpleCommandExceptionType NOT_PLAYER =
        new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    @Nullable private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final boolean silent;

    public CommandSourceStack(@Nullable Entity entity, Vec3 position, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server) {
        this(entity, position, level, permissionLevel, textName, displayName, server, false);
    }

    private CommandSourceStack(@Nullable Entity entity, Vec3 position, ServerLevel level, int permissionLevel,
                               String textName, Component displayName, MinecraftServer server, boolean silent) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.silent = silent;
    }

    /** The source of a player's own commands: at the player, with the player's permission level (4 for ops). */
    public static CommandSourceStack of(ServerPlayer p) {
        return new CommandSourceStack(p, p.m_20182_(), p.m_284548_(), p.m_20310_(4) ? 4 : 0,
            p.m_36316_().getName(), p.m_5446_(), p.f_8924_);
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(entity, position, level, permissionLevel, textName, displayName, server, true);
    }
    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(entity, position, level, permission, textName, displayName, server, silent);
    }
    public CommandSourceStack m_81348_(Vec3 pos) {
        return new CommandSourceStack(entity, pos, level, permissionLevel, textName, displayName, server, silent);
    }
    public CommandSourceStack m_81327_(ServerLevel level) {
        return new CommandSourceStack(entity, position, level, permissionLevel, textName, displayName, server, silent);
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public int permissionLevel() { return permissionLevel; }
    public boolean silent() { return silent; }
    public Vec3 m_81371_() { return position; }
    public ServerLevel m_81372_() { return level; }
    @Nullable public Entity m_81373_() { return entity; }
    public MinecraftServer m_81377_() { return server; }
    public String m_81368_() { return textName; }
    public Component m_81357_() { return displayName; }

    @Nullable
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw NOT_PLAYER.create();
    }

    /** Success feedback (nothing when the source is silent). */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        if (!silent) tell(message.get());
    }

    /** Failure feedback (nothing when the source is silent). */
    public void m_81352_(Component message) {
        if (!silent) tell(message);
    }

    private void tell(Component message) {
        if (entity instanceof ServerPlayer p) p.m_213846_(message);
        else if (entity == null) System.out.println("[server] " + Component.hostText(message));
    }
}
