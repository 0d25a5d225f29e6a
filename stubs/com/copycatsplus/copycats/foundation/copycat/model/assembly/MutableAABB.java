// Stand-in for Copycats+'s MutableAABB: the part of the material a piece copies, in sixteenths.
package com.copycatsplus.copycats.foundation.copycat.model.assembly;

public class MutableAABB {
    private double minX;
    private double minY;
    private double minZ;
    private double maxX;
    private double maxY;
    private double maxZ;

    public MutableAABB(double sizeX, double sizeY, double sizeZ) {
        this.maxX = sizeX;
        this.maxY = sizeY;
        this.maxZ = sizeZ;
    }

    public MutableAABB move(double x, double y, double z) {
        minX += x;
        maxX += x;
        minY += y;
        maxY += y;
        minZ += z;
        maxZ += z;
        return this;
    }

    public double sizeX() {
        return maxX - minX;
    }

    public double sizeY() {
        return maxY - minY;
    }

    public double sizeZ() {
        return maxZ - minZ;
    }
}
