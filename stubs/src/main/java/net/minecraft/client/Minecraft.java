// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

/**
 * The client: one player's view of the integrated server's world, its open screen and HUD. Nothing is drawn on a
 * real window; screens, HUD overlays and world renderers draw into recording buffers the host prints.
 *
 * <p>Host use: {@link #connect} before the player joins and {@link #attach} it after, call {@link #tick} once per game tick after the
 * server tick, and {@link #click}, {@link #key}, {@link #scroll}, {@link #close} for the mouse and keys;
 * {@link #screenText}, {@link #hudText}, {@link #worldText} and {@link #tooltip} show what the client shows.
 */
public class Minecraft {
    /** The GUI size of the default 854x480 window at GUI scale 2. */
    public static final int WIDTH = 427, HEIGHT = 240;
    private static final int FULL_BRIGHT = 15728880;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;

    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ForgeGui gui = new ForgeGui(this);
    private final List<NamedGuiOverlay> overlays = new ArrayList<>();
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new LinkedHashMap<>();
    private final Map<Object, Object> builtRenderers = new HashMap<>();
    private UUID playerId;
    private ServerPlayer serverPlayer;
    private double mouseX = -1, mouseY = -1;
    private GuiGraphics screenFrame, hudFrame;
    private List<String> worldFrame = List.of();

