// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

/** Draws an item in the world: here one flat sprite quad centred on the pose. */
public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110463_());
        Matrix4f m = pose.m_85850_().m_252922_();
        float h = 0.5f;
        vc.m_252986_(m, -h, -h, 0).m_85950_(1, 1, 1, 1).m_5752_();
        vc.m_252986_(m, h, -h, 0).m_85950_(1, 1, 1, 1).m_5752_();
        vc.m_252986_(m, h, h, 0).m_85950_(1, 1, 1, 1).m_5752_();
        vc.m_252986_(m, -h, h, 0).m_85950_(1, 1, 1, 1).m_5752_();
    }
}
