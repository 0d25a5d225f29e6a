// Stand-in for Minecraft's Blocks: the vanilla blocks the project and the example host use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class Blocks {
    public static final Block f_50016_ = new Block(new BlockBehaviour.Properties());
    public static final Block f_50216_ = new TrapDoorBlock(new BlockBehaviour.Properties(), BlockSetType.f_271198_);
    public static final Block f_50375_ = new Block(new BlockBehaviour.Properties());
    /** The example host's power source. */
    public static final Block REDSTONE_BLOCK = new Block(new BlockBehaviour.Properties());

    private Blocks() {
    }
}
