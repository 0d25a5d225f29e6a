// Stand-in for Copycats+'s CopycatModelCore: builds a copycat block's model from pieces of its material.
package com.copycatsplus.copycats.foundation.copycat.model;

import com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public abstract class CopycatModelCore {
    public abstract void emitCopycatQuads(String key, BlockState state, CopycatRenderContext context, BlockState material);

    public static BakedModel createModel(BakedModel original, CopycatModelCore core) {
        return new CopycatModel(original, core);
    }
}
