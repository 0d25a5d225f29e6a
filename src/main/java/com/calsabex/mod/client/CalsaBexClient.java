/*
 * Client-only setup on the mod event bus. It registers the block entity renderer for the animated
 * copycat type. During client setup it sets the hatch's render layer and swaps the hatch's block
 * model for a copycat model with trapdoor geometry.
 */
package com.calsabex.mod.client;

import com.calsabex.mod.CalsaBexMod;
import com.calsabex.mod.registry.ModBlockEntities;
import com.calsabex.mod.registry.ModBlocks;
import com.copycatsplus.copycats.content.copycat.trapdoor.CopycatTrapdoorModelCore;
import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.simibubi.create.CreateClient;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = CalsaBexMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CalsaBexClient {
    private CalsaBexClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers these calls to the main thread, because the setup event itself may
        // run in parallel with other mods.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.HATCH.get(), RenderType.m_110457_());
            registerCopycatModel(ModBlocks.HATCH.get());
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer instance is built through the constructor reference from the context the
        // game supplies.
        event.registerBlockEntityRenderer(ModBlockEntities.ANIMATED_COPYCAT.get(),
                CalsaBexAnimatedCopycatRenderer::new);
    }

    /**
     * Wraps the block's original baked model in a copycat model with trapdoor geometry. A block
     * with no registry key is logged and skipped rather than registered under a null id.
     */
    private static void registerCopycatModel(Block block) {
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
        if (blockId == null) {
            CalsaBexMod.LOGGER.warn("Could not register copycat model for block {}", block);
            return;
        }

        CreateClient.MODEL_SWAPPER.getCustomBlockModels().register(blockId,
                original -> CopycatModelCore.createModel(original, new CopycatTrapdoorModelCore()));
    }
}
