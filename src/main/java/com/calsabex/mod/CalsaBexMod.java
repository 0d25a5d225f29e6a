/*
 * Mod entry point: the loader builds this class with its loading context, and the constructor
 * hands the mod event bus to the creative tab, block and block entity registries so their entries
 * register during loading.
 */
package com.calsabex.mod;

import com.calsabex.mod.registry.ModBlockEntities;
import com.calsabex.mod.registry.ModBlocks;
import com.calsabex.mod.registry.ModCreativeTabs;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(CalsaBexMod.MODID)
public class CalsaBexMod {
    /**
     * Namespace the mod loads under; the client event subscriber reuses it.
     */
    public static final String MODID = "cars_deco";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CalsaBexMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ModCreativeTabs.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
    }
}
