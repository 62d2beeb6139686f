// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The outcome of parsing a command line: a context ready to run, or the error that stopped the parse. */
public record ParseResults<S>(String input, CommandContext<S> context, CommandSyntaxException exception) {
}
