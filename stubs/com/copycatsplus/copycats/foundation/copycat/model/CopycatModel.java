// Stand-in for Copycats+'s copycat model: wraps a block's original model and draws what its core assembles.
package com.copycatsplus.copycats.foundation.copycat.model;

import java.util.List;

import com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public record CopycatModel(BakedModel original, CopycatModelCore core) implements BakedModel {
    /** The stand-in copies from a full cube, so no material state is handed in. */
    @Override
    public List<AABB> getBoxes(BlockState state) {
        CopycatRenderContext context = new CopycatRenderContext();
        core.emitCopycatQuads("", state, context, null);
        return context.boxes();
    }
}
