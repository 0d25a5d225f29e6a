/*
 * Copycat trapdoor used as a side-hinged car door. The trapdoor half property is read as the hinge
 * side, with TOP meaning east, and the facing plus the open flag give the direction the door
 * currently faces. A sneaking use with an empty main hand flips the hinge, other uses fall through
 * to normal trapdoor toggling, and both the outline and collision shapes follow the current
 * direction.
 */
package com.calsabex.mod.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatCarDoorBlock extends AbstractAnimatedCopycatTrapdoorBlock {
    public CopycatCarDoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties, type);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Sneak-using with an empty main hand flips the hinge side instead of opening the door.
        if (hand == InteractionHand.MAIN_HAND && player.m_6144_() && player.m_21120_(hand).m_41619_()) {
            // Cycling the half property swaps TOP and BOTTOM, which swaps the east and west hinge.
            BlockState updatedState = state.m_61122_(f_57515_);
            if (!level.f_46443_) {
                // Only the server writes the state, and flag 2 sends it to clients. A waterlogged
                // door also gets a water tick so the fluid updates after the change.
                level.m_7731_(pos, updatedState, 2);
                if (updatedState.m_61143_(f_57517_)) {
                    level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
                }
            }
            // Returns success on the client and consume on the server.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getDoorShape(state);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getDoorShape(state);
    }

    public static Direction getClosedDirection(BlockState state) {
        return state.m_61143_(f_54117_);
    }

    public static boolean usesEastHinge(BlockState state) {
        return state.m_61143_(f_57515_) == Half.TOP;
    }

    public static Direction getCurrentDirection(BlockState state) {
        Direction closedDirection = getClosedDirection(state);
        // A closed door faces its stored direction. An open one is turned a quarter clockwise for
        // an east hinge and counter-clockwise for a west hinge; for example, an open,
        // north-facing, east-hinged door reports EAST.
        if (!state.m_61143_(f_57514_)) {
            return closedDirection;
        }
        return usesEastHinge(state) ? closedDirection.m_122427_() : closedDirection.m_122428_();
    }

    private static VoxelShape getDoorShape(BlockState state) {
        // Open-trapdoor shapes serve as thin vertical panels, one per direction; the default
        // branch falls back to the SOUTH panel.
        return switch (getCurrentDirection(state)) {
            case NORTH -> f_57521_;
            case SOUTH -> f_57520_;
            case WEST -> f_57519_;
            case EAST -> f_57518_;
            default -> f_57520_;
        };
    }
}
