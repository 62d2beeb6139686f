/*
 * Checks what mod start leaves behind: the registry entries in the lanlalin namespace, the server
 * config file, the composter chance, the network channel, the outcome count, and the client
 * renderers and overlays. It also checks that the first join gives the Luck Codex with a help link
 * only once, even across a restart.
 */
package com.lanlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModItems;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

/** Jobs 1-2: start, first join. */
class StartJobsTest extends HostTest {
    private static long ours(Iterable<?> registry) {
        // Casts to ForgeRegistry to read its keys, then counts only those in the lanlalin
        // namespace.
        return ((ForgeRegistry<?>) registry).getKeys().stream().filter(id -> id.m_135827_().equals("lanlalin")).count();
    }

    @Test
    void modStartRegistersEverythingAndRunsSetup() {
        assertEquals(10, ours(ForgeRegistries.BLOCKS));
        assertEquals(63, ours(ForgeRegistries.ITEMS));
        // Counts record items across the whole item registry, not only lanlalin's.
        assertEquals(2, ForgeRegistries.ITEMS.getValues().stream().filter(i -> i instanceof RecordItem).count());
        assertEquals(2, ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(1, ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(76, ours(ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, ours(ForgeRegistries.FEATURES));
        assertEquals(3, ours(ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)));
        assertTrue(ForgeRegistry.of(Registries.f_279569_).containsKey(LanlaLin.id("main")));
        assertTrue(Files.exists(dir.resolve("world/serverconfig/lanlalin-server.toml")));
        // 0.65 is the chance that one clover adds a composter level.
        assertEquals(0.65f, ComposterBlock.f_51914_.getFloat(ModItems.FOUR_LEAF_CLOVER.get()));
        assertTrue(LuckyNetwork.CHANNEL != null);
        assertEquals(125, OutcomeRegistry.all().size());
        assertTrue(ItemBlockRenderTypes.getRenderLayer(ModBlocks.FOUR_LEAF_CLOVER.get()) != null);
        assertEquals(2, Minecraft.m_91087_().blockEntityRenderers().size());
        assertTrue(Minecraft.m_91087_().overlays().stream().anyMatch(o -> o.id().m_135827_().equals("lanlalin")));
    }

    @Test
    void firstJoinGivesTheCodexOnce() throws Exception {
        String first = run("join Steve", "inv");
        assertTrue(first.contains("[/lucky help]<click run_command: /lucky help>"), first);
        assertTrue(first.contains("lanlalin:luck_codex"), first);
        // The restart keeps the world, so the second join finds the codex already given.
        restart();
        String again = run("join Steve", "inv");
        // Exactly one codex is in the inventory, and the greeting is not sent again.
        assertEquals(1, again.split("lanlalin:luck_codex", -1).length - 1, again);
        assertTrue(!again.contains("Here is your Luck Codex"), again);
    }
}
