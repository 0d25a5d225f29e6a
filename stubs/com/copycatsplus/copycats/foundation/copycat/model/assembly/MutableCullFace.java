// Stand-in for Copycats+'s MutableCullFace: the faces of a piece that are not drawn.
package com.copycatsplus.copycats.foundation.copycat.model.assembly;

public class MutableCullFace {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int NORTH = 4;
    public static final int SOUTH = 8;
    public static final int EAST = 16;
    public static final int WEST = 32;
    public final int mask;

    public MutableCullFace(int mask) {
        this.mask = mask;
    }
}
