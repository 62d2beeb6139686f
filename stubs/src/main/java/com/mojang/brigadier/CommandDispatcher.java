// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the command tree and runs command lines (without the leading '/') through it. Words are separated by
 * single spaces; at each node the literal children are tried first, then the argument children, and the first
 * path that uses up the whole line and ends on a node with a command wins.
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Unknown argument for this command"));
    private static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected a space to end the argument"));

    private final CommandNode<S> root = new CommandNode<>(null, null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return root.addChild(command.build());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.exception() != null) throw parse.exception();
        CommandContext<S> context = parse.context();
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        try {
            return new ParseResults<>(input, parseFrom(root, new StringReader(input), source, new LinkedHashMap<>()), null);
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(input, null, e);
        }
    }

    /** The reader stands just after {@code node}'s own word (at 0 for the root). */
    private CommandContext<S> parseFrom(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() != null) return new CommandContext<>(source, reader.getString(), args, node.getCommand());
            throw INCOMPLETE.createWithContext(reader);
        }
        if (node != root) {
            reader.skip(); // the separating space, checked by the caller
            if (!reader.canRead() || reader.peek() == ' ') throw INCOMPLETE.createWithContext(reader);
        }
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> next = new LinkedHashMap<>(args);
            try {
                if (child.isLiteral()) {
                    String rest = reader.getRemaining();
                    String word = child.getName();
                    if (!rest.startsWith(word) || rest.length() > word.length() && rest.charAt(word.length()) != ' ') continue;
                    reader.setCursor(start + word.length());
                } else {
                    next.put(child.getName(), child.getType().parse(reader));
                    if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
                return parseFrom(child, reader, source, next);
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        reader.setCursor(start);
        if (best != null) throw best;
        throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
    }
}
