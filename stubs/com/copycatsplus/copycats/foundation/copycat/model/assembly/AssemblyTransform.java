// Stand-in for Copycats+'s AssemblyTransform: turns an assembled piece.
package com.copycatsplus.copycats.foundation.copycat.model.assembly;

import net.minecraft.world.phys.AABB;

@FunctionalInterface
public interface AssemblyTransform {
    AssemblyTransform IDENTITY = box -> box;

    AABB apply(AABB box);
}
