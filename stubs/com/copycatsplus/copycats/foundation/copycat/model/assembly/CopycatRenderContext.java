// Stand-in for Copycats+'s CopycatRenderContext: collects the pieces a model core assembles, as boxes.
package com.copycatsplus.copycats.foundation.copycat.model.assembly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class CopycatRenderContext {
    private final List<AABB> boxes = new ArrayList<>();

    public static MutableVec3 vec3(double x, double y, double z) {
        return new MutableVec3(x, y, z);
    }

    public static MutableAABB aabb(double sizeX, double sizeY, double sizeZ) {
        return new MutableAABB(sizeX, sizeY, sizeZ);
    }

    public static MutableCullFace cull(int mask) {
        return new MutableCullFace(mask);
    }

    /** From a full-cube material a piece is the selection's size placed at the offset; sixteenths become blocks. */
    public void assemblePiece(AssemblyTransform transform, MutableVec3 offset, MutableAABB select, MutableCullFace cull) {
        boxes.add(transform.apply(new AABB(offset.x / 16, offset.y / 16, offset.z / 16,
                (offset.x + select.sizeX()) / 16, (offset.y + select.sizeY()) / 16, (offset.z + select.sizeZ()) / 16)));
    }

    public List<AABB> boxes() {
        return boxes;
    }
}
