/*
 * Registers one creative tab with the title key "itemGroup.cars_deco.main", the hatch item as its
 * icon, and the four block items as its contents. Both the icon and the contents are built in
 * lambdas, so the items are looked up only when the tab asks for them, after item registration.
 */
package com.calsabex.mod.registry;

import com.calsabex.mod.CalsaBexMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, CalsaBexMod.MODID);

    /**
     * Because the tab is registered under "main", its id uses the mod id from CalsaBexMod.MODID.
     */
    public static final RegistryObject<CreativeModeTab> MAIN =
            CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.cars_deco.main"))
                    .m_257737_(() -> new ItemStack(ModBlocks.HATCH_ITEM.get()))
                    .m_257501_((parameters, output) -> {
                        // Items are added in this sequence; the hood_collision helper has no item
                        // and so cannot appear in the tab.
                        output.m_246326_(ModBlocks.HATCH_ITEM.get());
                        output.m_246326_(ModBlocks.CAR_DOOR_ITEM.get());
                        output.m_246326_(ModBlocks.HOOD_BASE_ITEM.get());
                        output.m_246326_(ModBlocks.HOOD_ITEM.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }

    /**
     * Without this call the tab is never registered.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
