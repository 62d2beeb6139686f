// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;

/** Draws a block's model: here a unit cube, 4 vertices per face, into the given layer. */
public class BlockRenderDispatcher {
    private static final float[][] FACES = {
            {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0}, {0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1},
            {0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1}, {1, 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0},
            {0, 1, 0, 1, 1, 0, 1, 1, 1, 0, 1, 1}, {0, 0, 0, 0, 0, 1, 1, 0, 1, 1, 0, 0}};

    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay,
                                  ModelData data, RenderType type) {
        RenderType layer = type != null ? type : ItemBlockRenderTypes.getRenderLayer(state.m_60734_());
        if (layer == null) layer = RenderType.m_110463_();
        VertexConsumer vc = buffers.m_6299_(layer);
        Matrix4f m = pose.m_85850_().m_252922_();
        for (float[] f : FACES) {
            for (int i = 0; i < 4; i++) vc.m_252986_(m, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).m_85950_(1, 1, 1, 1).m_5752_();
        }
    }
}
