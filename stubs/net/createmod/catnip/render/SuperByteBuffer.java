// Stand-in for Catnip's SuperByteBuffer: the corners of a model's boxes, drawn through a pose.
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

public class SuperByteBuffer {
    private final List<Vector3f> vertices = new ArrayList<>();

    public SuperByteBuffer(List<AABB> boxes) {
        for (AABB box : boxes) {
            for (double x : new double[] { box.f_82288_, box.f_82291_ }) {
                for (double y : new double[] { box.f_82289_, box.f_82292_ }) {
                    for (double z : new double[] { box.f_82290_, box.f_82293_ }) {
                        vertices.add(new Vector3f((float) x, (float) y, (float) z));
                    }
                }
            }
        }
    }

    /** The stand-in's vertices carry positions only, so the light is not kept. */
    public SuperByteBuffer light(int light) {
        return this;
    }

    public void renderInto(PoseStack poseStack, VertexConsumer consumer) {
        for (Vector3f vertex : vertices) {
            Vector3f position = poseStack.last().pose().transformPosition(vertex, new Vector3f());
            consumer.vertex(position.x, position.y, position.z);
        }
    }
}
