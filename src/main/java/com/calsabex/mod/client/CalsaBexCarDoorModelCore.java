package com.calsabex.mod.client;

import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.aabb;
import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.cull;
import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.vec3;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.AssemblyTransform;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.MutableCullFace;

import net.minecraft.world.level.block.state.BlockState;

/**
 * The car door panel, 16x16x3 at z 0 to 3 whatever the state. The renderer turns it to the
 * closed facing and swings it about the hinge.
 */
public class CalsaBexCarDoorModelCore extends CopycatModelCore {
    @Override
    public void emitCopycatQuads(String key, BlockState state, CopycatRenderContext context, BlockState material) {
        context.assemblePiece(AssemblyTransform.IDENTITY, vec3(0, 0, 0), aabb(16, 16, 1),
                cull(MutableCullFace.SOUTH));
        context.assemblePiece(AssemblyTransform.IDENTITY, vec3(0, 0, 1), aabb(16, 16, 2).move(0, 0, 14),
                cull(MutableCullFace.NORTH));
    }
}
