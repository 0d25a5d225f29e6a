// Stand-in for Minecraft's BlockStateProperties: the shared open property.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final Property<Boolean> f_61446_ = new Property<>("open", false, true);

    private BlockStateProperties() {
    }
}
