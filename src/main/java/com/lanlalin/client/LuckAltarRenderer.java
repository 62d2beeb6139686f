/*
 * Draws the altar's stack floating above the block, bobbing and rotating by game time. While the
 * altar is blessed, the stack spins three times faster and particles appear on a ring around it.
 */
package com.lanlalin.client;

import com.lanlalin.block.LuckAltarBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Floats and spins the offered stack above the altar; while blessed it spins faster and
 *  occasionally emits particles around it. */
public class LuckAltarRenderer implements BlockEntityRenderer<LuckAltarBlockEntity> {

    public LuckAltarRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void m_6922_(LuckAltarBlockEntity be, float pt, PoseStack ps, MultiBufferSource buf,
                        int light, int overlay) {
        ItemStack s = be.getStack();
        // Nothing is drawn for an empty stack or without a level.
        if (s.m_41619_() || be.m_58904_() == null) return;
        // Game time plus partial tick keeps the motion smooth between ticks.
        float time = be.m_58904_().m_46467_() + pt;
        boolean blessed = be.isBlessed();
        ps.m_85836_();
        // Bobs ±0.06 blocks around a height of 1.22, with a period of about 79 ticks.
        ps.m_85837_(0.5, 1.22 + Math.sin(time * 0.08) * 0.06, 0.5);
        // Spins at 1.5 degrees per tick, or 4.5 when blessed.
        ps.m_252781_(Axis.f_252436_.m_252977_(time * (blessed ? 4.5f : 1.5f)));
        ps.m_85841_(0.62f, 0.62f, 0.62f);
        // Rendered at full brightness.
        Minecraft.m_91087_().m_91291_().m_269128_(s,
                ItemDisplayContext.FIXED, 15728880, overlay, ps, buf, be.m_58904_(), 0);
        ps.m_85849_();
        // The 1-in-6 chance is rolled per rendered frame, so the particle rate follows the frame
        // rate.
        if (blessed && be.m_58904_().f_46441_.m_188503_(6) == 0 && !Minecraft.m_91087_().m_91104_()) {
            BlockPos p = be.m_58899_();
            // A random angle on a 0.45-block ring around the centre, 1.1 blocks up, with a slight
            // upward drift.
            double a = be.m_58904_().f_46441_.m_188500_() * Math.PI * 2;
            be.m_58904_().m_7106_(ParticleTypes.f_123810_,
                    p.m_123341_() + 0.5 + Math.cos(a) * 0.45, p.m_123342_() + 1.1,
                    p.m_123343_() + 0.5 + Math.sin(a) * 0.45, 0, 0.02, 0);
        }
    }
}
