/*
 * Builds the hood plate from two slices of the copied material's model: a one-pixel slice laid at
 * the chosen height and a two-pixel slice stacked directly on it, so the plate is three pixels
 * tall.
 */
package com.calsabex.mod.client;

import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.aabb;
import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.cull;
import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.vec3;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.AssemblyTransform;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.MutableCullFace;

import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;

/**
 * The 16x3x16 hood plate in the half the state names, y 0 to 3 or 13 to 16, so it lies against
 * the pivot of CopycatHoodBlock.getPivotY. The renderer tilts it open.
 */
public class CalsaBexHoodModelCore extends CopycatModelCore {
    @Override
    public void emitCopycatQuads(String key, BlockState state, CopycatRenderContext context, BlockState material) {
        // TOP gives y = 13, so the slices span 13 to 14 and 14 to 16 (0.8125 to 1 of a block);
        // BOTTOM gives 0 to 1 and 1 to 3, ending at 0.1875.
        int y = state.m_61143_(TrapDoorBlock.f_57515_) == Half.TOP ? 13 : 0;
        // The first slice's top face and the second slice's bottom face meet at y + 1, and these
        // are the faces the two cull flags name.
        context.assemblePiece(AssemblyTransform.IDENTITY, vec3(0, y, 0), aabb(16, 1, 16),
                cull(MutableCullFace.UP));
        // The box is taken at y 14 to 16 of the source coordinates and placed from y + 1, so the
        // plate ends at y + 3.
        context.assemblePiece(AssemblyTransform.IDENTITY, vec3(0, y + 1, 0), aabb(16, 2, 16).move(0, 14, 0),
                cull(MutableCullFace.DOWN));
    }
}
