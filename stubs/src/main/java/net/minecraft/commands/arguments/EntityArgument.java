// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A command argument naming entities or players: a player name, a UUID, or a selector (@s @p @a @r @e [...]). */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType NO_PLAYER = error("No player was found");
    private static final SimpleCommandExceptionType NO_ENTITY = error("No entity was found");
    private static final SimpleCommandExceptionType TOO_MANY = error("Only one entity is allowed, but the provided selector allows more than one");
    private static final SimpleCommandExceptionType ONLY_PLAYERS = error("Only players may be affected by this command, but the provided selector includes entities");
    private static final SimpleCommandExceptionType BAD_SELECTOR = error("Invalid entity selector");

    private final boolean single;
    private final boolean playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    private static SimpleCommandExceptionType error(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    public static EntityArgument m_91449_() { return new EntityArgument(true, false); }
    public static EntityArgument m_91460_() { return new EntityArgument(false, false); }
    public static EntityArgument m_91466_() { return new EntityArgument(true, true); }
    public static EntityArgument m_91470_() { return new EntityArgument(false, true); }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw BAD_SELECTOR.createWithContext(reader);
            char kind = reader.read();
            if ("spare".indexOf(kind) < 0) throw BAD_SELECTOR.createWithContext(reader);
            ResourceLocation type = null;
            String name = null;
            double distance = -1;
            int limit = Integer.MAX_VALUE;
            if (reader.canRead() && reader.peek() == '[') {
                reader.skip();
                while (reader.canRead() && reader.peek() != ']') {
                    String key = reader.readUnquotedString();
                    reader.expect('=');
                    StringBuilder v = new StringBuilder();
                    while (reader.canRead() && reader.peek() != ',' && reader.peek() != ']') v.append(reader.read());
                    String value = v.toString();
                    // Only type, name, distance and limit are read here, and any other key fails
                    // as an invalid selector. Minecraft's selectors also take keys such as tag,
                    // sort and x, and allow a negated type with !.
                    switch (key) {
                        case "type" -> type = new ResourceLocation(value);
                        case "name" -> name = value;
                        // A bare number sets the largest distance here, while in Minecraft
                        // distance=5 means exactly 5. A range with a lower end, such as 1..5,
                        // fails to parse in this stub.
                        case "distance" -> distance = Double.parseDouble(value.startsWith("..") ? value.substring(2) : value);
                        case "limit" -> limit = Integer.parseInt(value);
                        default -> throw BAD_SELECTOR.createWithContext(reader);
                    }
                    if (reader.canRead() && reader.peek() == ',') reader.skip();
                }
                reader.expect(']');
            }
            selector = new EntitySelector(reader.getString().substring(start, reader.getCursor()), null, kind, type, name, distance, limit);
        } else {
            String name = reader.readUnquotedString();
            if (name.isEmpty()) throw BAD_SELECTOR.createWithContext(reader);
            selector = new EntitySelector(name, name, 'a', null, null, -1, 1);
        }
        // Minecraft rejects @a or @e for a single-target argument at parse time, but this stub
        // only checks the count when the entities are looked up.
        if (playersOnly && !selector.playersOnly()) throw ONLY_PLAYERS.createWithContext(reader);
        return selector;
    }

    private static EntitySelector selector(CommandContext<CommandSourceStack> ctx, String name) {
        return ctx.getArgument(name, EntitySelector.class);
    }

    public static Entity m_91452_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<Entity> found = selector(ctx, name).findEntities(ctx.getSource());
        if (found.isEmpty()) throw NO_ENTITY.create();
        if (found.size() > 1) throw TOO_MANY.create();
        return found.get(0);
    }

    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<Entity> found = selector(ctx, name).findEntities(ctx.getSource());
        if (found.isEmpty()) throw NO_ENTITY.create();
        return found;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = players(ctx, name);
        if (found.size() > 1) throw TOO_MANY.create();
        return found.get(0);
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return players(ctx, name);
    }

    private static List<ServerPlayer> players(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : selector(ctx, name).findEntities(ctx.getSource())) if (e instanceof ServerPlayer p) out.add(p);
        if (out.isEmpty()) throw NO_PLAYER.create();
        return out;
    }
}
