// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.nbt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** Saves a compound tag as an SNBT text file and reads it back (the stand-in's save format). */
public final class NbtIo {
    private NbtIo() {}

    public static void writeText(CompoundTag tag, Path file) throws IOException {
        Path dir = file.toAbsolutePath().getParent();
        if (dir != null) Files.createDirectories(dir);
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        Files.writeString(tmp, tag.toString() + "\n", StandardCharsets.UTF_8);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /** The compound saved in file, or null when there is no such file. */
    public static CompoundTag readText(Path file) throws IOException {
        if (!Files.exists(file)) return null;
        return TagParser.m_129359_(Files.readString(file, StandardCharsets.UTF_8).trim());
    }
}
