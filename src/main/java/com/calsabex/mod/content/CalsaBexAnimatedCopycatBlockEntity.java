/*
 * Copycat block entity that tracks an open animation for the renderer. The value starts at the
 * block's open state, and on each tick it chases 1 when the state is open or 0 when closed.
 */
package com.calsabex.mod.content;

import com.calsabex.mod.registry.ModBlockEntities;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;

import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

public class CalsaBexAnimatedCopycatBlockEntity extends CCCopycatBlockEntity {
    private final LerpedFloat animation;

    public CalsaBexAnimatedCopycatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANIMATED_COPYCAT.get(), pos, state);
        animation = LerpedFloat.linear().startWithValue(isOpen(state) ? 1 : 0);
    }

    @Override
    public void tick() {
        super.tick();
        // Chasing linearly at 0.2 per tick, a full swing from 0 to 1 takes 5 ticks.
        animation.chase(isOpen(m_58900_()) ? 1 : 0, 0.2f, LerpedFloat.Chaser.LINEAR);
        animation.tickChaser();
    }

    public LerpedFloat animation() {
        return animation;
    }

    @Override
    protected AABB createRenderBoundingBox() {
        // Enlarged by 9 in every direction, so moving parts drawn away from the block are not
        // culled.
        return super.createRenderBoundingBox().m_82400_(9);
    }

    private static boolean isOpen(BlockState state) {
        // A state without the open property counts as closed.
        return state.m_61138_(BlockStateProperties.f_61446_) && state.m_61143_(BlockStateProperties.f_61446_);
    }
}
