// Stand-in for Minecraft's TrapDoorBlock: opens by use and by redstone, with Minecraft's shapes.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TrapDoorBlock extends HorizontalDirectionalBlock {
    public static final Property<Boolean> f_57514_ = BlockStateProperties.f_61446_;
    public static final Property<Half> f_57515_ = new Property<>("half", Half.TOP, Half.BOTTOM);
    public static final Property<Boolean> f_57516_ = new Property<>("powered", false, true);
    public static final Property<Boolean> f_57517_ = new Property<>("waterlogged", false, true);
    protected static final VoxelShape f_57518_ = box(0, 0, 0, 3, 16, 16);
    protected static final VoxelShape f_57519_ = box(13, 0, 0, 16, 16, 16);
    protected static final VoxelShape f_57520_ = box(0, 0, 0, 16, 16, 3);
    protected static final VoxelShape f_57521_ = box(0, 0, 13, 16, 16, 16);
    protected static final VoxelShape f_57522_ = box(0, 0, 0, 16, 3, 16);
    protected static final VoxelShape f_57523_ = box(0, 13, 0, 16, 16, 16);

    /**
     * The set type is ignored, so every trapdoor here opens by hand; Minecraft refuses use for set
     * types that cannot be opened by hand.
     */
    public TrapDoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(f_54117_, Direction.NORTH, f_57514_, false,
                f_57515_, Half.BOTTOM, f_57516_, false, f_57517_, false)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (!state.m_61143_(f_57514_)) {
            return state.m_61143_(f_57515_) == Half.TOP ? f_57523_ : f_57522_;
        }
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> f_57520_;
            case WEST -> f_57519_;
            case EAST -> f_57518_;
            default -> f_57521_;
        };
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Toggles with no sound and no game event, unlike Minecraft, which plays the open or close
        // sound.
        BlockState opened = state.m_61122_(f_57514_);
        level.m_7731_(pos, opened, 2);
        if (opened.m_61143_(f_57517_)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (level.f_46443_) {
            return;
        }
        boolean signal = level.m_276867_(pos);
        if (signal != state.m_61143_(f_57516_)) {
            // Unlike Minecraft, a redstone change here plays no sound and queues no water tick.
            level.m_7731_(pos, state.m_61124_(f_57514_, signal).m_61124_(f_57516_, signal), 2);
        }
    }
}
