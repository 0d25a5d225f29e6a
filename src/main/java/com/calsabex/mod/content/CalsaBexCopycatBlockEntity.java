/*
 * Plain copycat block entity bound to the hatch block entity type; it adds no state or behaviour
 * of its own.
 */
package com.calsabex.mod.content;

import com.calsabex.mod.registry.ModBlockEntities;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CalsaBexCopycatBlockEntity extends CCCopycatBlockEntity {
    public CalsaBexCopycatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HATCH.get(), pos, state);
    }
}
