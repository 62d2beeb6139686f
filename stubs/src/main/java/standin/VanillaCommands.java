// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** The few vanilla commands the console needs: give, setblock, summon, kill, time, gamemode, difficulty, effect, say, reload, place, tp. */
final class VanillaCommands {
    private VanillaCommands() {}

    /** One space-free token, e.g. an id or a coordinate like ~2. */
    private static final ArgumentType<String> TOKEN = r -> {
        int start = r.getCursor();
        while (r.canRead() && r.peek() != ' ') r.skip();
        return r.getString().substring(start, r.getCursor());
    };

    static void register(CommandDispatcher<CommandSourceStack> d, Game game) {
        d.register(op("give").then(Commands.m_82129_("target", EntityArgument.m_91470_()).then(Commands.m_82129_("item", TOKEN)
                .executes(c -> give(c, 1))
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
        d.register(op("setblock").then(pos(z -> z.then(Commands.m_82129_("block", StringArgumentType.greedyString()).executes(VanillaCommands::setblock)))));
        d.register(op("summon").then(Commands.m_82129_("entity", TOKEN).executes(c -> summon(c, c.getSource().m_81371_()))
                .then(pos(z -> z.executes(c -> summon(c, vec(c)))))));
        d.register(op("kill").executes(c -> kill(java.util.List.of(c.getSource().m_81373_())))
                .then(Commands.m_82129_("targets", EntityArgument.m_91460_()).executes(c -> kill(EntityArgument.m_91461_(c, "targets")))));
        d.register(op("time")
                .then(Commands.m_82127_("add").then(Commands.m_82129_("ticks", IntegerArgumentType.integer()).executes(c -> time(c, true))))
                .then(Commands.m_82127_("set").then(Commands.m_82129_("ticks", IntegerArgumentType.integer()).executes(c -> time(c, false)))));
        d.register(op("gamemode").then(Commands.m_82129_("mode", StringArgumentType.word()).executes(c -> gamemode(c, c.getSource().m_81375_()))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_()).executes(c -> gamemode(c, EntityArgument.m_91474_(c, "target"))))));
        // Vanilla /difficulty with no argument reports the current difficulty; here the argument
        // is required.
        d.register(op("difficulty").then(Commands.m_82129_("difficulty", StringArgumentType.word()).executes(VanillaCommands::difficulty)));
        // There is no infinite duration and no hideParticles argument here, unlike vanilla /effect
        // give.
        d.register(op("effect").then(Commands.m_82127_("give").then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                .then(Commands.m_82129_("effect", TOKEN).executes(c -> effect(c, 30, 0))
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1)).executes(c -> effect(c, IntegerArgumentType.getInteger(c, "seconds"), 0))
                                .then(Commands.m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(c -> effect(c, IntegerArgumentType.getInteger(c, "seconds"), IntegerArgumentType.getInteger(c, "amplifier")))))))));
        d.register(Commands.m_82127_("say").then(Commands.m_82129_("message", StringArgumentType.greedyString()).executes(c -> {
            c.getSource().m_81377_().m_6846_().m_240416_(Component.m_237113_("[" + c.getSource().m_81368_() + "] "
                    + StringArgumentType.getString(c, "message")), false);
            return 1;
        })));
        d.register(op("reload").executes(c -> {
            game.loadData();
            c.getSource().m_81377_().m_6846_().m_11315_();
            c.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), false);
            return 1;
        }));
        d.register(op("place").then(Commands.m_82127_("feature").then(Commands.m_82129_("feature", TOKEN)
                .executes(c -> place(c, game, BlockPos.m_274446_(c.getSource().m_81371_())))
                .then(pos(z -> z.executes(c -> place(c, game, BlockPos.m_274446_(vec(c)))))))));
        // Only coordinates are accepted as a destination, with none of the entity destination,
        // rotation or facing that vanilla /tp allows.
        d.register(op("tp").then(pos(z -> z.executes(c -> tp(java.util.List.of(c.getSource().m_81373_()), vec(c)))))
                .then(Commands.m_82129_("targets", EntityArgument.m_91460_()).then(pos(z -> z
                        .executes(c -> tp(EntityArgument.m_91461_(c, "targets"), vec(c)))))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> op(String name) {
        return Commands.m_82127_(name).requires(s -> s.m_6761_(2));
    }

    /** x y z nodes; the z node is finished by the caller. */
    private static RequiredArgumentBuilder<CommandSourceStack, String> pos(Consumer<RequiredArgumentBuilder<CommandSourceStack, String>> z) {
        // Coordinates are plain tokens rather than vanilla's position arguments, so ^ local
        // coordinates are not supported and a bad token is only caught when the command runs.
        RequiredArgumentBuilder<CommandSourceStack, String> zb = Commands.m_82129_("z", TOKEN);
        z.accept(zb);
        return Commands.m_82129_("x", TOKEN).then(Commands.m_82129_("y", TOKEN).then(zb));
    }

    /** x, y and z read back, ~ relative to the source. */
    private static Vec3 vec(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Vec3 at = c.getSource().m_81371_();
        return new Vec3(coord(c, "x", at.f_82479_), coord(c, "y", at.f_82480_), coord(c, "z", at.f_82481_));
    }

    private static double coord(CommandContext<CommandSourceStack> c, String name, double base) throws CommandSyntaxException {
        String s = c.getArgument(name, String.class);
        try {
            if (s.startsWith("~")) return base + (s.length() == 1 ? 0 : Double.parseDouble(s.substring(1)));
            return s.contains(".") ? Double.parseDouble(s) : Integer.parseInt(s) + (name.equals("y") ? 0 : 0.5);
        } catch (NumberFormatException e) {
            throw fail("Invalid coordinate " + s);
        }
    }

    private static CommandSyntaxException fail(String msg) {
        return new SimpleCommandExceptionType(new LiteralMessage(msg)).create();
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.tryParse(c.getArgument("item", String.class));
        Item item = id == null ? Items.f_41852_ : ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.f_41852_) throw fail("Unknown item " + c.getArgument("item", String.class));
        ServerPlayer p = EntityArgument.m_91474_(c, "target");
        // The whole count goes into one ItemStack, with no splitting by maximum stack size as
        // vanilla /give does, and item NBT in braces is not accepted.
        ItemStack stack = new ItemStack(item, count);
        Component name = stack.m_41786_();
        if (!p.m_150109_().m_36054_(stack) && !stack.m_41619_()) p.m_36176_(stack, false);
        c.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " " + name.getString() + " to " + p.m_7755_().getString()), true);
        return count;
    }

    private static int setblock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        String spec = StringArgumentType.getString(c, "block");
        int brace = spec.indexOf('{');
        BlockState state = Block.hostParseState(brace < 0 ? spec : spec.substring(0, brace));
        if (state == null) throw fail("Unknown block " + spec);
        BlockPos pos = BlockPos.m_274446_(vec(c));
        var level = c.getSource().m_81372_();
        // There is no destroy, keep or replace mode, and setting a block to the state it already
        // has does not fail as it does in vanilla /setblock.
        level.m_7731_(pos, state, 3);
        BlockEntity be = level.m_7702_(pos);
        if (brace >= 0 && be != null) be.m_142466_(TagParser.m_129359_(spec.substring(brace)));
        c.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
        return 1;
    }

    private static int summon(CommandContext<CommandSourceStack> c, Vec3 at) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.tryParse(c.getArgument("entity", String.class));
        EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
        // Mobs made here skip the spawn setup (finalizeSpawn) that vanilla /summon runs, and no
        // NBT argument is read.
        Entity e = type == null ? null : type.m_20615_(c.getSource().m_81372_());
        if (e == null) throw fail("Unable to summon " + c.getArgument("entity", String.class));
        e.m_6027_(at.f_82479_, at.f_82480_, at.f_82481_);
        c.getSource().m_81372_().m_7967_(e);
        c.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + e.m_7755_().getString() + " " + e.m_20148_()), true);
        return 1;
    }

    private static int kill(java.util.Collection<? extends Entity> targets) {
        for (Entity e : targets) if (e != null) e.m_6074_();
        return targets.size();
    }

    private static int time(CommandContext<CommandSourceStack> c, boolean add) {
        var level = c.getSource().m_81372_();
        int t = IntegerArgumentType.getInteger(c, "ticks");
        long now = add ? level.m_46468_() + t : t;
        // Only the source's level is set, whereas vanilla /time changes every level; ticks take no
        // d, s or t unit, and set has no named times such as day or night.
        level.m_8615_(now);
        c.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + now), true);
        return (int) now;
    }

    private static int gamemode(CommandContext<CommandSourceStack> c, ServerPlayer p) throws CommandSyntaxException {
        GameType type = GameType.m_46402_(StringArgumentType.getString(c, "mode"));
        if (type == null) throw fail("Unknown game mode");
        p.m_143403_(type);
        c.getSource().m_288197_(() -> Component.m_237113_("Set " + p.m_7755_().getString() + "'s game mode to " + type), true);
        return 1;
    }

    private static int difficulty(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Difficulty difficulty = Difficulty.hostByName(StringArgumentType.getString(c, "difficulty"));
        if (difficulty == null) throw fail("Unknown difficulty");
        c.getSource().m_81377_().m_129783_().hostSetDifficulty(difficulty);
        c.getSource().m_288197_(() -> Component.m_237113_("The difficulty has been set to " + difficulty.m_19036_()), true);
        return 1;
    }

    private static int effect(CommandContext<CommandSourceStack> c, int seconds, int amp) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.tryParse(c.getArgument("effect", String.class));
        MobEffect effect = id == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(id);
        if (effect == null) throw fail("Unknown effect " + c.getArgument("effect", String.class));
        int n = 0;
        for (Entity e : EntityArgument.m_91461_(c, "targets"))
            if (e instanceof LivingEntity le && le.m_7292_(new MobEffectInstance(effect, seconds * 20, amp))) n++;
        if (n == 0) throw fail("Unable to apply this effect");
        c.getSource().m_288197_(() -> Component.m_237113_("Applied effect " + id), true);
        return n;
    }

    private static int place(CommandContext<CommandSourceStack> c, Game game, BlockPos pos) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.tryParse(c.getArgument("feature", String.class));
        if (id == null || !game.placeFeature(id, pos)) throw fail("Failed to place feature");
        c.getSource().m_288197_(() -> Component.m_237113_("Placed feature " + id + " at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
        return 1;
    }

    private static int tp(java.util.Collection<? extends Entity> targets, Vec3 to) {
        for (Entity e : targets) if (e != null) e.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
        return targets.size();
    }
}
