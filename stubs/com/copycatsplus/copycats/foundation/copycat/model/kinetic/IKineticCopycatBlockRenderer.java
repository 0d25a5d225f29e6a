// Stand-in for Copycats+'s IKineticCopycatBlockRenderer: the buffer of a partial model for a block entity.
package com.copycatsplus.copycats.foundation.copycat.model.kinetic;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IKineticCopycatBlockRenderer {
    default SuperByteBuffer getRotatedModel(ICopycatPartialModel partialModel, BlockEntity be) {
        return new SuperByteBuffer(partialModel.getModel().getBoxes(be.m_58900_()));
    }
}
