// Stand-in for Copycats+'s CopycatTrapdoorBlock: a trapdoor whose block entity holds the copied material.
package com.copycatsplus.copycats.content.copycat.trapdoor;

import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public abstract class CopycatTrapdoorBlock extends TrapDoorBlock implements EntityBlock {
    public CopycatTrapdoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties, type);
    }

    public abstract Class<CCCopycatBlockEntity> getBlockEntityClass();

    public abstract BlockEntityType<? extends CCCopycatBlockEntity> getBlockEntityType();

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return getBlockEntityType().create(pos, state);
    }
}
