// Stand-in for Mojang's VertexConsumer: takes the positions of the vertices drawn.
package com.mojang.blaze3d.vertex;

@FunctionalInterface
public interface VertexConsumer {
    void vertex(double x, double y, double z);
}
