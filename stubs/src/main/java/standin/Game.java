// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.HostResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

/** One world: the server and its level in a folder, its data packs, ticking, saving. */
public final class Game {
    /**
     * Builds one world in a folder. The constructor loads the server configs, the level, the
     * wanderer trades and the data packs, registers the commands, keeps each player as an SNBT
     * file named by profile id under playerdata, and restores the entities from entities.snbt.
     * stop hands save to the server's shutdown. save writes only living non-player entities that
     * serialize.
     */
    public final Path dir;
    public final MinecraftServer server;
    public final ServerLevel level;

    /** Loads the mod (once per process) and starts the world in the folder. */
    public static Game start(Path dir, long seed) throws Exception {
        RandomSource.setHostSeed(seed);
        ModLoader.load();
        return new Game(dir);
    }

    private Game(Path dir) throws IOException {
        this.dir = dir;
        Files.createDirectories(dir);
        server = new MinecraftServer(dir);
        level = new ServerLevel(server, dir);
        server.addLevel(level);
        for (ModConfig c : ModLoadingContext.get().getConfigs())
            if (c.getType() == ModConfig.Type.SERVER)
                c.getSpec().hostLoad(dir.resolve("serverconfig").resolve(c.getFileName()));
        level.hostLoadFromDisk();
        WandererTradesEvent.hostFire();
        loadData();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        VanillaCommands.register(server.m_129892_().m_82094_(), this);
        server.m_6846_().setStorage(new PlayerList.PlayerStorage() {
            public CompoundTag load(GameProfile profile) { return read(playerFile(profile)); }
            public void save(GameProfile profile, CompoundTag tag) { write(tag, playerFile(profile)); }
        });
        CompoundTag ents = read(dir.resolve("entities.snbt"));
        if (ents != null) {
            for (Tag t : ents.m_128437_("Entities", Tag.TAG_COMPOUND)) {
                Entity e = EntityType.m_20642_((CompoundTag) t, level).orElse(null);
                if (e != null) level.hostAddEntity(e, true);
            }
        }
    }

    /** The data packs: tags, loot tables and modifiers, advancements and the mod's reload listeners. */
    public void loadData() {
        HostResourceManager rm = HostResourceManager.forWorld(dir);
        HostResourceManager.hostSetCurrent(rm);
        LootTable.hostClear();
        TagKey.clearData();
        for (Map.Entry<ResourceLocation, String> e : rm.hostListJson("tags").entrySet()) {
            String path = e.getKey().m_135815_();
            // The registry comes from the folder before the first slash, with one trailing s
            // dropped, and the tag name is the rest of the path, so blocks/logs gives registry
            // block and tag logs. Under worldgen the second slash is used, so worldgen/biomes/x
            // gives worldgen/biome and x.
            int cut = path.startsWith("worldgen/") ? path.indexOf('/', 9) : path.indexOf('/');
            String reg = path.substring(0, cut).replaceAll("s$", "");
            var key = ResourceKey.createRegistryKey(new ResourceLocation(reg));
            var json = JsonParser.parseString(e.getValue()).getAsJsonObject();
            List<String> values = new ArrayList<>();
            json.getAsJsonArray("values").forEach(v -> values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
            TagKey.loadData(TagKey.m_203882_(key, new ResourceLocation(e.getKey().m_135827_(), path.substring(cut + 1))),
                    values, json.has("replace") && json.get("replace").getAsBoolean());
        }
        LootModifierManager.hostLoad(rm);
        Map<ResourceLocation, JsonElement> adv = new LinkedHashMap<>();
        rm.hostListJson("advancements").forEach((id, text) -> adv.put(id, JsonParser.parseString(text)));
        server.m_129889_().load(adv);
        AddReloadListenerEvent ev = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(ev);
        ev.getListeners().forEach(l -> l.hostReload(rm));
    }

    /** Places a configured feature from the data packs at the position. */
    public boolean placeFeature(ResourceLocation id, BlockPos pos) {
        String text = HostResourceManager.hostCurrent().hostRead(
                new ResourceLocation(id.m_135827_(), "worldgen/configured_feature/" + id.m_135815_() + ".json"));
        if (text == null) return false;
        var json = JsonParser.parseString(text).getAsJsonObject();
        Feature<?> f = ForgeRegistries.FEATURES.getValue(new ResourceLocation(json.get("type").getAsString()));
        return f != null && f.hostPlace(level, level.f_46441_, pos, json.get("config"));
    }

    /** One game tick: the server, then the client's frame. */
    public void tick() {
        server.tickServer();
        Minecraft.m_91087_().tick();
    }

    /** Saves everything and shuts the server down. */
    public void stop() {
        server.stopServer(this::save);
    }

    public void save() {
        try {
            level.hostSaveToDisk();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ListTag list = new ListTag();
        for (Entity e : level.hostEntities()) {
            CompoundTag t = new CompoundTag();
            if (!(e instanceof Player) && e.m_6084_() && e.m_20223_(t)) list.add(t);
        }
        CompoundTag ents = new CompoundTag();
        ents.m_128365_("Entities", list);
        write(ents, dir.resolve("entities.snbt"));
        for (ModConfig c : ModLoadingContext.get().getConfigs()) c.getSpec().save();
    }

    private Path playerFile(GameProfile profile) {
        return dir.resolve("playerdata").resolve(profile.getId() + ".snbt");
    }

    private static CompoundTag read(Path file) {
        try {
            return NbtIo.readText(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(CompoundTag tag, Path file) {
        try {
            Files.createDirectories(file.getParent());
            NbtIo.writeText(tag, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A player joins (or is already online) and the client plays as them. */
    public ServerPlayer join(String name) {
        GameProfile profile = GameProfile.offline(name);
        Minecraft.m_91087_().connect(profile.getId());
        ServerPlayer p = server.m_6846_().placeNewPlayer(profile);
        Minecraft.m_91087_().attach(p);
        return p;
    }
}
