// Stand-in for Copycats+'s CCCopycatBlockEntity: the block entity of a copycat block.
package com.copycatsplus.copycats.foundation.copycat;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CCCopycatBlockEntity extends SmartBlockEntity {
    public CCCopycatBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
