/*
 * Performs client-side registration on the mod event bus. The setup event queues render-layer
 * assignments for several blocks and three item property functions that drive item model
 * overrides. The renderer event binds the two block entity renderers and the throwable entity's
 * item renderer.
 */
package com.lanlalin.client;

import com.lanlalin.item.LuckyCompassItem;
import com.lanlalin.registry.ModBlockEntities;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModEntities;
import com.lanlalin.registry.ModItems;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "lanlalin", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent e) {
        // enqueueWork defers the body to the main thread after parallel setup.
        e.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FORTUNE_PLATFORM.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.FOUR_LEAF_CLOVER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.POTTED_FOUR_LEAF_CLOVER.get(), RenderType.m_110463_());
            // When no holder is given, the stack's m_41609_ result stands in; time comes from the
            // supplied level, else the holder's level, else 0.
            ItemProperties.register(
                    ModItems.LUCKY_COMPASS.get(),
                    new ResourceLocation("lanlalin", "needle"),
                    (s, l, h, seed) -> LuckyCompassItem.needle(
                            s, h != null ? h : s.m_41609_(), l != null ? l.m_46467_()
                                    : (h != null ? h.m_9236_().m_46467_() : 0L)));
            // Shares the render layer used for the clover blocks.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.LUCK_ALTAR.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.LUCKY_LANTERN.get(), RenderType.m_110463_());
            // Returns 1 only when the holder is a player whose f_36083_ is non-null and this exact
            // stack is in either hand.
            ItemProperties.register(ModItems.CLOVER_ROD.get(),
                    new ResourceLocation("cast"),
                    (s, l, h, seed) -> h instanceof Player pl
                            && pl.f_36083_ != null && (pl.m_21205_() == s || pl.m_21206_() == s) ? 1 : 0);
            // Reports the fraction of the use time elapsed while the holder is using this stack.
            // Example: a duration of 40 with 10 remaining gives 0.75.
            ItemProperties.register(ModItems.LOTTERY_TICKET.get(),
                    new ResourceLocation("lanlalin", "scratch"),
                    (s, l, h, seed) -> h != null && h.m_6117_() && h.m_21211_() == s
                            ? (float) (s.m_41779_() - h.m_21212_()) / s.m_41779_() : 0f);
            // Every block in ModBlocks.LUCKY gets the same layer as the clover.
            ModBlocks.LUCKY.values().forEach(b ->
                    ItemBlockRenderTypes.setRenderLayer(b.get(), RenderType.m_110463_()));
        });
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        // Each constructor reference builds one renderer from the provider context.
        e.registerBlockEntityRenderer(ModBlockEntities.LUCKY_BLOCK.get(), LuckyBlockRenderer::new);
        e.registerBlockEntityRenderer(ModBlockEntities.LUCK_ALTAR.get(), LuckAltarRenderer::new);
        e.registerEntityRenderer(ModEntities.LUCKY_THROWABLE.get(), ThrownItemRenderer::new);
    }

    private ClientSetup() {}
}
