/*
 * Checks, after the host has loaded the mod once, that registration gives exactly the expected
 * blocks, items and block entity types in a fixed order. It also checks that each item places its
 * own block, which block states each block entity type accepts and rejects, and that the creative
 * tab has a translated title, the hatch icon and the four items in order.
 */
package com.calsabex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsabex.mod.registry.ModBlockEntities;
import com.calsabex.mod.registry.ModBlocks;
import com.calsabex.mod.registry.ModCreativeTabs;

import example.ExampleHost;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @BeforeAll
    static void load() {
        // Runs once for the class, and both tests then read the same global registries.
        ExampleHost.load();
    }

    /**
     * assertEquals on a List also compares order, so the checks below rely on getKeys iterating in
     * registration order.
     */
    private static List<String> ids(Set<ResourceLocation> keys) {
        return keys.stream().map(ResourceLocation::toString).toList();
    }

    @Test
    void loadingRegistersBlocksItemsAndBlockEntityTypes() {
        // hood_collision is a block without an item, which is why there are five blocks but only
        // four items.
        assertEquals(List.of("cars_deco:hatch", "cars_deco:car_door", "cars_deco:hood_base", "cars_deco:hood",
                "cars_deco:hood_collision"), ids(ForgeRegistries.BLOCKS.getKeys()));
        assertEquals(List.of("cars_deco:hatch", "cars_deco:car_door", "cars_deco:hood_base", "cars_deco:hood"),
                ids(ForgeRegistries.ITEMS.getKeys()));
        // Each BlockItem must hold the very same block instance the registry returns, not merely
        // an equal one.
        assertSame(ModBlocks.HATCH.get(), ((BlockItem) ModBlocks.HATCH_ITEM.get()).getBlock());
        assertSame(ModBlocks.CAR_DOOR.get(), ((BlockItem) ModBlocks.CAR_DOOR_ITEM.get()).getBlock());
        assertSame(ModBlocks.HOOD_BASE.get(), ((BlockItem) ModBlocks.HOOD_BASE_ITEM.get()).getBlock());
        assertSame(ModBlocks.HOOD.get(), ((BlockItem) ModBlocks.HOOD_ITEM.get()).getBlock());

        // Only three types serve five blocks, because animated_copycat is shared by the car door,
        // the hood base and the hood.
        assertEquals(List.of("cars_deco:hatch", "cars_deco:animated_copycat", "cars_deco:hood_collision"),
                ids(ForgeRegistries.BLOCK_ENTITY_TYPES.getKeys()));
        assertTrue(ModBlockEntities.HATCH.get().isValid(ModBlocks.HATCH.get().m_49966_()));
        for (Block block : List.of(ModBlocks.CAR_DOOR.get(), ModBlocks.HOOD_BASE.get(), ModBlocks.HOOD.get())) {
            assertTrue(ModBlockEntities.ANIMATED_COPYCAT.get().isValid(block.m_49966_()));
        }
        // Negative checks: the shared animated type must reject the hatch, and the collision type
        // must reject the hood.
        assertFalse(ModBlockEntities.ANIMATED_COPYCAT.get().isValid(ModBlocks.HATCH.get().m_49966_()));
        assertTrue(ModBlockEntities.HOOD_COLLISION.get().isValid(ModBlocks.HOOD_COLLISION.get().m_49966_()));
        assertFalse(ModBlockEntities.HOOD_COLLISION.get().isValid(ModBlocks.HOOD.get().m_49966_()));
    }

    @Test
    void creativeTabHasItsTitleTheHatchIconAndTheFourItems() throws IOException {
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        String titleKey = "itemGroup." + CalsaBexMod.MODID + ".main";
        // The title is compared with the bare key, and the next lines require en_us.json to define
        // that key as a quoted JSON key. A missing lang file fails here with a null stream.
        assertEquals(titleKey, tab.getDisplayName().getString());
        String lang = new String(getClass().getResourceAsStream("/assets/" + CalsaBexMod.MODID + "/lang/en_us.json")
                .readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(lang.contains("\"" + titleKey + "\""));
        assertSame(ModBlocks.HATCH_ITEM.get(), tab.getIconItem().getItem());
        // The display items must appear in this exact order, with the hatch first, which matches
        // the icon.
        assertEquals(List.of(ModBlocks.HATCH_ITEM.get(), ModBlocks.CAR_DOOR_ITEM.get(), ModBlocks.HOOD_BASE_ITEM.get(),
                ModBlocks.HOOD_ITEM.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
