/*
 * Base for copycat trapdoors whose moving part is animated. It binds the block to the animated
 * copycat block entity type and returns a ticker for that type, so the block entity's tick runs
 * each game tick and the open animation advances.
 */
package com.calsabex.mod.content;

import com.calsabex.mod.registry.ModBlockEntities;
import com.copycatsplus.copycats.content.copycat.trapdoor.CopycatTrapdoorBlock;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntityTicker;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public abstract class AbstractAnimatedCopycatTrapdoorBlock extends CopycatTrapdoorBlock {
    protected AbstractAnimatedCopycatTrapdoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties, type);
    }

    @Override
    public Class<CCCopycatBlockEntity> getBlockEntityClass() {
        // The raw cast lets the animated block entity class satisfy the parent's declared return
        // type.
        return (Class) CalsaBexAnimatedCopycatBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends CalsaBexAnimatedCopycatBlockEntity> getBlockEntityType() {
        return ModBlockEntities.ANIMATED_COPYCAT.get();
    }

    @Nullable
    @Override
    public <S extends BlockEntity> BlockEntityTicker<S> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<S> type) {
        // A ticker is returned only for the animated type, with no side check, so both client and
        // server tick it; any other type gets null and is not ticked.
        if (type == ModBlockEntities.ANIMATED_COPYCAT.get()) {
            return (BlockEntityTicker<S>) new SmartBlockEntityTicker();
        }
        return null;
    }
}
