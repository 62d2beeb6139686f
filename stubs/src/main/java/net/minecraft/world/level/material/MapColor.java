// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.material;

/** A block's colour on maps; only the constants the mod names. */
public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0x000000);
    public static final MapColor f_283915_ = new MapColor(0x007C00);
    public static final MapColor f_283947_ = new MapColor(0x707070);
    public static final MapColor f_283812_ = new MapColor(0xFFFCF5);
    public static final MapColor f_283750_ = new MapColor(0xD87F33);
    public static final MapColor f_283757_ = new MapColor(0xFAEE4D);
    public static final MapColor f_283821_ = new MapColor(0x5CDBD5);
    public static final MapColor f_283889_ = new MapColor(0x191919);

    public final int f_283871_;

    public MapColor(int col) {
        this.f_283871_ = col;
    }
}
