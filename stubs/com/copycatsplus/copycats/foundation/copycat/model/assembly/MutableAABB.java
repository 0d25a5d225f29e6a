// Stand-in for Copycats+'s MutableAABB: the part of the material a piece copies, in sixteenths.
package com.copycatsplus.copycats.foundation.copycat.model.assembly;

public class MutableAABB {
    private final double sizeX;
    private final double sizeY;
    private final double sizeZ;

    public MutableAABB(double sizeX, double sizeY, double sizeZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    /** A full-cube material is alike everywhere, so where the selection sits leaves the piece as it is. */
    public MutableAABB move(double x, double y, double z) {
        return this;
    }

    public double sizeX() {
        return sizeX;
    }

    public double sizeY() {
        return sizeY;
    }

    public double sizeZ() {
        return sizeZ;
    }
}
