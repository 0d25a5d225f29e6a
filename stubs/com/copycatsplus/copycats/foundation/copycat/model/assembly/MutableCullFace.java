// Stand-in for Copycats+'s MutableCullFace: the faces of a piece that are not drawn; the stand-in draws boxes, not faces.
package com.copycatsplus.copycats.foundation.copycat.model.assembly;

public record MutableCullFace(int mask) {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int NORTH = 4;
    public static final int SOUTH = 8;
}
