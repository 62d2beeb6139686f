// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the mod like Forge's loader: mods.toml, the @Mod class, its subscribers, registries and setup. */
public final class ModLoader {
    private ModLoader() {}

    public static String modId;
    private static boolean loaded;

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader cl = ModLoader.class.getClassLoader();
        URL toml = cl.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the class path");
        Config cfg;
        try (var in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            cfg = new TomlParser().parse(in);
        }
        List<Config> mods = cfg.get("mods");
        // Only the first [[mods]] entry is read here; Forge loads every mod that mods.toml
        // declares.
        modId = mods.get(0).get("modId");

        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(toml)) {
            try {
                // Classes are loaded, without being initialized, just to read their annotations;
                // Forge finds @Mod and subscriber classes by scanning bytecode without loading
                // them.
                classes.add(Class.forName(name, false, cl));
            } catch (Throwable ignored) {
                // a class that cannot load is no subscriber
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().setActiveModId(modId);
        for (Class<?> c : classes) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The Dist list of Mod.EventBusSubscriber is never checked here, so client-only
            // subscribers are registered too; Forge registers a subscriber only when its Dist list
            // holds the running side.
            if (s != null && (s.modid().isEmpty() || s.modid().equals(modId))) s.bus().bus().register(c);
        }
        RegisterEvent.postAll(modBus);
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runEnqueuedWork();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiOverlaysEvent(modId));
    }

    /** Every class in the folder or jar that holds mods.toml. */
    private static List<String> classNames(URL toml) throws Exception {
        List<String> out = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var e : Collections.list(jar.entries())) addClass(out, e.getName());
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> s = Files.walk(root)) {
                s.forEach(p -> addClass(out, root.relativize(p).toString().replace('\\', '/')));
            }
        }
        Collections.sort(out);
        return out;
    }

    private static void addClass(List<String> out, String entry) {
        if (entry.endsWith(".class") && !entry.contains("-"))
            out.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
    }
}
