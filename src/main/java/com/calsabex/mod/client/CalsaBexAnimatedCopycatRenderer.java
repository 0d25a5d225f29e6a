/*
 * Draws the moving part of animated copycat blocks: a car door swings a partial copycat model
 * about a vertical hinge, and a hood tilts one about a horizontal pivot. renderSafe picks the
 * branch from the block. Each branch reads an open progress from 0 to 1, builds its transform on
 * the pose stack between a push and a pop, and renders the model with the given light.
 */
package com.calsabex.mod.client;

import com.calsabex.mod.content.CalsaBexAnimatedCopycatBlockEntity;
import com.calsabex.mod.content.CopycatCarDoorBlock;
import com.calsabex.mod.content.CopycatHoodBlock;
import com.calsabex.mod.registry.ModBlocks;
import com.copycatsplus.copycats.foundation.copycat.model.kinetic.IKineticCopycatBlockRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CalsaBexAnimatedCopycatRenderer extends SafeBlockEntityRenderer<CalsaBexAnimatedCopycatBlockEntity>
        implements IKineticCopycatBlockRenderer {
    private static final float HOOD_OPEN_ANGLE = CopycatHoodBlock.OPEN_ANGLE_DEGREES;
    /**
     * Full swing of the door in degrees, reached at progress 1.
     */
    private static final float DOOR_OPEN_ANGLE = 90;

    /**
     * The provider context is not needed, and the renderer keeps no state.
     */
    public CalsaBexAnimatedCopycatRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(CalsaBexAnimatedCopycatBlockEntity be, float partialTicks, PoseStack ms,
                              MultiBufferSource buffer, int light, int overlay) {
        BlockState state = be.m_58900_();
        VertexConsumer vb = buffer.m_6299_(RenderType.m_110469_());

        // The door is matched by exact block and the hood by type, so any other block using this
        // block entity draws nothing here.
        if (state.m_60734_() == ModBlocks.CAR_DOOR.get()) {
            renderCarDoor(be, state, partialTicks, ms, vb, light);
            return;
        }

        if (state.m_60734_() instanceof CopycatHoodBlock) {
            renderHood(be, state, partialTicks, ms, vb, light);
        }
    }

    private void renderCarDoor(CalsaBexAnimatedCopycatBlockEntity be, BlockState state, float partialTicks,
                               PoseStack ms, VertexConsumer vb, int light) {
        Direction closedDirection = CopycatCarDoorBlock.getClosedDirection(state);
        boolean eastHinge = CopycatCarDoorBlock.usesEastHinge(state);
        // Progress comes from the block entity's animation, interpolated by partialTicks so it
        // moves smoothly between ticks; 0 is closed and 1 is open.
        float progress = be.animation().getValue(partialTicks);
        SuperByteBuffer model = getRotatedModel(CalsaBexPartialModels.CAR_DOOR, be);

        ms.m_85836_();
        // Turns the model about the block's vertical centre line to face the closed direction
        // before any hinge rotation is added.
        ms.m_85837_(0.5, 0.0, 0.5);
        ms.m_252781_(Axis.f_252436_.m_252977_(-closedDirection.m_122435_()));
        ms.m_85837_(-0.5, 0.0, -0.5);

        if (progress > 0) {
            // Swing the door around its vertical hinge edge on the east or west side.
            float hingeX = eastHinge ? 1f : 0f;
            // The hinge line sits at z = 3/32 in the turned frame. For progress 0.5 with an east
            // hinge, the door turns +45 degrees about x = 1; a west hinge gives -45 degrees about
            // x = 0.
            float hingeZ = 3f / 32f;
            float openDirection = eastHinge ? 1f : -1f;
            ms.m_252880_(hingeX, 0f, hingeZ);
            ms.m_252781_(Axis.f_252436_.m_252977_(openDirection * progress * DOOR_OPEN_ANGLE));
            ms.m_252880_(-hingeX, 0f, -hingeZ);
        }

        model.light(light).renderInto(ms, vb);
        ms.m_85849_();
    }

    private void renderHood(CalsaBexAnimatedCopycatBlockEntity be, BlockState state, float partialTicks, PoseStack ms,
                            VertexConsumer vb, int light) {
        // Hood progress and offset are read from neighbouring blocks, which needs a level; without
        // one nothing is drawn.
        if (be.m_58904_() == null)
            return;

        Direction facing = state.m_61143_(TrapDoorBlock.f_54117_);
        // distanceToBase moves the pivot that many blocks along negative z in the facing frame, so
        // this piece turns about a point away from its own edge.
        int distanceToBase = CopycatHoodBlock.distanceToBase(be.m_58904_(), be.m_58899_(), state);
        float progress = CopycatHoodBlock.getAnimationProgress(be.m_58904_(), be.m_58899_(), state,
                partialTicks);
        double pivotY = CopycatHoodBlock.getPivotY(state);
        SuperByteBuffer model = getRotatedModel(CalsaBexPartialModels.HOOD, be);

        ms.m_85836_();
        ms.m_85837_(0.5, 0.0, 0.5);
        ms.m_252781_(Axis.f_252436_.m_252977_(CopycatHoodBlock.getFacingRotationDegrees(facing)));
        ms.m_85837_(-0.5, 0.0, -0.5);

        ms.m_85837_(0.5, pivotY, -distanceToBase);
        // Tilts about the X axis by -progress times HOOD_OPEN_ANGLE around (0.5, pivotY,
        // -distanceToBase); the two translations cancel, so at progress 0 the model stays in
        // place.
        ms.m_252781_(Axis.f_252529_.m_252977_(-progress * HOOD_OPEN_ANGLE));
        ms.m_85837_(-0.5, -pivotY, distanceToBase);

        model.light(light).renderInto(ms, vb);
        ms.m_85849_();
    }
}