    private Minecraft() {
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) overlays.add(o.type());
    }

    public static Minecraft m_91087_() { return INSTANCE; }

    // ---- what the mod calls -----------------------------------------------------------------------

    /** Opens a screen (null closes the open one). */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public SoundManager m_91106_() { return soundManager; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    /** A single player game pauses while a pausing screen is open. */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    // ---- registrations (filled by the client registration events) ---------------------------------

    /** The HUD overlays in drawing order (later ones on top). */
    public List<NamedGuiOverlay> overlays() { return overlays; }

    public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers() { return blockEntityRenderers; }

    public Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers() { return entityRenderers; }

    // ---- host: the player and the game loop --------------------------------------------------------

    /**
     * The client connects as this player before the server places it, so the messages sent to it while it
     * joins (at login) reach this client.
     */
    public void connect(UUID player) {
        if (player.equals(playerId)) return;
        detach();
        playerId = player;
    }

    /**
     * The client now plays as this server player (after it joined, respawned, or when the console switches to
     * another player; a different player closes the open screen).
     */
    public void attach(ServerPlayer player) {
        if (player == serverPlayer) return;
        if (!player.m_20148_().equals(playerId)) connect(player.m_20148_());
        serverPlayer = player;
        if (f_91073_ == null || f_91073_.serverLevel() != player.m_9236_()) f_91073_ = new ClientLevel(player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
    }

    /** The player left: no player, no world, no screen. */
    public void detach() {
        m_91152_(null);
        playerId = null;
        serverPlayer = null;
        f_91074_ = null;
        f_91073_ = null;
        screenFrame = hudFrame = null;
        worldFrame = List.of();
    }

    /** Whether messages for this player reach this client. */
    public boolean isClientOf(ServerPlayer player) { return player != null && player.m_20148_().equals(playerId); }

    /** The server player the client plays as (null when none). */
    public ServerPlayer serverPlayer() { return serverPlayer; }

    /**
     * One client tick and frame: runs the work queued by messages from the server, ticks the open screen, then
     * renders: camera angles (ViewportEvent.ComputeCameraAngles), block entity and entity renderers into counting
     * buffers, the HUD overlays and the open screen into fresh recordings, which are kept for printing.
     */
    public void tick() {
        NetworkEvent.runClientWork();
        if (f_91074_ != null) f_91074_.follow();
        if (f_91080_ != null) f_91080_.tick();
        frame();
    }

    /**
     * Renders one frame without a tick. The mod's animations and fades run on wall-clock time, so a frame drawn
     * some real time after the last one shows them further along.
     */
    public void frame() {
        if (f_91074_ != null) {
            Camera camera = f_91063_.m_109153_();
            camera.setup(f_91074_);
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera.yaw(), camera.pitch(), camera.roll());
            MinecraftForge.EVENT_BUS.post(angles);
            camera.setAngles(angles.getYaw(), angles.getPitch(), angles.getRoll());
            worldFrame = renderWorld(camera);
            hudFrame = new GuiGraphics();
            for (NamedGuiOverlay o : overlays) o.overlay().render(gui, hudFrame, 0.0F, WIDTH, HEIGHT);
        }
        renderScreen();
    }

    private void renderScreen() {
        if (f_91080_ == null) {
            screenFrame = null;
            return;
        }
        screenFrame = new GuiGraphics();
        f_91080_.m_88315_(screenFrame, (int) mouseX, (int) mouseY, 0.0F);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> renderWorld(Camera camera) {
        List<String> out = new ArrayList<>();
        Vec3 cam = camera.m_90583_();
        for (BlockEntity be : f_91073_.hostBlockEntities()) {
            BlockEntityRendererProvider<?> provider = blockEntityRenderers.get(be.m_58903_());
            if (provider == null) continue;
            BlockEntityRenderer r = (BlockEntityRenderer) builtRenderers.computeIfAbsent(provider,
                    p -> ((BlockEntityRendererProvider<?>) p).create(new BlockEntityRendererProvider.Context(blockRenderer)));
            BlockPos pos = be.m_58899_();
            Vec3 centre = Vec3.m_82512_(pos);
            if (centre.m_82554_(cam) > r.m_142163_()) continue;
            PoseStack pose = new PoseStack();
            pose.m_85837_(pos.m_123341_() - cam.f_82479_, pos.m_123342_() - cam.f_82480_, pos.m_123343_() - cam.f_82481_);
            MultiBufferSource.Counter buffers = new MultiBufferSource.Counter();
            r.m_6922_(be, 0.0F, pose, buffers, FULL_BRIGHT, OverlayTexture.f_118083_);
            String name = String.valueOf(ForgeRegistries.BLOCKS.getKey(be.m_58900_().m_60734_()));
            drawnLine(out, name + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_(), buffers, pose);
        }
        for (Entity e : f_91073_.hostEntities()) {
            EntityRendererProvider<?> provider = entityRenderers.get(e.m_6095_());
            if (provider == null) continue;
            EntityRenderer r = (EntityRenderer) builtRenderers.computeIfAbsent(provider,
                    p -> ((EntityRendererProvider<?>) p).create(new EntityRendererProvider.Context(itemRenderer)));
            PoseStack pose = new PoseStack();
            pose.m_85837_(e.m_20185_() - cam.f_82479_, e.m_20186_() - cam.f_82480_, e.m_20189_() - cam.f_82481_);
            MultiBufferSource.Counter buffers = new MultiBufferSource.Counter();
            r.render(e, e.m_146908_(), 0.0F, pose, buffers, FULL_BRIGHT);
            String name = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
            drawnLine(out, name + " #" + e.m_19879_(), buffers, pose);
        }
        return out;
    }

    /** One line per renderer that drew something: vertices per render type, and an unbalanced pose stack. */
    private static void drawnLine(List<String> out, String what, MultiBufferSource.Counter buffers, PoseStack pose) {
        if (buffers.total() == 0 && pose.depth() == 0) return;
        StringJoiner j = new StringJoiner(", ", " (", ")");
        for (Map.Entry<RenderType, Integer> c : buffers.counts().entrySet()) j.add(c.getKey() + " " + c.getValue());
        out.add(what + ": " + buffers.total() + " vertices" + (buffers.total() > 0 ? j.toString() : "")
                + (pose.depth() != 0 ? " - pose stack left " + pose.depth() + " deep" : ""));
    }

    // ---- host: mouse and keys ------------------------------------------------------------------------

    /** Moves the pointer to (x, y) without clicking; the next frame draws with it there. */
    public void hover(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    /** Moves the pointer to (x, y), draws a frame there (hover follows the pointer), then left-clicks. */
    public boolean click(double x, double y) {
        hover(x, y);
        if (f_91080_ == null) return false;
        renderScreen();
        boolean used = f_91080_.m_6375_(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        renderScreen();
        return used;
    }

    /** Presses a key (GLFW code) on the open screen. */
    public boolean key(int keyCode) {
        if (f_91080_ == null) return false;
        boolean used = f_91080_.m_7933_(keyCode, 0, 0);
        renderScreen();
        return used;
    }

    /** Turns the mouse wheel (positive: up) over the open screen. */
    public boolean scroll(double delta) {
        if (f_91080_ == null) return false;
        boolean used = f_91080_.m_6050_(mouseX, mouseY, delta);
        renderScreen();
        return used;
    }

    /** Escape: the open screen closes itself as it would on that key. */
    public boolean close() { return key(GLFW.GLFW_KEY_ESCAPE); }

    /**
     * The GLFW code of a key name: one letter or digit (its own code), esc, enter, tab, space, backspace, left,
     * right, up, down, shift; anything else is read as a number.
     */
    public static int keyCode(String name) {
        String n = name.trim().toUpperCase(java.util.Locale.ROOT);
        if (n.length() == 1 && (Character.isLetterOrDigit(n.charAt(0)))) return n.charAt(0);
        return switch (n) {
            case "ESC", "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "SHIFT" -> GLFW.GLFW_KEY_LEFT_SHIFT;
            default -> Integer.parseInt(n);
        };
    }

    // ---- host: what the client shows ----------------------------------------------------------------

    /** The last frame of the open screen as text lines (strings with x,y and colour, items, buttons, tooltips). */
    public List<String> screenText() {
        List<String> out = new ArrayList<>();
        if (f_91080_ == null) {
            out.add("no screen open");
            return out;
        }
        out.add("screen " + f_91080_.getClass().getSimpleName() + " \"" + f_91080_.getTitle().getString() + "\" "
                + WIDTH + "x" + HEIGHT + (mouseX >= 0 ? ", pointer at " + (int) mouseX + "," + (int) mouseY : ""));
        if (screenFrame != null) for (String l : screenFrame.lines(false)) out.add("  " + l);
        return out;
    }

    /** The last HUD frame (the overlays) as text lines. */
    public List<String> hudText() {
        List<String> out = new ArrayList<>();
        if (hudFrame == null) {
            out.add("no HUD drawn yet");
            return out;
        }
        out.add("hud " + WIDTH + "x" + HEIGHT);
        for (String l : hudFrame.lines(false)) out.add("  " + l);
        return out;
    }

    /** What the world renderers drew in the last frame, one line per renderer that drew, and the camera. */
    public List<String> worldText() {
        List<String> out = new ArrayList<>(worldFrame);
        Camera c = f_91063_.m_109153_();
        out.add(String.format(java.util.Locale.ROOT, "camera yaw %.2f pitch %.2f roll %.2f", c.yaw(), c.pitch(), c.roll()));
        return out;
    }

    /**
     * The tooltip of a stack as the client builds it: its name, the item's own lines, then ItemTooltipEvent
     * listeners; shift tells whether shift is held meanwhile.
     */
    public List<String> tooltip(ItemStack stack, boolean shift) {
        boolean wasDown = Screen.m_96638_();
        Screen.setShiftDown(shift);
        try {
            List<Component> lines = new ArrayList<>();
            lines.add(stack.m_41786_());
            stack.m_41720_().m_7373_(stack, f_91073_, lines, TooltipFlag.NORMAL);
            MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, f_91074_, lines));
            List<String> out = new ArrayList<>();
            for (Component c : lines) out.add(c.getString());
            return out;
        } finally {
            Screen.setShiftDown(wasDown);
        }
    }
}
