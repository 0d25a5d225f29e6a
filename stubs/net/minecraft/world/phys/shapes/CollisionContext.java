// Stand-in for Minecraft's CollisionContext: who asks for a shape; the project does not read it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
