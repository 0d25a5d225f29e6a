/*
 * A copycat trapdoor variant that links pieces sharing facing and f_57515_ into a hood of up to
 * MAX_HOOD_BLOCKS pieces led by a base piece, and opens or closes them together. On the server,
 * interaction and neighbour updates collect the horizontally connected pieces, copy the new
 * f_57514_ value onto each, then rebuild the HOOD_COLLISION helper blocks that each base owns.
 * Pieces read the base's block entity animation before their own. Once that progress reaches
 * OPEN_SHAPE_PROGRESS, shapes come from tilting each segment by OPEN_ANGLE_DEGREES around its
 * hinge and boxing the result. These shapes depend only on facing, half and offsets, so two static
 * maps cache them for all hoods.
 */
package com.calsabex.mod.content;

import com.calsabex.mod.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CopycatHoodBlock extends AbstractAnimatedCopycatTrapdoorBlock {
    /**
     * Caps every backward walk, forward walk and component search, so a hood is handled as at most
     * nine pieces long.
     */
    public static final int MAX_HOOD_BLOCKS = 9;
    public static final float OPEN_ANGLE_DEGREES = 70.0F;

    /**
     * Negative, so the tilt in transformBaseHoodPoint uses -70 degrees, about -1.2217 radians,
     * with cos about 0.342 and sin about -0.940.
     */
    private static final double OPEN_ANGLE_RADIANS = Math.toRadians(-OPEN_ANGLE_DEGREES);
    /**
     * Progress must reach this before any open shape is used; below it the closed trapdoor shape
     * applies, so the open geometry appears only at the very end of the animation.
     */
    private static final float OPEN_SHAPE_PROGRESS = 0.999F;
    private static final double SHAPE_EPSILON = 0.0001D;
    private static final double OPEN_SHAPE_PADDING = 0.0625D;
    /**
     * Half-widths of the box clearCollisionHelpers scans: x and z run -10..10 and y runs -1..11
     * around the base, 21 × 13 × 21 = 5733 cells per clear.
     */
    private static final int HELPER_SCAN_HORIZONTAL = 10;
    /**
     * A full nine-piece hood tilted 70 degrees lifts its far edge about 9 × 0.940 ≈ 8.5 blocks
     * above the hinge and moves it about 3.1 blocks horizontally, inside these ranges.
     */
    private static final int HELPER_SCAN_VERTICAL = 11;
    /**
     * Shared by all instances; computeIfAbsent builds each entry once per distinct key and the
     * shown code never removes entries.
     */
    private static final Map<OpenShapeKey, VoxelShape> OPEN_SHAPE_CACHE = new ConcurrentHashMap<>();
    private static final Map<CollisionCellKey, VoxelShape> OPEN_COLLISION_CACHE = new ConcurrentHashMap<>();
    /**
     * Only pieces with this flag count as a base in findBasePosition, hasBaseBlock,
     * getOpenCollisionCellShape and refreshCollisionHelpers.
     */
    private final boolean baseBlock;

    public CopycatHoodBlock(BlockBehaviour.Properties properties, BlockSetType blockSetType, boolean baseBlock) {
        super(properties, blockSetType);
        this.baseBlock = baseBlock;
    }

    public boolean isBaseBlock() {
        return this.baseBlock;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getAnimatedHoodShape(level, pos, state);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        float progress = getAnimationProgress(level, pos, state);
        // Below OPEN_SHAPE_PROGRESS a piece collides as a closed trapdoor, even while the base's
        // animation is partway open.
        if (progress <= SHAPE_EPSILON || progress < OPEN_SHAPE_PROGRESS) {
            return getClosedHoodShape(state);
        }

        BlockPos basePos = findBasePosition(level, pos, state);
        // A piece with no base collides as its own open trapdoor shape.
        if (basePos.equals(pos) && !this.baseBlock) {
            return super.m_5939_(state, level, pos, context);
        }
        // The shape is the part of the whole open hood that falls in this cell, measured from the
        // base; a base piece passes its own position and gets offset 0,0,0.
        return getOpenCollisionCellShape(level, basePos, level.m_8055_(basePos), pos);
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // Read before super so a change can be detected afterwards; if super leaves f_57514_
        // unchanged, nothing spreads to the other pieces.
        boolean wasOpen = state.m_61143_(f_57514_);
        InteractionResult result = super.m_6227_(state, level, pos, player, hand, hit);

        if (!level.f_46443_ && hand == InteractionHand.MAIN_HAND && result.m_19077_()) {
            BlockState updatedState = level.m_8055_(pos);
            if (!(updatedState.m_60734_() instanceof CopycatHoodBlock) || updatedState.m_61143_(f_57514_) == wasOpen) {
                return result;
            }

            // Components without any base piece are not synced, so a lone unbased piece toggles by
            // itself.
            Set<BlockPos> hoodComponent = collectHoodComponent(level, pos, updatedState);
            if (!hasBaseBlock(level, hoodComponent)) {
                return result;
            }

            syncHoodComponent(level, hoodComponent, updatedState, updatedState.m_61143_(f_57514_));
            // Helpers are rebuilt only after every piece has its new state, so they match each
            // base's final open flag.
            for (BlockPos basePos : findBasePositions(level, hoodComponent)) {
                refreshCollisionHelpers(level, basePos, level.m_8055_(basePos));
            }
        }

        return result;
    }

    @Override
    public void m_6861_(
            BlockState state,
            Level level,
            BlockPos pos,
            Block block,
            BlockPos fromPos,
            boolean isMoving
    ) {
        // Both flags are captured, so a change in f_57516_ alone still triggers a resync of the
        // component.
        boolean wasOpen = state.m_61143_(f_57514_);
        boolean wasPowered = state.m_61143_(f_57516_);

        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        if (level.f_46443_) {
            return;
        }

        BlockState updatedState = level.m_8055_(pos);
        if (!(updatedState.m_60734_() instanceof CopycatHoodBlock)) {
            return;
        }

        if (updatedState.m_61143_(f_57514_) == wasOpen && updatedState.m_61143_(f_57516_) == wasPowered) {
            return;
        }

        Set<BlockPos> hoodComponent = collectHoodComponent(level, pos, updatedState);
        if (!hasBaseBlock(level, hoodComponent)) {
            return;
        }

        // The component opens if the updated piece is open or any of its positions satisfies
        // m_276867_, so one powered piece can keep the whole hood open.
        boolean targetOpen = updatedState.m_61143_(f_57514_) || hasPoweredBlock(level, hoodComponent);
        syncHoodComponent(level, hoodComponent, updatedState, targetOpen);

        for (BlockPos basePos : findBasePositions(level, hoodComponent)) {
            refreshCollisionHelpers(level, basePos, level.m_8055_(basePos));
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The level already holds newState here; findBasePosition counts this cell as still
        // holding the removed piece, so the walk reaches the base. A change of state within the
        // same block keeps the helpers.
        BlockPos basePos = null;
        if (!level.f_46443_ && state.m_60734_() != newState.m_60734_()) {
            basePos = findBasePosition(level, pos, state);
            clearCollisionHelpers(level, basePos);
        }

        // super runs between the clear and the refresh. Afterwards the base may itself be gone, in
        // which case its helpers stay cleared; otherwise they are rebuilt for the hood length now
        // in the level.
        super.m_6810_(state, level, pos, newState, isMoving);

        if (!level.f_46443_ && basePos != null) {
            BlockState baseState = level.m_8055_(basePos);
            if (baseState.m_60734_() instanceof CopycatHoodBlock) {
                refreshCollisionHelpers(level, basePos, baseState);
            }
        }
    }

    /**
     * Returns pos itself when no base lies within 9 steps back, so callers treat an unbased piece
     * as its own base. The cell at pos counts as holding state, even where the level already holds
     * another.
     */
    public static BlockPos findBasePosition(BlockGetter level, BlockPos pos, BlockState state) {
        BlockPos currentPos = pos;
        BlockPos basePos = null;
        Direction backwards = state.m_61143_(f_54117_).m_122424_();

        // Walk backwards along the linked hood; the farthest base block found wins.
        for (int i = 0; i < MAX_HOOD_BLOCKS; i++) {
            BlockState currentState = currentPos.equals(pos) ? state : level.m_8055_(currentPos);
            if (!isLinkedHood(state, currentState)) {
                break;
            }

            if (currentState.m_60734_() instanceof CopycatHoodBlock hoodBlock && hoodBlock.isBaseBlock()) {
                // Overwritten at each base met, so with bases one and three steps back the result
                // is the one three steps back.
                basePos = currentPos.m_7949_();
            }

            currentPos = currentPos.m_121945_(backwards);
        }

        return basePos != null ? basePos : pos;
    }

    // Side-by-side rows of one component each keep their own base, so each base is refreshed.
    private static Set<BlockPos> findBasePositions(Level level, Set<BlockPos> hoodComponent) {
        Set<BlockPos> basePositions = new HashSet<>();
        for (BlockPos hoodPos : hoodComponent) {
            basePositions.add(findBasePosition(level, hoodPos, level.m_8055_(hoodPos)));
        }
        return basePositions;
    }

    /**
     * Counts forward steps along f_54117_ from the base that findBasePosition finds to pos, up to
     * MAX_HOOD_BLOCKS - 1; a base two pieces behind gives 2. A piece that is its own base, or that
     * the walk never reaches, gives 0 and so uses the segment-0 shape.
     */
    public static int distanceToBase(BlockGetter level, BlockPos pos, BlockState state) {
        BlockPos basePos = findBasePosition(level, pos, state);
        Direction forwards = state.m_61143_(f_54117_);
        BlockPos currentPos = basePos;

        for (int distance = 0; distance < MAX_HOOD_BLOCKS; distance++) {
            if (currentPos.equals(pos)) {
                return distance;
            }
            currentPos = currentPos.m_121945_(forwards);
        }

        return 0;
    }

    /**
     * Shape, collision and helper code call this form, which passes a partialTicks of 1.0.
     */
    public static float getAnimationProgress(BlockGetter level, BlockPos pos, BlockState state) {
        return getAnimationProgress(level, pos, state, 1.0F);
    }

    public static float getAnimationProgress(
            BlockGetter level,
            BlockPos pos,
            BlockState state,
            float partialTicks
    ) {
        BlockPos basePos = findBasePosition(level, pos, state);

        // The base's animation is checked first, so every piece of a based hood follows one value.
        // The piece's own block entity comes next, then its f_57514_ flag as 1 or 0.
        if (level.m_7702_(basePos) instanceof CalsaBexAnimatedCopycatBlockEntity baseBe) {
            return baseBe.animation().getValue(partialTicks);
        }

        if (level.m_7702_(pos) instanceof CalsaBexAnimatedCopycatBlockEntity be) {
            return be.animation().getValue(partialTicks);
        }

        return state.m_61143_(f_57514_) ? 1.0F : 0.0F;
    }

    public static float getFacingRotationDegrees(Direction facing) {
        return -facing.m_122435_();
    }

    /**
     * Hinge height for the tilt. For a non-TOP piece it lies on the top face of the 0..0.1875
     * slab, and for a TOP piece on the bottom face of the 0.8125..1.0 slab.
     */
    public static double getPivotY(BlockState state) {
        return state.m_61143_(f_57515_) == Half.TOP ? 0.8125D : 0.1875D;
    }

    public static VoxelShape getOpenCollisionCellShape(
            BlockGetter level,
            BlockPos basePos,
            BlockState baseState,
            BlockPos cellPos
    ) {
        // Returns Shapes.m_83040_() unless baseState is a base with f_57514_ set, its animation
        // has reached OPEN_SHAPE_PROGRESS and its hood length is positive.
        if (!(baseState.m_60734_() instanceof CopycatHoodBlock hoodBlock)
                || !hoodBlock.isBaseBlock()
                || !baseState.m_61143_(f_57514_)) {
            return Shapes.m_83040_();
        }

        if (getAnimationProgress(level, basePos, baseState) < OPEN_SHAPE_PROGRESS) {
            return Shapes.m_83040_();
        }

        // Length is read from the level, so adding or removing pieces changes the key and selects
        // another cached shape.
        int hoodLength = getHoodLength(level, basePos, baseState);
        if (hoodLength <= 0) {
            return Shapes.m_83040_();
        }

        // Only the cell's offset from the base enters the key, so one entry serves every hood with
        // the same facing, half and length.
        CollisionCellKey key = new CollisionCellKey(
                baseState.m_61143_(f_54117_),
                baseState.m_61143_(f_57515_),
                hoodLength,
                cellPos.m_123341_() - basePos.m_123341_(),
                cellPos.m_123342_() - basePos.m_123342_(),
                cellPos.m_123343_() - basePos.m_123343_()
        );
        return OPEN_COLLISION_CACHE.computeIfAbsent(key, CopycatHoodBlock::buildOpenCollisionCellShape);
    }

    public static void refreshCollisionHelpers(Level level, BlockPos basePos, BlockState baseState) {
        // The clear runs before any check, so a closed or non-base state ends with no helpers
        // owned by basePos.
        clearCollisionHelpers(level, basePos);

        if (!(baseState.m_60734_() instanceof CopycatHoodBlock hoodBlock)
                || !hoodBlock.isBaseBlock()
                || !baseState.m_61143_(f_57514_)) {
            return;
        }

        int hoodLength = getHoodLength(level, basePos, baseState);
        if (hoodLength <= 0) {
            return;
        }

        Set<BlockPos> hoodBlocks = getHoodPositions(basePos, baseState, hoodLength);
        for (BlockPos helperPos : collectOpenCollisionCells(basePos, baseState, hoodLength)) {
            // Hood pieces collide through m_5939_ in their own cells, so no helper is placed on
            // them.
            if (hoodBlocks.contains(helperPos)) {
                continue;
            }

            BlockState existingState = level.m_8055_(helperPos);
            // A helper already present, possibly owned by another base, is taken over rather than
            // replaced; the last base refreshed becomes its owner.
            if (existingState.m_60734_() == ModBlocks.HOOD_COLLISION.get()) {
                if (level.m_7702_(helperPos) instanceof HoodCollisionBlockEntity helperBe) {
                    helperBe.setOwnerBasePos(basePos);
                }
                continue;
            }

            // New helpers go only where m_60795_ holds; any other block is left in place and that
            // cell gets no helper.
            if (!existingState.m_60795_()) {
                continue;
            }

            // Placed with flag 3; if m_7731_ reports failure the cell is skipped and no owner is
            // set.
            if (!level.m_7731_(helperPos, ModBlocks.HOOD_COLLISION.get().m_49966_(), 3)) {
                continue;
            }

            if (level.m_7702_(helperPos) instanceof HoodCollisionBlockEntity helperBe) {
                helperBe.setOwnerBasePos(basePos);
            }
        }
    }

    // Removes every collision helper around the base that is owned by this base.
    private static void clearCollisionHelpers(Level level, BlockPos basePos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = -HELPER_SCAN_HORIZONTAL; x <= HELPER_SCAN_HORIZONTAL; x++) {
            for (int y = -1; y <= HELPER_SCAN_VERTICAL; y++) {
                for (int z = -HELPER_SCAN_HORIZONTAL; z <= HELPER_SCAN_HORIZONTAL; z++) {
                    cursor.m_122178_(
                            basePos.m_123341_() + x,
                            basePos.m_123342_() + y,
                            basePos.m_123343_() + z
                    );

                    if (!level.m_8055_(cursor).m_60734_().equals(ModBlocks.HOOD_COLLISION.get())) {
                        continue;
                    }

                    // Helpers without a HoodCollisionBlockEntity, or owned by a different base,
                    // are kept.
                    if (!(level.m_7702_(cursor) instanceof HoodCollisionBlockEntity helperBe)
                            || !basePos.equals(helperBe.getOwnerBasePos())) {
                        continue;
                    }

                    level.m_7471_(cursor, false);
                }
            }
        }
    }

    /**
     * Writes targetOpen into f_57514_ of each listed piece that is still linked to originState,
     * using flag 2. Pieces already at the target are not rewritten.
     */
    private void syncHoodComponent(
            Level level,
            Set<BlockPos> hoodComponent,
            BlockState originState,
            boolean targetOpen
    ) {
        for (BlockPos connectedPos : hoodComponent) {
            BlockState connectedState = level.m_8055_(connectedPos);
            if (!isLinkedHood(originState, connectedState) || connectedState.m_61143_(f_57514_) == targetOpen) {
                continue;
            }

            level.m_7731_(connectedPos, connectedState.m_61124_(f_57514_, targetOpen), 2);

            // Pieces with f_57517_ set also get a Fluids.f_76193_ tick scheduled through
            // m_186469_, with the value that fluid's m_6718_ returns.
            if (connectedState.m_61143_(f_57517_)) {
                level.m_186469_(connectedPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
            }
        }
    }

    /**
     * Breadth-first search over the horizontal neighbours, following only pieces linked to
     * originState. It stops once MAX_HOOD_BLOCKS positions including the origin are found, so
     * larger hoods are only partly collected and synced; in a 3 by 4 plate of pieces, 9 of the 12
     * are returned.
     */
    private Set<BlockPos> collectHoodComponent(Level level, BlockPos originPos, BlockState originState) {
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        BlockPos immutableOrigin = originPos.m_7949_();

        visited.add(immutableOrigin);
        queue.add(immutableOrigin);

        while (!queue.isEmpty() && visited.size() < MAX_HOOD_BLOCKS) {
            BlockPos currentPos = queue.removeFirst();

            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos nextPos = currentPos.m_121945_(direction);
                if (visited.contains(nextPos)) {
                    continue;
                }

                BlockState nextState = level.m_8055_(nextPos);
                if (!isLinkedHood(originState, nextState)) {
                    continue;
                }

                BlockPos immutableNext = nextPos.m_7949_();
                visited.add(immutableNext);
                queue.addLast(immutableNext);

                // Leaves the neighbour loop at the cap; the while condition then ends the search.
                if (visited.size() >= MAX_HOOD_BLOCKS) {
                    break;
                }
            }
        }

        return visited;
    }

    private boolean hasBaseBlock(Level level, Set<BlockPos> hoodComponent) {
        for (BlockPos hoodPos : hoodComponent) {
            BlockState hoodState = level.m_8055_(hoodPos);
            if (hoodState.m_60734_() instanceof CopycatHoodBlock hoodBlock && hoodBlock.isBaseBlock()) {
                return true;
            }
        }

        return false;
    }

    /**
     * One position for which m_276867_ is true is enough.
     */
    private boolean hasPoweredBlock(Level level, Set<BlockPos> hoodComponent) {
        for (BlockPos hoodPos : hoodComponent) {
            if (level.m_276867_(hoodPos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts linked pieces starting at basePos itself and moving along f_54117_, up to
     * MAX_HOOD_BLOCKS. Returns 0 when the level no longer holds a piece at basePos that links to
     * baseState, and callers then build nothing.
     */
    private static int getHoodLength(BlockGetter level, BlockPos basePos, BlockState baseState) {
        Direction forwards = baseState.m_61143_(f_54117_);
        int length = 0;
        BlockPos currentPos = basePos;

        for (int i = 0; i < MAX_HOOD_BLOCKS && isLinkedHood(baseState, level.m_8055_(currentPos)); i++) {
            length++;
            currentPos = currentPos.m_121945_(forwards);
        }

        return length;
    }

    /**
     * Index 0 is the base itself; index i is i steps along f_54117_.
     */
    private static Set<BlockPos> getHoodPositions(BlockPos basePos, BlockState baseState, int hoodLength) {
        Set<BlockPos> positions = new HashSet<>();
        Direction forwards = baseState.m_61143_(f_54117_);

        for (int index = 0; index < hoodLength; index++) {
            positions.add(basePos.m_5484_(forwards, index).m_7949_());
        }

        return positions;
    }

    /**
     * Each segment's padded, world-placed box becomes an inclusive range of block coordinates.
     * Maxima are floored after subtracting SHAPE_EPSILON, so a box ending exactly at x = 5.0 stops
     * at block 4 instead of reaching into block 5. Cells from all segments merge in one set.
     */
    private static Set<BlockPos> collectOpenCollisionCells(BlockPos basePos, BlockState baseState, int hoodLength) {
        Set<BlockPos> cells = new HashSet<>();

        for (int segmentIndex = 0; segmentIndex < hoodLength; segmentIndex++) {
            AABB worldBounds = getWorldSegmentBounds(basePos, baseState, segmentIndex).m_82400_(OPEN_SHAPE_PADDING);

            int minX = (int) Math.floor(worldBounds.f_82288_);
            int minY = (int) Math.floor(worldBounds.f_82289_);
            int minZ = (int) Math.floor(worldBounds.f_82290_);
            int maxX = (int) Math.floor(worldBounds.f_82291_ - SHAPE_EPSILON);
            int maxY = (int) Math.floor(worldBounds.f_82292_ - SHAPE_EPSILON);
            int maxZ = (int) Math.floor(worldBounds.f_82293_ - SHAPE_EPSILON);

            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        AABB cellBounds = new AABB(x, y, z, x + 1.0D, y + 1.0D, z + 1.0D);
                        if (worldBounds.m_82381_(cellBounds)) {
                            cells.add(new BlockPos(x, y, z));
                        }
                    }
                }
            }
        }

        return cells;
    }

    /**
     * Any CopycatHoodBlock links, base or not, when facing and f_57515_ match originState;
     * f_57514_ is not compared, so open and closed pieces still link.
     */
    private static boolean isLinkedHood(BlockState originState, BlockState candidateState) {
        return candidateState.m_60734_() instanceof CopycatHoodBlock
                && candidateState.m_61143_(f_54117_) == originState.m_61143_(f_54117_)
                && candidateState.m_61143_(f_57515_) == originState.m_61143_(f_57515_);
    }

    private static VoxelShape getAnimatedHoodShape(BlockGetter level, BlockPos pos, BlockState state) {
        float progress = getAnimationProgress(level, pos, state);
        // Both early branches return the closed shape; only from OPEN_SHAPE_PROGRESS up does a
        // piece use the open box indexed by distanceToBase.
        if (progress <= SHAPE_EPSILON) {
            return getClosedHoodShape(state);
        }
        if (progress < OPEN_SHAPE_PROGRESS) {
            return getClosedHoodShape(state);
        }

        return getOpenSegmentShape(state, distanceToBase(level, pos, state));
    }

    private static VoxelShape getOpenSegmentShape(BlockState state, int segmentIndex) {
        OpenShapeKey key = new OpenShapeKey(
                state.m_61143_(f_54117_),
                state.m_61143_(f_57515_),
                segmentIndex
        );
        return OPEN_SHAPE_CACHE.computeIfAbsent(key, CopycatHoodBlock::buildOpenSegmentShape);
    }

    /**
     * The box is the tilted slab of this segment in the segment's own cell coordinates, via
     * transformHoodPoint, padded by OPEN_SHAPE_PADDING. A box that is thinner than SHAPE_EPSILON
     * on any axis falls back to the closed trapdoor shape.
     */
    private static VoxelShape buildOpenSegmentShape(OpenShapeKey key) {
        double minY = key.half() == Half.TOP ? 0.8125D : 0.0D;
        double maxY = minY + 0.1875D;
        BlockState state = defaultStateForShape(key.facing(), key.half());
        AABB bounds = getSegmentBounds(state, key.segmentIndex(), OPEN_ANGLE_RADIANS, minY, maxY)
                .m_82400_(OPEN_SHAPE_PADDING);
        if (bounds.m_82362_() < SHAPE_EPSILON
                || bounds.m_82376_() < SHAPE_EPSILON
                || bounds.m_82385_() < SHAPE_EPSILON) {
            return getClosedHoodShape(state);
        }
        return Shapes.m_83064_(bounds);
    }

    /**
     * Each segment's base-relative padded box is tested against the unit cell at the key's offset.
     * It is combined with that cell via m_82323_, shifted back into the cell's 0..1 space and
     * added to the union. Segments that miss the cell or end up thinner than SHAPE_EPSILON add
     * nothing, so such a cell keeps Shapes.m_83040_().
     */
    private static VoxelShape buildOpenCollisionCellShape(CollisionCellKey key) {
        BlockState state = defaultStateForShape(key.facing(), key.half());
        AABB cellBounds = new AABB(
                key.relativeX(),
                key.relativeY(),
                key.relativeZ(),
                key.relativeX() + 1.0D,
                key.relativeY() + 1.0D,
                key.relativeZ() + 1.0D
        );
        VoxelShape shape = Shapes.m_83040_();

        for (int segmentIndex = 0; segmentIndex < key.hoodLength(); segmentIndex++) {
            AABB worldBounds = getBaseSegmentBounds(state, segmentIndex, OPEN_ANGLE_RADIANS).m_82400_(OPEN_SHAPE_PADDING);
            if (!worldBounds.m_82381_(cellBounds)) {
                continue;
            }

            AABB localBounds = worldBounds.m_82323_(cellBounds)
                    .m_82386_(-key.relativeX(), -key.relativeY(), -key.relativeZ());
            if (localBounds.m_82362_() < SHAPE_EPSILON
                    || localBounds.m_82376_() < SHAPE_EPSILON
                    || localBounds.m_82385_() < SHAPE_EPSILON) {
                continue;
            }

            shape = Shapes.m_83110_(shape, Shapes.m_83064_(localBounds));
        }

        return shape.m_83296_();
    }

    private static AABB getWorldSegmentBounds(BlockPos basePos, BlockState baseState, int segmentIndex) {
        return getBaseSegmentBounds(baseState, segmentIndex, OPEN_ANGLE_RADIANS)
                .m_82386_(basePos.m_123341_(), basePos.m_123342_(), basePos.m_123343_());
    }

    /**
     * Takes the eight corners of the slab from (0, minY, 0) to (1, maxY, 1), transforms each one
     * and returns the axis-aligned box around the results, so the tilted slab is covered by a box
     * larger than the slab.
     */
    private static AABB getBaseSegmentBounds(BlockState state, int segmentIndex, double angleRadians) {
        double minY = state.m_61143_(f_57515_) == Half.TOP ? 0.8125D : 0.0D;
        double maxY = minY + 0.1875D;
        double minX = Double.POSITIVE_INFINITY;
        double minYOut = Double.POSITIVE_INFINITY;
        double minZOut = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxYOut = Double.NEGATIVE_INFINITY;
        double maxZOut = Double.NEGATIVE_INFINITY;

        for (double x : new double[] { 0.0D, 1.0D }) {
            for (double y : new double[] { minY, maxY }) {
                for (double z : new double[] { 0.0D, 1.0D }) {
                    Vec3 point = transformBaseHoodPoint(state, segmentIndex, angleRadians, x, y, z);
                    minX = Math.min(minX, point.f_82479_);
                    minYOut = Math.min(minYOut, point.f_82480_);
                    minZOut = Math.min(minZOut, point.f_82481_);
                    maxX = Math.max(maxX, point.f_82479_);
                    maxYOut = Math.max(maxYOut, point.f_82480_);
                    maxZOut = Math.max(maxZOut, point.f_82481_);
                }
            }
        }

        return new AABB(minX, minYOut, minZOut, maxX, maxYOut, maxZOut);
    }

    /**
     * Same corner hull as getBaseSegmentBounds, but with the slab heights given by the caller and
     * the points placed relative to the segment's own cell.
     */
    private static AABB getSegmentBounds(BlockState state, int segmentIndex, double angleRadians, double minY, double maxY) {
        double minX = Double.POSITIVE_INFINITY;
        double minYOut = Double.POSITIVE_INFINITY;
        double minZOut = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxYOut = Double.NEGATIVE_INFINITY;
        double maxZOut = Double.NEGATIVE_INFINITY;

        for (double x : new double[] { 0.0D, 1.0D }) {
            for (double y : new double[] { minY, maxY }) {
                for (double z : new double[] { 0.0D, 1.0D }) {
                    Vec3 point = transformHoodPoint(state, segmentIndex, angleRadians, x, y, z);
                    minX = Math.min(minX, point.f_82479_);
                    minYOut = Math.min(minYOut, point.f_82480_);
                    minZOut = Math.min(minZOut, point.f_82481_);
                    maxX = Math.max(maxX, point.f_82479_);
                    maxYOut = Math.max(maxYOut, point.f_82480_);
                    maxZOut = Math.max(maxZOut, point.f_82481_);
                }
            }
        }

        return new AABB(minX, minYOut, minZOut, maxX, maxYOut, maxZOut);
    }

    // Rotates a point of the given segment around the hinge, then yaws it to the block's facing,
    // relative to the base block.
    private static Vec3 transformBaseHoodPoint(BlockState state, int segmentIndex, double angleRadians, double x, double y, double z) {
        double pivotY = getPivotY(state);
        double cos = Math.cos(angleRadians);
        double sin = Math.sin(angleRadians);
        double hoodZ = z + segmentIndex;

        // Example for a non-TOP piece at segment 0: the corner y = 0.1875, z = 1 has relativeY 0,
        // so rotatedY = 0.1875 + 0.940 ≈ 1.127 and rotatedZ ≈ 0.342. At segment 2 the far edge
        // (hoodZ 3) reaches y ≈ 3.007.
        double relativeY = y - pivotY;
        double rotatedY = relativeY * cos - hoodZ * sin + pivotY;
        double rotatedZ = relativeY * sin + hoodZ * cos;

        double centeredX = x - 0.5D;
        double centeredZ = rotatedZ - 0.5D;
        double yaw = Math.toRadians(getFacingRotationDegrees(state.m_61143_(f_54117_)));
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);

        // Yaw is applied about the cell centre (0.5, 0.5) in the horizontal plane; y keeps the
        // tilted value.
        double worldX = centeredX * cosYaw + centeredZ * sinYaw + 0.5D;
        double worldZ = -centeredX * sinYaw + centeredZ * cosYaw + 0.5D;

        return new Vec3(worldX, rotatedY, worldZ);
    }

    // Same as transformBaseHoodPoint, but relative to the segment's own block position.
    private static Vec3 transformHoodPoint(BlockState state, int segmentIndex, double angleRadians, double x, double y, double z) {
        Vec3 point = transformBaseHoodPoint(state, segmentIndex, angleRadians, x, y, z);
        Direction forwards = state.m_61143_(f_54117_);

        return point.m_82492_(
                forwards.m_122429_() * segmentIndex,
                0.0D,
                forwards.m_122431_() * segmentIndex
        );
    }

    private static VoxelShape getClosedHoodShape(BlockState state) {
        return state.m_61143_(f_57515_) == Half.TOP ? f_57523_ : f_57522_;
    }

    /**
     * Only facing and f_57515_ feed the shape math; the other flags are fixed to false, so the
     * cache key alone determines the result.
     */
    private static BlockState defaultStateForShape(Direction facing, Half half) {
        return Blocks.f_50216_.m_49966_()
                .m_61124_(f_54117_, facing)
                .m_61124_(f_57515_, half)
                .m_61124_(f_57514_, false)
                .m_61124_(f_57516_, false)
                .m_61124_(f_57517_, false);
    }

    /**
     * distanceToBase yields indexes 0..8, so this map holds at most 6 × 2 × 9 = 108 entries.
     */
    private record OpenShapeKey(Direction facing, Half half, int segmentIndex) {
    }

    /**
     * Offsets are cell minus base, so a cached shape does not depend on where the hood sits in the
     * world.
     */
    private record CollisionCellKey(
            Direction facing,
            Half half,
            int hoodLength,
            int relativeX,
            int relativeY,
            int relativeZ
    ) {
    }
}
