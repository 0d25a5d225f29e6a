/*
 * Declares five blocks and four block items on two deferred registers, and register adds both
 * registers to the mod event bus. The hatch, car door and two hood blocks share the same property
 * chain copied from Blocks.f_50216_. That chain includes a predicate lambda that returns false for
 * every state, level, position and entity. HOOD_BASE and HOOD are the same class and differ only
 * in the final boolean. The hood_collision helper copies from Blocks.f_50375_ instead and has no
 * BlockItem, so it has no item form. Each item is registered under the same id as its block.
 */
package com.calsabex.mod.registry;

import com.calsabex.mod.CalsaBexMod;
import com.calsabex.mod.content.CopycatCarDoorBlock;
import com.calsabex.mod.content.CopycatHatchBlock;
import com.calsabex.mod.content.CopycatHoodBlock;
import com.calsabex.mod.content.HoodCollisionBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, CalsaBexMod.MODID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, CalsaBexMod.MODID);

    /**
     * Properties are built inside the supplier, so each block gets its own Properties object when
     * the register fires.
     */
    public static final RegistryObject<CopycatHatchBlock> HATCH =
            BLOCKS.register("hatch", () -> new CopycatHatchBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50216_)
                            .m_60955_()
                            .m_60922_((state, level, pos, entity) -> false),
                    BlockSetType.f_271198_));

    public static final RegistryObject<CopycatCarDoorBlock> CAR_DOOR =
            BLOCKS.register("car_door", () -> new CopycatCarDoorBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50216_)
                            .m_60955_()
                            .m_60922_((state, level, pos, entity) -> false),
                    BlockSetType.f_271198_));

    /**
     * Passes true; HOOD below is identical except for false, so any behaviour difference between
     * the two lives in CopycatHoodBlock.
     */
    public static final RegistryObject<CopycatHoodBlock> HOOD_BASE =
            BLOCKS.register("hood_base", () -> new CopycatHoodBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50216_)
                            .m_60955_()
                            .m_60922_((state, level, pos, entity) -> false),
                    BlockSetType.f_271198_,
                    true));

    public static final RegistryObject<CopycatHoodBlock> HOOD =
            BLOCKS.register("hood", () -> new CopycatHoodBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50216_)
                            .m_60955_()
                            .m_60922_((state, level, pos, entity) -> false),
                    BlockSetType.f_271198_,
                    false));

    /**
     * Unlike the four blocks above, this one adds m_222994_ and passes no BlockSetType to its
     * constructor.
     */
    public static final RegistryObject<HoodCollisionBlock> HOOD_COLLISION =
            BLOCKS.register("hood_collision", () -> new HoodCollisionBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50375_)
                            .m_222994_()
                            .m_60955_()
                            .m_60922_((state, level, pos, entity) -> false)));

    /**
     * HATCH.get() runs inside the supplier, which Forge calls after block registration, so the
     * block already exists when its item is made.
     */
    public static final RegistryObject<Item> HATCH_ITEM =
            ITEMS.register("hatch", () -> new BlockItem(HATCH.get(), new Item.Properties()));

    public static final RegistryObject<Item> CAR_DOOR_ITEM =
            ITEMS.register("car_door", () -> new BlockItem(CAR_DOOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> HOOD_BASE_ITEM =
            ITEMS.register("hood_base", () -> new BlockItem(HOOD_BASE.get(), new Item.Properties()));

    public static final RegistryObject<Item> HOOD_ITEM =
            ITEMS.register("hood", () -> new BlockItem(HOOD.get(), new Item.Properties()));

    private ModBlocks() {
    }

    /**
     * Both registers have to be attached; registering only BLOCKS would leave the blocks without
     * their items.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }
}
