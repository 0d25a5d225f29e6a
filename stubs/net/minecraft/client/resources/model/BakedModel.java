// Stand-in for Minecraft's BakedModel: the boxes a model draws for a block state, in block units.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

@FunctionalInterface
public interface BakedModel {
    List<AABB> getBoxes(BlockState state);
}
