// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * The data packs of the stand-in: the data/ folders on the class path (the mod's resources) and,
 * after them with priority, the packs in the world's datapacks/ folder (each pack holds data/).
 */
public final class HostResourceManager implements ResourceManager {
    private static HostResourceManager current = new HostResourceManager(List.of());
    private final List<Path> packs;

    public HostResourceManager(List<Path> packs) {
        this.packs = List.copyOf(packs);
    }

    /** The class path plus every folder in <worldFolder>/datapacks. */
    public static HostResourceManager forWorld(Path worldFolder) {
        List<Path> packs = new ArrayList<>();
        Path dir = worldFolder.resolve("datapacks");
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.list(dir)) {
                // Every subfolder of datapacks/ becomes a pack, ordered by name, and later names
                // take priority over earlier ones. Minecraft instead skips a folder that has no
                // pack.mcmeta, and orders packs by the world's list of enabled packs.
                s.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new HostResourceManager(packs);
    }

    /** The data packs loot tables and loot modifiers are read from. */
    public static HostResourceManager hostCurrent() {
        return current;
    }

    public static void hostSetCurrent(HostResourceManager manager) {
        current = manager;
    }

    @Nullable
    @Override
    public String hostRead(ResourceLocation file) {
        String path = "data/" + file.m_135827_() + "/" + file.m_135815_();
        try {
            for (int i = packs.size() - 1; i >= 0; i--) {
                Path p = packs.get(i).resolve(path);
                if (Files.isRegularFile(p)) return Files.readString(p, StandardCharsets.UTF_8);
            }
            try (InputStream in = loader().getResourceAsStream(path)) {
                return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Map<ResourceLocation, String> hostListJson(String directory) {
        Map<ResourceLocation, String> out = hostListClassPath("data", directory);
        try {
            for (Path pack : packs) listFolder(pack.resolve("data"), directory, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** The JSON files under <root>/<namespace>/<directory>/ on the class path, e.g. ("assets", "lang"). */
    public static Map<ResourceLocation, String> hostListClassPath(String root, String directory) {
        Map<ResourceLocation, String> out = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = loader().getResources(root + "/");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) listFolder(Path.of(url.toURI()), directory, out);
                else if ("jar".equals(url.getProtocol())) listJar(((JarURLConnection) url.openConnection()).getJarFile(), root, directory, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void listFolder(Path data, String directory, Map<ResourceLocation, String> out) throws IOException {
        if (!Files.isDirectory(data)) return;
        List<Path> namespaces;
        try (Stream<Path> s = Files.list(data)) {
            namespaces = s.filter(Files::isDirectory).sorted().toList();
        }
        for (Path ns : namespaces) {
            Path dir = ns.resolve(directory);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".json")).sorted().toList();
            }
            for (Path f : files) {
                String rel = dir.relativize(f).toString().replace('\\', '/');
                ResourceLocation id = id(ns.getFileName().toString(), rel);
                if (id != null) out.put(id, Files.readString(f, StandardCharsets.UTF_8));
            }
        }
    }

    private static void listJar(JarFile jar, String root, String directory, Map<ResourceLocation, String> out) throws IOException {
        List<JarEntry> entries = jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(root + "/")
                && e.getName().endsWith(".json")).sorted(java.util.Comparator.comparing(JarEntry::getName)).toList();
        for (JarEntry e : entries) {
            String[] parts = e.getName().split("/", 3);
            if (parts.length < 3 || !parts[2].startsWith(directory + "/")) continue;
            ResourceLocation id = id(parts[1], parts[2].substring(directory.length() + 1));
            if (id == null) continue;
            try (InputStream in = jar.getInputStream(e)) {
                out.put(id, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    @Nullable
    private static ResourceLocation id(String namespace, String relativeJson) {
        try {
            return new ResourceLocation(namespace, relativeJson.substring(0, relativeJson.length() - ".json".length()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : HostResourceManager.class.getClassLoader();
    }
}
