// Stand-in for Copycats+'s MutableVec3: where a piece goes, in sixteenths.
package com.copycatsplus.copycats.foundation.copycat.model.assembly;

public class MutableVec3 {
    public double x;
    public double y;
    public double z;

    public MutableVec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
