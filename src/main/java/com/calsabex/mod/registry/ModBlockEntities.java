package com.calsabex.mod.registry;

import com.calsabex.mod.CalsaBexMod;
import com.calsabex.mod.content.CalsaBexAnimatedCopycatBlockEntity;
import com.calsabex.mod.content.CalsaBexCopycatBlockEntity;
import com.calsabex.mod.content.HoodCollisionBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Declares the block entity types on a deferred register. Each builder supplier calls .get() on a
 * ModBlocks entry, so it can only run after the blocks exist. Forge registers blocks before block
 * entity types, which makes this order work. Nothing here takes effect until register is called
 * with the mod event bus.
 */
public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, CalsaBexMod.MODID);

    /**
     * The type is valid only for the hatch block.
     */
    public static final RegistryObject<BlockEntityType<CalsaBexCopycatBlockEntity>> HATCH =
            BLOCK_ENTITY_TYPES.register("hatch", () -> BlockEntityType.Builder.m_155273_(
                    CalsaBexCopycatBlockEntity::new, ModBlocks.HATCH.get()).m_58966_(null));

    /**
     * One type is shared by the door and both hood variants, so all three blocks create
     * CalsaBexAnimatedCopycatBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<CalsaBexAnimatedCopycatBlockEntity>> ANIMATED_COPYCAT =
            BLOCK_ENTITY_TYPES.register("animated_copycat", () -> BlockEntityType.Builder.m_155273_(
                            CalsaBexAnimatedCopycatBlockEntity::new,
                            ModBlocks.CAR_DOOR.get(),
                            ModBlocks.HOOD_BASE.get(),
                            ModBlocks.HOOD.get())
                    .m_58966_(null));

    /**
     * The type used by HoodCollisionBlockEntity's constructor; only the hood_collision block may
     * create it.
     */
    public static final RegistryObject<BlockEntityType<HoodCollisionBlockEntity>> HOOD_COLLISION =
            BLOCK_ENTITY_TYPES.register("hood_collision", () -> BlockEntityType.Builder.m_155273_(
                            HoodCollisionBlockEntity::new,
                            ModBlocks.HOOD_COLLISION.get())
                    .m_58966_(null));

    /**
     * Holds static registrations only and is never instantiated.
     */
    private ModBlockEntities() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
