/*
 * Copycat trapdoor that opens and closes together with nearby hatches of the same facing and half.
 * The trapdoor code first handles a player use or a neighbour change, and the server then rereads
 * the state. If the open flag changed (or, for neighbour changes, the powered flag), it gathers up
 * to MAX_LINKED_HATCHES connected hatches by breadth-first search and writes one open value to
 * each hatch that differs.
 */
package com.calsabex.mod.content;

import com.calsabex.mod.registry.ModBlockEntities;
import com.copycatsplus.copycats.content.copycat.trapdoor.CopycatTrapdoorBlock;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public class CopycatHatchBlock extends CopycatTrapdoorBlock {
    /**
     * Limit on the group size, counting the origin hatch.
     */
    private static final int MAX_LINKED_HATCHES = 6;

    public CopycatHatchBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties, type);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The open flag is recorded before the parent call, so a real toggle can be told apart
        // from a use that changed nothing.
        boolean wasOpen = state.m_61143_(f_57514_);
        InteractionResult result = super.m_6227_(state, level, pos, player, hand, hit);
        // Only server-side main-hand uses that the parent reports as consumed are passed on. The
        // state is reread because the parent call may have replaced it.
        if (!level.f_46443_ && hand == InteractionHand.MAIN_HAND && result.m_19077_()) {
            BlockState updatedState = level.m_8055_(pos);
            if (updatedState.m_60734_() == this && updatedState.m_61143_(f_57514_) != wasOpen) {
                Set<BlockPos> linkedHatches = collectLinkedHatches(level, pos, updatedState);
                syncLinkedHatches(level, linkedHatches, updatedState, updatedState.m_61143_(f_57514_));
            }
        }
        return result;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block,
                        BlockPos fromPos, boolean isMoving) {
        boolean wasOpen = state.m_61143_(f_57514_);
        boolean wasPowered = state.m_61143_(f_57516_);
        super.m_6861_(state, level, pos, block, fromPos, isMoving);

        if (level.f_46443_) {
            return;
        }

        BlockState updatedState = level.m_8055_(pos);
        if (updatedState.m_60734_() == this
                && (updatedState.m_61143_(f_57514_) != wasOpen || updatedState.m_61143_(f_57516_) != wasPowered)) {
            Set<BlockPos> linkedHatches = collectLinkedHatches(level, pos, updatedState);
            // Any powered hatch in the group keeps the whole group open. If this hatch closes
            // while a linked one still has a signal, targetOpen is true and this hatch is set back
            // open as well.
            boolean targetOpen = updatedState.m_61143_(f_57514_) || hasPoweredLinkedHatch(level, linkedHatches);
            syncLinkedHatches(level, linkedHatches, updatedState, targetOpen);
        }
    }

    private void syncLinkedHatches(Level level, Set<BlockPos> linkedHatches, BlockState originState, boolean targetOpen) {
        for (BlockPos connectedPos : linkedHatches) {
            BlockState connectedState = level.m_8055_(connectedPos);
            // Each position is rechecked against the origin, because the set was gathered before
            // any writes. Hatches already at the target are skipped, so no redundant updates are
            // sent.
            if (isLinkedHatch(originState, connectedState) && connectedState.m_61143_(f_57514_) != targetOpen) {
                // Flag 2 updates clients without notifying neighbours, so this write does not
                // trigger further neighbour changes within the group.
                level.m_7731_(connectedPos, connectedState.m_61124_(f_57514_, targetOpen), 2);
                if (connectedState.m_61143_(f_57517_)) {
                    level.m_186469_(connectedPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
                }
            }
        }
    }

    // Breadth-first search over adjacent hatches with the same facing and half, capped at MAX_LINKED_HATCHES.
    private Set<BlockPos> collectLinkedHatches(Level level, BlockPos originPos, BlockState originState) {
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        BlockPos immutableOrigin = originPos.m_7949_();
        visited.add(immutableOrigin);
        queue.add(immutableOrigin);

        // All six directions are searched, so hatches stacked above or below also join. For a row
        // of eight hatches used at one end, the search stops once the origin and the next five are
        // collected, and the last two are left unchanged.
        while (!queue.isEmpty() && visited.size() < MAX_LINKED_HATCHES) {
            BlockPos currentPos = queue.removeFirst();
            for (Direction direction : Direction.values()) {
                BlockPos nextPos = currentPos.m_121945_(direction);
                if (visited.contains(nextPos)) {
                    continue;
                }

                BlockState nextState = level.m_8055_(nextPos);
                if (isLinkedHatch(originState, nextState)) {
                    // Positions are stored as immutable copies so set membership stays stable.
                    BlockPos immutableNext = nextPos.m_7949_();
                    visited.add(immutableNext);
                    queue.addLast(immutableNext);
                    if (visited.size() >= MAX_LINKED_HATCHES) {
                        // This break leaves only the direction loop; the outer loop then ends on
                        // its size check.
                        break;
                    }
                }
            }
        }

        return visited;
    }

    private boolean hasPoweredLinkedHatch(Level level, Set<BlockPos> linkedHatches) {
        for (BlockPos connectedPos : linkedHatches) {
            // True if the hatch's own position receives a redstone signal from any side.
            if (level.m_276867_(connectedPos)) {
                return true;
            }
        }
        return false;
    }

    private boolean isLinkedHatch(BlockState originState, BlockState candidateState) {
        // Linked means the same block, the same facing and the same half. The open flag is not
        // compared, so open and closed hatches join one group.
        return candidateState.m_60734_() == this
                && candidateState.m_61143_(f_54117_) == originState.m_61143_(f_54117_)
                && candidateState.m_61143_(f_57515_) == originState.m_61143_(f_57515_);
    }

    @Override
    public Class<CCCopycatBlockEntity> getBlockEntityClass() {
        return CCCopycatBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends CalsaBexCopycatBlockEntity> getBlockEntityType() {
        return ModBlockEntities.HATCH.get();
    }
}
