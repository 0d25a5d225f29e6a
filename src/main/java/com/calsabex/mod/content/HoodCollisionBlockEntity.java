/*
 * Stores, for one hood helper cell, the base position of the hood that owns it. HoodCollisionBlock
 * reads that position to build its collision shape. The position is saved under the "OwnerBase"
 * key as a packed long and is sent to clients through the update tag and packet. This lets client
 * and server resolve the same owner.
 */
package com.calsabex.mod.content;

import com.calsabex.mod.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HoodCollisionBlockEntity extends BlockEntity {

    private static final String OWNER_BASE = "OwnerBase";
    @Nullable
    private BlockPos ownerBasePos;

    public HoodCollisionBlockEntity(BlockPos pos, BlockState blockState){
        // The type is fetched from the registry each time, so no entity can be built before
        // ModBlockEntities has been registered.
        super(ModBlockEntities.HOOD_COLLISION.get(), pos, blockState);
    }

    public void setOwnerBasePos(BlockPos ownerBasePos){
        this.ownerBasePos = ownerBasePos.m_7949_();
        m_6596_();
        // Before the entity is attached to a level, only the field and the changed flag are set,
        // and no update is sent.
        if (f_58857_ != null){
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    @Nullable
    public BlockPos getOwnerBasePos(){
        return ownerBasePos;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // With no owner, no key is written, and loading then restores null at the line below.
        if (ownerBasePos != null){
            tag.m_128356_(OWNER_BASE, ownerBasePos.m_121878_());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without the key clears any earlier owner rather than keeping it.
        ownerBasePos = tag.m_128441_(OWNER_BASE) ? BlockPos.m_122022_(tag.m_128454_(OWNER_BASE)) : null;
    }

    @Override
    public CompoundTag m_5995_() {
        // The client receives the same fields that are saved to disk, including the owner
        // position.
        return m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket(){
        // The packet is built from this entity, so it carries the tag from m_5995_.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_(){
        return getUpdatePacket();
    }
}
