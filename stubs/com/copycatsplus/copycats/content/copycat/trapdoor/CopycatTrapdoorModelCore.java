// Stand-in for Copycats+'s CopycatTrapdoorModelCore: assembles the trapdoor's shape for the state.
package com.copycatsplus.copycats.content.copycat.trapdoor;

import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.aabb;
import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.cull;
import static com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext.vec3;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.AssemblyTransform;
import com.copycatsplus.copycats.foundation.copycat.model.assembly.CopycatRenderContext;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class CopycatTrapdoorModelCore extends CopycatModelCore {
    @Override
    public void emitCopycatQuads(String key, BlockState state, CopycatRenderContext context, BlockState material) {
        for (AABB box : state.m_60734_().m_5940_(state, null, null, null).toAabbs()) {
            context.assemblePiece(AssemblyTransform.IDENTITY, vec3(box.f_82288_ * 16, box.f_82289_ * 16, box.f_82290_ * 16),
                    aabb(box.m_82362_() * 16, box.m_82376_() * 16, box.m_82385_() * 16), cull(0));
        }
    }
}
