// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.client.model.data;

/** Extra model data for a block; the stand-in only has the empty one. */
public class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {}
}
