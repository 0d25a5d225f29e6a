/*
 * Tests hoods built from a base and pieces in a row south of it, using HatchAndDoorTest's helpers,
 * with the focus on the HOOD_COLLISION helper blocks that appear while a hood with a base is open.
 * helpers scans a fixed box for those blocks. helpersOfAnOpenHood opens a hood of a given length
 * in a separate level and returns its helper set, so the tests compare whole sets rather than
 * listing positions. The cases cover opening from any piece, link limits, a blocked cell,
 * side-by-side rows, redstone, breaking pieces, shape timing against the swing, and the helper's
 * saved owner.
 */
package com.calsabex.mod.content;

import static com.calsabex.mod.content.HatchAndDoorTest.assertBox;
import static com.calsabex.mod.content.HatchAndDoorTest.state;
import static com.calsabex.mod.content.HatchAndDoorTest.use;
import static net.minecraft.world.level.block.TrapDoorBlock.f_57514_;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsabex.mod.registry.ModBlocks;

import example.ExampleHost;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.PushReaction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HoodTest {
    /**
     * The origin, where the base (or first piece) stands. The save test also uses it as a plain
     * position.
     */
    private static final BlockPos BASE = new BlockPos(0, 0, 0);
    private final Level level = new Level(false);

    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    /** A base at BASE (or a plain piece, without one) and pieces ahead of it to the south. */
    private static void hood(Level level, boolean withBase, int length) {
        for (int i = 0; i < length; i++) {
            // Only index 0 becomes a base, and only when withBase is set. All pieces face SOUTH
            // with the BOTTOM half, i steps south, so z runs from 0 to length - 1.
            boolean base = withBase && i == 0;
            level.m_7731_(BASE.m_5484_(Direction.SOUTH, i),
                    state(base ? ModBlocks.HOOD_BASE.get() : ModBlocks.HOOD.get(), Direction.SOUTH, Half.BOTTOM), 3);
        }
    }

    private static Set<BlockPos> helpers(Level level) {
        Set<BlockPos> helpers = new HashSet<>();
        // Only x and z from -12 to 12 and y from -2 to 12 are scanned, so helpers outside this box
        // would go unseen. The longest hood here reaches z 10.
        for (int x = -12; x <= 12; x++) {
            for (int y = -2; y <= 12; y++) {
                for (int z = -12; z <= 12; z++) {
                    if (level.m_8055_(new BlockPos(x, y, z)).m_60734_() == ModBlocks.HOOD_COLLISION.get()) {
                        helpers.add(new BlockPos(x, y, z));
                    }
                }
            }
        }
        return helpers;
    }

    private static Set<BlockPos> helpersOfAnOpenHood(int length) {
        // A separate level keeps the reference hood from touching the test's own level. It is
        // opened by a main-hand use at the base.
        Level reference = new Level(false);
        hood(reference, true, length);
        use(reference, BASE, InteractionHand.MAIN_HAND, new Player());
        return helpers(reference);
    }

    private boolean open(int z) {
        return level.m_8055_(new BlockPos(0, 0, z)).m_61143_(f_57514_);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tickBlockEntities();
        }
    }

    @Test
    void usingAnyPieceOpensTheHoodWithHelpersOwnedByItsBaseAndClosingRemovesThem() {
        hood(level, true, 3);
        // Using the last piece at z 2 opens all three. Every helper records BASE as its owner, and
        // the cell two blocks above the base is among them.
        use(level, new BlockPos(0, 0, 2), InteractionHand.MAIN_HAND, new Player());
        assertTrue(open(0) && open(1) && open(2));
        Set<BlockPos> helpers = helpers(level);
        assertFalse(helpers.isEmpty());
        for (BlockPos helper : helpers) {
            assertEquals(BASE, ((HoodCollisionBlockEntity) level.m_7702_(helper)).getOwnerBasePos());
        }
        assertTrue(helpers.contains(new BlockPos(0, 2, 0)));

        // Using the middle piece closes the hood and removes every helper.
        use(level, new BlockPos(0, 0, 1), InteractionHand.MAIN_HAND, new Player());
        assertFalse(open(0) || open(1) || open(2));
        assertTrue(helpers(level).isEmpty());
    }

    @Test
    void hoodLinkingRules() {
        // Without a base, a use opens only that piece and places no helpers.
        hood(level, false, 3);
        use(level, new BlockPos(0, 0, 1), InteractionHand.MAIN_HAND, new Player());
        assertTrue(open(1));
        assertFalse(open(0) || open(2));
        assertTrue(helpers(level).isEmpty());

        Level longHood = new Level(false);
        hood(longHood, true, 11);
        use(longHood, BASE, InteractionHand.MAIN_HAND, new Player());
        // In an eleven-block hood, z 8 opens and z 9 does not, so nine blocks, counting the base,
        // join it.
        assertTrue(longHood.m_8055_(new BlockPos(0, 0, 8)).m_61143_(f_57514_));
        assertFalse(longHood.m_8055_(new BlockPos(0, 0, 9)).m_61143_(f_57514_));

        Level blocked = new Level(false);
        hood(blocked, true, 2);
        // Blocks.f_50375_ already fills one helper cell. It is left in place, only that cell is
        // missing from the reference set, and the other helpers are still placed.
        blocked.m_7731_(new BlockPos(0, 2, 0), Blocks.f_50375_.m_49966_(), 3);
        use(blocked, BASE, InteractionHand.MAIN_HAND, new Player());
        assertSame(Blocks.f_50375_, blocked.m_8055_(new BlockPos(0, 2, 0)).m_60734_());
        Set<BlockPos> expected = helpersOfAnOpenHood(2);
        expected.remove(new BlockPos(0, 2, 0));
        assertEquals(expected, helpers(blocked));
    }

    @Test
    void sideBySideRowsEachGetTheHelpersOfTheirOwnBase() {
        hood(level, true, 2);
        // The expected set is the reference set plus a copy shifted one block east for the second
        // row. The cells the two rows' pieces occupy are then removed, since helpers cannot stand
        // there.
        Set<BlockPos> expected = helpersOfAnOpenHood(2);
        for (BlockPos helper : helpersOfAnOpenHood(2)) {
            expected.add(helper.m_121945_(Direction.EAST));
        }
        for (int z = 0; z < 2; z++) {
            BlockPos piece = new BlockPos(1, 0, z);
            level.m_7731_(piece, state(z == 0 ? ModBlocks.HOOD_BASE.get() : ModBlocks.HOOD.get(), Direction.SOUTH, Half.BOTTOM), 3);
            expected.removeAll(Set.of(piece, piece.m_121945_(Direction.WEST)));
        }

        // Opening the west row also opens the east row, each with its own base's helpers. Closing
        // clears them, and powering under an east piece brings the same set back.
        use(level, BASE, InteractionHand.MAIN_HAND, new Player());
        assertEquals(expected, helpers(level));
        use(level, BASE, InteractionHand.MAIN_HAND, new Player());
        assertTrue(helpers(level).isEmpty());
        level.m_7731_(new BlockPos(1, -1, 1), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
        assertEquals(expected, helpers(level));
    }

    @Test
    void redstoneOpensTheHoodWithItsHelpersWhileAnyPieceIsPowered() {
        hood(level, true, 3);
        // Power under the middle piece opens the whole hood and places exactly the helpers a used
        // hood gets.
        level.m_7731_(new BlockPos(0, -1, 1), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
        assertTrue(open(0) && open(1) && open(2));
        assertEquals(helpersOfAnOpenHood(3), helpers(level));

        // The second piece is powered before the first loses power, so the hood stays open. It
        // closes and loses its helpers only when neither is powered.
        level.m_7731_(new BlockPos(0, -1, 2), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
        level.m_7471_(new BlockPos(0, -1, 1), false);
        assertTrue(open(0) && open(1) && open(2));
        assertEquals(helpersOfAnOpenHood(3), helpers(level));

        level.m_7471_(new BlockPos(0, -1, 2), false);
        assertFalse(open(0) || open(1) || open(2));
        assertTrue(helpers(level).isEmpty());
    }

    @Test
    void breakingPiecesLeavesOnlyTheHelpersOfWhatStands() {
        hood(level, true, 3);
        use(level, BASE, InteractionHand.MAIN_HAND, new Player());
        // Removing the front piece leaves the set of a two-long hood. Removing the base clears
        // every helper even though a piece still stands.
        level.m_7471_(new BlockPos(0, 0, 2), false);
        assertEquals(helpersOfAnOpenHood(2), helpers(level));

        level.m_7471_(BASE, false);
        assertTrue(helpers(level).isEmpty());
    }

    @Test
    void shapesOpenOnlyOnceTheBaseHasFinishedItsSwing() {
        hood(level, true, 3);
        BlockPos piece = new BlockPos(0, 0, 1);
        use(level, BASE, InteractionHand.MAIN_HAND, new Player());
        BlockPos helper = new BlockPos(0, 2, 0);
        // The states are captured right after use, before any tick. After four ticks the animation
        // is at 0.8, so the shapes are still closed and the helper collides with nothing.
        BlockState helperState = level.m_8055_(helper);
        BlockState pieceState = level.m_8055_(piece);
        tick(4);
        assertBox(new double[] { 0, 0, 0, 1, 0.1875, 1 }, pieceState.m_60734_().m_5940_(pieceState, level, piece, null));
        assertBox(new double[] { 0, 0, 0, 1, 0.1875, 1 }, pieceState.m_60734_().m_5939_(pieceState, level, piece, null));
        assertTrue(helperState.m_60734_().m_5939_(helperState, level, helper, null).isEmpty());

        // The fifth tick reaches 1. The piece's outline then rises above one block, and the piece
        // and helper collision shapes must be the same instances getOpenCollisionCellShape returns
        // for their cells.
        tick(1);
        assertTrue(pieceState.m_60734_().m_5940_(pieceState, level, piece, null).bounds().f_82292_ > 1);
        BlockState baseState = level.m_8055_(BASE);
        assertSame(CopycatHoodBlock.getOpenCollisionCellShape(level, BASE, baseState, piece),
                pieceState.m_60734_().m_5939_(pieceState, level, piece, null));
        var helperShape = helperState.m_60734_().m_5939_(helperState, level, helper, null);
        assertFalse(helperShape.isEmpty());
        assertSame(CopycatHoodBlock.getOpenCollisionCellShape(level, BASE, baseState, helper), helperShape);

        HoodCollisionBlock block = ModBlocks.HOOD_COLLISION.get();
        // Apart from collision, the helper block's shape queries all return empty. It renders
        // invisibly and blocks pistons.
        assertTrue(block.m_5940_(helperState, level, helper, null).isEmpty());
        assertTrue(block.m_5909_(helperState, level, helper, null).isEmpty());
        assertTrue(block.m_7952_(helperState, level, helper).isEmpty());
        assertEquals(RenderShape.INVISIBLE, block.m_7514_(helperState));
        assertEquals(PushReaction.BLOCK, block.getPistonPushReaction(helperState));
        BlockPos ownerless = new BlockPos(5, 5, 5);
        // A helper copied to a cell with no owner set collides with nothing.
        level.m_7731_(ownerless, helperState, 3);
        assertTrue(block.m_5939_(helperState, level, ownerless, null).isEmpty());
    }

    @Test
    void aHelperKeepsItsOwnerThroughSaveLoadAndTheUpdatePacket() {
        BlockState helperState = ModBlocks.HOOD_COLLISION.get().m_49966_();
        HoodCollisionBlockEntity saved = new HoodCollisionBlockEntity(BASE, helperState);
        // The owner position is saved at y -64 and z 1200 and read back unchanged through the
        // saved tag.
        saved.setOwnerBasePos(new BlockPos(-3, -64, 1200));

        HoodCollisionBlockEntity loaded = new HoodCollisionBlockEntity(BASE, helperState);
        loaded.m_142466_(saved.m_187482_());
        assertEquals(new BlockPos(-3, -64, 1200), loaded.getOwnerBasePos());
        // Loading a tag with no owner resets the owner to null rather than keeping the old value,
        // and the update packet's tag then restores it.
        loaded.m_142466_(new CompoundTag());
        assertNull(loaded.getOwnerBasePos());

        loaded.m_142466_(((ClientboundBlockEntityDataPacket) saved.m_58483_()).getTag());
        assertEquals(new BlockPos(-3, -64, 1200), loaded.getOwnerBasePos());
    }
}
