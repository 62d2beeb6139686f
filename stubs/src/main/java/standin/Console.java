// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** The console: one action per line, a player's mouse and keys or the game's, until stop or end of input. */
public final class Console {
    /**
     * Reads lines from the reader until end of input, then stops the game, or returns at once
     * after a stop action, which has already stopped it. Blank lines and lines starting with # are
     * skipped. A line starting with a slash goes to the server's command dispatcher, run as the
     * current player or, with none, as the server's own source. Any other line is split on
     * whitespace and its first word picks an action on the player, the level or the client screen.
     * A RuntimeException from an action, such as a missing argument, a bad number or no current
     * player, is printed and reading goes on. The player field is set by join, as and respawn and
     * cleared by leave.
     */
    private final Game game;
    private ServerPlayer player;
    private Screen seen;
    private boolean looked;

    public Console(Game game) {
        this.game = game;
    }

    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            if (!exec(line.trim())) return;
        }
        game.stop();
    }

    /** Runs one line; false after stop. */
    public boolean exec(String line) {
        if (line.isEmpty() || line.startsWith("#")) return true;
        String[] a = line.split("\\s+");
        try {
            return act(line, a);
        } catch (RuntimeException e) {
            System.out.println("! " + line + ": " + e);
            return true;
        }
    }

    private boolean act(String line, String[] a) {
        Minecraft mc = Minecraft.m_91087_();
        if (line.startsWith("/")) {
            var src = player != null ? player.m_20203_() : game.server.m_129893_();
            game.server.m_129892_().m_230957_(src, line);
            return true;
        }
        switch (a[0]) {
            case "join" -> player = game.join(a[1]);
            case "as" -> {
                player = game.server.m_6846_().m_11255_(a[1]);
                if (player == null) System.out.println("! no player " + a[1]);
                else mc.attach(player);
            }
            case "leave" -> {
                game.server.m_6846_().m_11286_(player);
                mc.detach();
                player = null;
            }
            case "stop" -> {
                game.stop();
                return false;
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) game.tick();
            }
            case "slot" -> player.m_150109_().f_35977_ = Integer.parseInt(a[1]);
            case "offhand" -> player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]))));
            case "sneak" -> player.m_20260_(a[1].equals("on"));
            case "look" -> {
                player.m_146922_(Float.parseFloat(a[1]));
                player.m_146926_(Float.parseFloat(a[2]));
            }
            case "use" -> use();
            case "fish" -> {
                use();
                use();
            }
            case "useon" -> useOn(pos(a));
            case "place" -> {
                // the player takes the first block in the hotbar in hand, unless a block is held
                for (int i = 0; i < 9 && !(player.m_21205_().m_41720_() instanceof BlockItem); i++)
                    if (player.m_150109_().m_8020_(i).m_41720_() instanceof BlockItem) player.m_150109_().f_35977_ = i;
                useOn(pos(a));
            }
            case "open" -> {
                BlockPos pos = pos(a);
                Vec3 d = Vec3.m_82512_(pos).m_82546_(player.m_146892_());
                player.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
                player.m_146926_((float) Math.toDegrees(-Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
                useOn(pos);
            }
            case "break" -> player.f_8941_.m_9280_(pos(a));
            case "interact" -> player.m_36157_(entity(a[1]), InteractionHand.MAIN_HAND);
            case "attack" -> player.m_5706_(entity(a[1]));
            case "drop" -> player.m_182294_(false);
            case "fall" -> player.m_142535_(Float.parseFloat(a[1]), 1.0F, player.m_9236_().m_269111_().fall());
            case "die" -> player.m_6074_();
            case "respawn" -> {
                player = game.server.m_6846_().m_11236_(player, false);
                mc.attach(player);
            }
            case "trades" -> {
                if (entity(a[1]) instanceof WanderingTrader t) t.m_6616_().forEach(o -> System.out.println("  " + o));
            }
            case "screen" -> print(settle(mc).screenText());
            case "hover" -> mc.hover(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "click" -> settle(mc).click(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "key" -> settle(mc).key(Minecraft.keyCode(a[1]));
            case "scroll" -> settle(mc).scroll(Double.parseDouble(a[1]));
            case "close" -> mc.close();
            case "hud" -> print(settle(mc).hudText());
            case "tooltip" -> {
                boolean shift = line.endsWith(" shift");
                int slot = a.length > 1 && !a[1].equals("shift") ? Integer.parseInt(a[1]) : player.m_150109_().f_35977_;
                print(mc.tooltip(player.m_150109_().m_8020_(slot), shift));
            }
            case "world" -> print(mc.worldText());
            case "inv" -> {
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack s = player.m_150109_().m_8020_(i);
                    if (s.m_41619_()) continue;
                    System.out.println("  " + i + ": " + stack(s));
                    ItemProperties.values(s, mc.f_91073_, mc.f_91074_).forEach((id, v) -> System.out.println("     " + id + " " + v));
                }
            }
            case "creative" -> {
                for (CreativeModeTab tab : ForgeRegistry.of(Registries.f_279569_).getValues()) {
                    System.out.println("  " + tab.m_40786_().getString());
                    for (ItemStack s : tab.m_261235_()) System.out.println("    " + stack(s));
                }
            }
            case "block" -> {
                BlockPos pos = pos(a);
                var be = player.m_9236_().m_7702_(pos);
                BlockState state = player.m_9236_().m_8055_(pos);
                System.out.println("  " + state + (be != null ? " " + be.m_187480_() : ""));
                if (state.m_60734_().m_7278_(state))
                    System.out.println("  comparator " + state.m_60734_().m_6782_(state, player.m_9236_(), pos));
            }
            case "entities" -> {
                double r = a.length > 1 ? Double.parseDouble(a[1]) : 16;
                for (Entity e : player.m_9236_().m_6249_(player, new AABB(player.m_20183_()).m_82400_(r), x -> true))
                    System.out.printf("  %d %s %s at %.1f %.1f %.1f%n", e.m_19879_(), ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()),
                            e.m_7755_().getString(), e.m_20185_(), e.m_20186_(), e.m_20189_());
            }
            case "effects" -> {
                for (MobEffectInstance e : player.m_21220_()) System.out.println("  " + e);
            }
            case "data" -> System.out.println("  " + player.getPersistentData());
            default -> System.out.println("! unknown action: " + line);
        }
        return true;
    }

    private void use() {
        player.f_8941_.m_6261_(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND);
    }

    private void useOn(BlockPos pos) {
        player.f_8941_.m_7179_(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    private static String stack(ItemStack s) {
        return s.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(s.m_41720_()) + (s.m_41783_() != null ? " " + s.m_41783_() : "");
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    /** An entity by its number (as `entities` prints it) or the nearest of a type, e.g. wandering_trader. */
    private Entity entity(String ref) {
        List<Entity> all = player.m_9236_().m_6249_(player, new AABB(player.m_20183_()).m_82400_(64), x -> true);
        Entity best = null;
        for (Entity e : all) {
            if (ref.matches("\\d+") ? e.m_19879_() == Integer.parseInt(ref)
                    : ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).equals(new ResourceLocation(ref))) {
                if (best == null || e.m_20280_(player) < best.m_20280_(player)) best = e;
            }
        }
        if (best == null) throw new IllegalArgumentException("no entity " + ref);
        return best;
    }

    /**
     * The mod's screens and HUD animate by the wall clock: a screen or HUD first looked at is given a moment
     * (as a player would look at it) before it is drawn.
     */
    private Minecraft settle(Minecraft mc) {
        // The wait happens on the first settle call, and after that only when the open screen
        // differs from the one last seen, so repeated reads of one screen are not delayed.
        if (mc.f_91080_ != seen || !looked) {
            seen = mc.f_91080_;
            looked = true;
            try {
                Thread.sleep(1200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mc.frame();
        return mc;
    }

    private static void print(List<String> lines) {
        lines.forEach(l -> System.out.println("  " + l));
    }
}
