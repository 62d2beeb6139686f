// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemDisplayContext;

/** Draws a thrown projectile as its item sprite. */
public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    private final ItemRenderer items;

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.items = context.getItemRenderer();
    }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (!(entity instanceof ThrowableItemProjectile p)) return;
        pose.m_85836_();
        items.m_269128_(p.m_7846_(), ItemDisplayContext.FIXED, light, 0, pose, buffers, entity.m_9236_(), entity.m_19879_());
        pose.m_85849_();
    }
}
