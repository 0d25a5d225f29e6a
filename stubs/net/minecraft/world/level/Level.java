// Stand-in for Minecraft's Level: a map of cells that sets blocks, updates neighbours and ticks block entities in Minecraft's order.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Level implements BlockGetter {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<List<Object>> fluidTicks = new HashSet<>();

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Stores the new state, then lets the old block react to its removal, then swaps block
     * entities; flag 1 tells the six neighbours.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.m_7949_();
        BlockState oldState = m_8055_(key);
        if (oldState.equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            states.remove(key);
        } else {
            states.put(key, state);
        }
        if (oldState.m_60734_() != state.m_60734_()) {
            // The old block's removal hook runs only when the block itself changes, on either
            // side; Minecraft runs it on the server for any change of state.
            oldState.m_60734_().m_6810_(oldState, this, key, state, false);
            blockEntities.remove(key);
            BlockEntity blockEntity = state.m_60734_() instanceof EntityBlock entityBlock
                    ? entityBlock.m_142194_(key, state) : null;
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(key, blockEntity);
            }
        } else if (blockEntities.get(key) != null) {
            blockEntities.get(key).setBlockState(state);
        }
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = key.m_121945_(direction);
                BlockState neighbour = m_8055_(neighbourPos);
                neighbour.m_60734_().m_6861_(neighbour, this, neighbourPos, state.m_60734_(), key, false);
            }
        }
        return true;
    }

    /**
     * Always sets air and ignores isMoving; Minecraft puts back the cell's fluid and passes
     * isMoving on as a flag.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Sends nothing: the stand-in has no clients to tell. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Counts only an adjacent redstone block as power; Minecraft reads the redstone signal from
     * every neighbour.
     */
    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (m_8055_(pos.m_121945_(direction)).m_60734_() == Blocks.REDSTONE_BLOCK) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the tick but ignores the delay and never runs it, unlike Minecraft.
     */
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        fluidTicks.add(List.of(pos.m_7949_(), fluid));
    }

    public boolean hasScheduledTick(BlockPos pos, Fluid fluid) {
        return fluidTicks.contains(List.of(pos, fluid));
    }

    @SuppressWarnings("unchecked")
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.m_58900_();
            BlockEntityTicker<BlockEntity> ticker = state.m_60734_() instanceof EntityBlock entityBlock
                    ? entityBlock.m_142354_(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType()) : null;
            if (ticker != null) {
                ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
            }
        }
    }
}
