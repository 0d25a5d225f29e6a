/*
 * Drives hatches, car doors and the animated block entities in a level built with false: it places
 * states, calls the block's use method directly, adds and removes redstone blocks, and reads back
 * the open property, the facing and the shapes. The static helpers state, use and assertBox are
 * shared with HoodTest. The cases cover which neighbouring hatches link, the six-hatch limit,
 * redstone holding a group open, car door swinging and its shapes, the sneak-use hinge flip, and
 * the animation step of a fifth per tick.
 */
package com.calsabex.mod.content;

import static net.minecraft.world.level.block.TrapDoorBlock.f_54117_;
import static net.minecraft.world.level.block.TrapDoorBlock.f_57514_;
import static net.minecraft.world.level.block.TrapDoorBlock.f_57515_;
import static net.minecraft.world.level.block.TrapDoorBlock.f_57517_;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsabex.mod.registry.ModBlocks;

import example.ExampleHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HatchAndDoorTest {
    /**
     * A new level for each test, because JUnit creates a new instance per test method.
     */
    private final Level level = new Level(false);

    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    /**
     * Sets only facing and half, so every other property keeps the block's default.
     */
    static BlockState state(Block block, Direction facing, Half half) {
        return block.m_49966_().m_61124_(f_54117_, facing).m_61124_(f_57515_, half);
    }

    static InteractionResult use(Level level, BlockPos pos, InteractionHand hand, Player player) {
        BlockState state = level.m_8055_(pos);
        // Calls the block's use directly with a null hit result, so the behaviour under test must
        // not need the hit. The block is read from the state at pos.
        return state.m_60734_().m_6227_(state, level, pos, player, hand, null);
    }

    static void assertBox(double[] expected, VoxelShape shape) {
        AABB box = shape.bounds();
        // Compares bounds in the order min x, y, z then max x, y, z, with a tolerance of 1e-6.
        assertArrayEquals(expected, new double[] { box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_,
                box.f_82292_, box.f_82293_ }, 1e-6);
    }

    private boolean open(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_61143_(f_57514_);
    }

    private void hatchesAlongX(int count) {
        for (int x = 0; x < count; x++) {
            level.m_7731_(new BlockPos(x, 0, 0), state(ModBlocks.HATCH.get(), Direction.NORTH, Half.BOTTOM), 3);
        }
    }

    @Test
    void usingAHatchTogglesTheHatchesLinkedToIt() {
        hatchesAlongX(3);
        // Three hatches that must stay out of the group: one with a different facing, one with the
        // TOP half above, and one with the same facing but two blocks away across an empty cell.
        level.m_7731_(new BlockPos(0, 0, 1), state(ModBlocks.HATCH.get(), Direction.EAST, Half.BOTTOM), 3);
        level.m_7731_(new BlockPos(0, 1, 0), state(ModBlocks.HATCH.get(), Direction.NORTH, Half.TOP), 3);
        level.m_7731_(new BlockPos(0, 0, -2), state(ModBlocks.HATCH.get(), Direction.NORTH, Half.BOTTOM), 3);

        // Using the middle hatch opens all three, and using an end hatch then closes all three, so
        // a toggle reaches the whole group from any member.
        use(level, new BlockPos(1, 0, 0), InteractionHand.MAIN_HAND, new Player());
        assertTrue(open(0, 0, 0) && open(1, 0, 0) && open(2, 0, 0));
        assertFalse(open(0, 0, 1) || open(0, 1, 0) || open(0, 0, -2));

        use(level, new BlockPos(2, 0, 0), InteractionHand.MAIN_HAND, new Player());
        assertFalse(open(0, 0, 0) || open(1, 0, 0) || open(2, 0, 0));
    }

    @Test
    void linkedHatchesStopAtSixAndTheOffHandDoesNotSpread() {
        hatchesAlongX(8);
        // The off-hand use at x 7 opens only that hatch. The main-hand use at x 0 then opens x 0
        // to 5, six hatches counting the one used, and x 6 stays closed.
        use(level, new BlockPos(7, 0, 0), InteractionHand.OFF_HAND, new Player());
        assertTrue(open(7, 0, 0));
        assertFalse(open(6, 0, 0));

        use(level, new BlockPos(0, 0, 0), InteractionHand.MAIN_HAND, new Player());
        for (int x = 0; x < 6; x++) {
            assertTrue(open(x, 0, 0));
        }
        assertFalse(open(6, 0, 0));
    }

    @Test
    void redstoneBesideOneHatchOpensTheGroupUntilNoMemberIsPowered() {
        hatchesAlongX(3);
        // Placing power above hatch 0 opens the whole row at once.
        level.m_7731_(new BlockPos(0, 1, 0), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
        assertTrue(open(0, 0, 0) && open(1, 0, 0) && open(2, 0, 0));

        // Hatch 2 is powered before hatch 0 loses power, so the group stays open. It closes only
        // once no member is powered.
        level.m_7731_(new BlockPos(2, 1, 0), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
        level.m_7471_(new BlockPos(0, 1, 0), false);
        assertTrue(open(0, 0, 0) && open(1, 0, 0) && open(2, 0, 0));

        level.m_7471_(new BlockPos(2, 1, 0), false);
        assertFalse(open(0, 0, 0) || open(1, 0, 0) || open(2, 0, 0));
    }

    @Test
    void usingACarDoorOpensAndClosesItAndItsShapesFollowTheSwing() {
        BlockPos west = new BlockPos(0, 0, 0);
        BlockPos east = new BlockPos(2, 0, 0);
        // The two doors are two blocks apart and differ only in hinge half. A closed door facing
        // north has its shape in the southmost 3/16 of the cell, from z 0.8125 to 1.
        level.m_7731_(west, state(ModBlocks.CAR_DOOR.get(), Direction.NORTH, Half.BOTTOM), 3);
        level.m_7731_(east, state(ModBlocks.CAR_DOOR.get(), Direction.NORTH, Half.TOP), 3);
        Block door = ModBlocks.CAR_DOOR.get();
        assertBox(new double[] { 0, 0, 0.8125, 1, 1, 1 }, door.m_5940_(level.m_8055_(west), level, west, null));

        use(level, west, InteractionHand.MAIN_HAND, new Player());
        use(level, east, InteractionHand.MAIN_HAND, new Player());
        // Once open, the BOTTOM-hinged door faces WEST with both shapes at x 0.8125 to 1. The
        // TOP-hinged door faces EAST with its collision at x 0 to 0.1875.
        assertEquals(Direction.WEST, CopycatCarDoorBlock.getCurrentDirection(level.m_8055_(west)));
        assertBox(new double[] { 0.8125, 0, 0, 1, 1, 1 }, door.m_5940_(level.m_8055_(west), level, west, null));
        assertBox(new double[] { 0.8125, 0, 0, 1, 1, 1 }, door.m_5939_(level.m_8055_(west), level, west, null));
        assertEquals(Direction.EAST, CopycatCarDoorBlock.getCurrentDirection(level.m_8055_(east)));
        assertBox(new double[] { 0, 0, 0, 0.1875, 1, 1 }, door.m_5939_(level.m_8055_(east), level, east, null));

        use(level, west, InteractionHand.MAIN_HAND, new Player());
        assertFalse(open(0, 0, 0));
    }

    @Test
    void sneakUseWithAnEmptyHandFlipsTheHingeAndWithAnItemOpens() {
        BlockPos pos = new BlockPos(0, 0, 0);
        // The door is placed with f_57517_ set to true, which the scheduled fluid tick check below
        // depends on.
        level.m_7731_(pos, state(ModBlocks.CAR_DOOR.get(), Direction.SOUTH, Half.BOTTOM).m_61124_(f_57517_, true), 3);
        Player player = new Player();
        player.setShiftKeyDown(true);

        // Sneaking with an empty main hand returns CONSUME and flips the half to TOP without
        // opening the door. It must also schedule a Fluids.f_76193_ tick at the door.
        assertEquals(InteractionResult.CONSUME, use(level, pos, InteractionHand.MAIN_HAND, player));
        assertEquals(Half.TOP, level.m_8055_(pos).m_61143_(f_57515_));
        assertFalse(open(0, 0, 0));
        assertTrue(level.hasScheduledTick(pos, Fluids.f_76193_));

        // Sneaking while holding an item opens the door instead, and the hinge keeps the TOP half
        // set before.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.HATCH_ITEM.get()));
        use(level, pos, InteractionHand.MAIN_HAND, player);
        assertTrue(open(0, 0, 0));
        assertEquals(Half.TOP, level.m_8055_(pos).m_61143_(f_57515_));
    }

    @Test
    void animatedBlockEntitiesMoveAFifthATickTowardTheirOpenState() {
        BlockPos door = new BlockPos(0, 0, 0);
        level.m_7731_(door, state(ModBlocks.CAR_DOOR.get(), Direction.NORTH, Half.BOTTOM), 3);
        level.m_7731_(new BlockPos(2, 0, 0), ModBlocks.HOOD_BASE.get().m_49966_(), 3);
        level.m_7731_(new BlockPos(4, 0, 0), ModBlocks.HOOD.get().m_49966_(), 3);
        level.m_7731_(new BlockPos(6, 0, 0), ModBlocks.HATCH.get().m_49966_(), 3);
        // The hood base and hood get the animated block entity, while the hatch gets the plain
        // copycat one.
        assertInstanceOf(CalsaBexAnimatedCopycatBlockEntity.class, level.m_7702_(new BlockPos(2, 0, 0)));
        assertInstanceOf(CalsaBexAnimatedCopycatBlockEntity.class, level.m_7702_(new BlockPos(4, 0, 0)));
        assertInstanceOf(CalsaBexCopycatBlockEntity.class, level.m_7702_(new BlockPos(6, 0, 0)));
        var be = assertInstanceOf(CalsaBexAnimatedCopycatBlockEntity.class, level.m_7702_(door));

        use(level, door, InteractionHand.MAIN_HAND, new Player());
        level.tickBlockEntities();
        // Trace: one tick after opening gives 0.2, four more give exactly 1, and one tick after
        // closing gives 0.8.
        assertEquals(0.2f, be.animation().getValue(1), 1e-6);
        for (int tick = 0; tick < 4; tick++) {
            level.tickBlockEntities();
        }
        assertEquals(1f, be.animation().getValue(1));
        use(level, door, InteractionHand.MAIN_HAND, new Player());
        level.tickBlockEntities();
        assertEquals(0.8f, be.animation().getValue(1), 1e-6);

        // A block entity created with open already true starts at 1 without ticking. Its render
        // box is the block at the origin grown by 9 on every side, from -9 to 10.
        var opened = new CalsaBexAnimatedCopycatBlockEntity(door, level.m_8055_(door).m_61124_(f_57514_, true));
        assertEquals(1f, opened.animation().getValue(1));
        assertBox(new double[] { -9, -9, -9, 10, 10, 10 }, Shapes.m_83064_(opened.createRenderBoundingBox()));
    }
}
