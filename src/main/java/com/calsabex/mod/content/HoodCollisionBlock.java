/*
 * An invisible helper block that fills cells next to a hood so those cells can have a collision
 * shape. The shape comes from the owning hood rather than from this block. Each placed helper gets
 * a HoodCollisionBlockEntity that stores the owner's base position. m_5939_ reads that position
 * and asks CopycatHoodBlock.getOpenCollisionCellShape for the piece that falls in this cell. Until
 * an owner position is set, the cell falls back to Shapes.m_83040_(). Pistons cannot move the
 * block.
 */
package com.calsabex.mod.content;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class HoodCollisionBlock extends BaseEntityBlock {

    public HoodCollisionBlock(BlockBehaviour.Properties properties){
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state){
        // Every helper needs this entity, because it is the only place the owner position is kept;
        // without it m_5939_ always takes the fallback branch.
        return new HoodCollisionBlockEntity(pos,state);
    }

    @Override
    public RenderShape m_7514_(BlockState state){
        // Nothing is rendered for the helper itself.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context){
        // This override, and the two below it, return the same fixed value whatever the state,
        // level or position.
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos,CollisionContext context){
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos){
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context){
        // Collision comes from the owning hood's open shape at this cell
        if (level.m_7702_(pos) instanceof HoodCollisionBlockEntity helperBe){
            BlockPos ownerBasePos = helperBe.getOwnerBasePos();
            // The position stays null until setOwnerBasePos is called or loaded from saved data.
            if (ownerBasePos != null){
                // The owner's state is read fresh from the level on each query, so the shape
                // follows the hood's current state; passing this helper's own pos lets the hood
                // choose which cell to return.
                return CopycatHoodBlock.getOpenCollisionCellShape(level, ownerBasePos,
                        level.m_8055_(ownerBasePos), pos);
            }
        }
        return Shapes.m_83040_();
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state){
        // Pistons treat the helper as immovable, so it stays in the cell its stored owner position
        // was set for.
        return PushReaction.BLOCK;
    }
}
