// Stand-in for Minecraft's BlockHitResult: where a use hit a block; the project does not read it.
package net.minecraft.world.phys;

public class BlockHitResult {
}
