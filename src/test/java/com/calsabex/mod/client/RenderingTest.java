/*
 * Exercises the rendering side: the hatch's chunk layer and model swap, the renderer bound to the
 * animated copycat type, the bounds of the door and hood partial models, and whether the vertices
 * the renderer draws stay inside the outline shape of the same state. render captures every vertex
 * position in a list through a lambda buffer source. The two placement tests first put blocks in a
 * level built with true, then tick its block entities until the animations finish, and only then
 * compare the vertices against the outline.
 */
package com.calsabex.mod.client;

import static net.minecraft.world.level.block.TrapDoorBlock.f_54117_;
import static net.minecraft.world.level.block.TrapDoorBlock.f_57514_;
import static net.minecraft.world.level.block.TrapDoorBlock.f_57515_;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsabex.mod.CalsaBexMod;
import com.calsabex.mod.content.CalsaBexAnimatedCopycatBlockEntity;
import com.calsabex.mod.registry.ModBlockEntities;
import com.calsabex.mod.registry.ModBlocks;
import com.copycatsplus.copycats.content.copycat.trapdoor.CopycatTrapdoorModelCore;
import com.copycatsplus.copycats.foundation.copycat.model.CopycatModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.CreateClient;

import example.ExampleHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderingTest {
    /**
     * With JUnit's default per-method lifecycle, each test gets a fresh instance and so an empty
     * level.
     */
    private final Level level = new Level(true);

    @BeforeAll
    static void load() {
        ExampleHost.load();
    }

    @SuppressWarnings("unchecked")
    private static List<double[]> render(CalsaBexAnimatedCopycatBlockEntity be) {
        // Builds the renderer map again on each call and picks the entry for the animated type.
        // The cast is unchecked because the map is keyed by the type.
        var renderer = (BlockEntityRenderer<CalsaBexAnimatedCopycatBlockEntity>) BlockEntityRenderers
                .createEntityRenderers(new BlockEntityRendererProvider.Context()).get(ModBlockEntities.ANIMATED_COPYCAT.get());
        List<double[]> vertices = new ArrayList<>();
        // The buffer lambda ignores the render type, so vertices from every layer go into one
        // list. Partial tick 1 shows the state after the last tick, and light and overlay are 0.
        renderer.render(be, 1, new PoseStack(), type -> (x, y, z) -> vertices.add(new double[] { x, y, z }), 0, 0);
        return vertices;
    }

    /**
     * Fails first on an empty list, so a renderer that draws nothing cannot pass vacuously. Each
     * vertex must then lie inside the box widened by the margin on all six sides, and the failure
     * message prints the offending vertex.
     */
    private static void assertWithin(AABB box, double margin, List<double[]> vertices) {
        assertFalse(vertices.isEmpty());
        for (double[] v : vertices) {
            assertTrue(v[0] >= box.f_82288_ - margin && v[0] <= box.f_82291_ + margin
                    && v[1] >= box.f_82289_ - margin && v[1] <= box.f_82292_ + margin
                    && v[2] >= box.f_82290_ - margin && v[2] <= box.f_82293_ + margin, v[0] + " " + v[1] + " " + v[2]);
        }
    }

    private static double[] bounds(List<AABB> boxes) {
        // Folds the boxes into one shape, starting from the empty shape, and returns its bounds as
        // min x, y, z followed by max x, y, z.
        AABB b = boxes.stream().map(Shapes::m_83064_).reduce(Shapes.m_83040_(), Shapes::m_83110_).bounds();
        return new double[] { b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_ };
    }

    private CalsaBexAnimatedCopycatBlockEntity place(BlockPos pos, BlockState state) {
        // Flag 3 is used. The cast fails if the block creates some other block entity type.
        level.m_7731_(pos, state, 3);
        return (CalsaBexAnimatedCopycatBlockEntity) level.m_7702_(pos);
    }

    private void tickFully() {
        // Five ticks bring the animation from 0 to 1, since it moves a fifth per tick
        // (HatchAndDoorTest checks 0.2 after one tick).
        for (int tick = 0; tick < 5; tick++) {
            level.tickBlockEntities();
        }
    }

    @Test
    void clientSetupGivesTheHatchItsLayerAndACopycatTrapdoorModel() {
        assertEquals(RenderType.m_110457_(), ItemBlockRenderTypes.getChunkRenderType(ModBlocks.HATCH.get().m_49966_()));
        BakedModel original = state -> List.of();
        // The swapper entry for cars_deco:hatch must wrap whatever model it is given. An empty
        // model is passed in to confirm it is kept as the original and that the trapdoor core is
        // used.
        var swap = CreateClient.MODEL_SWAPPER.getCustomBlockModels().get(new ResourceLocation(CalsaBexMod.MODID, "hatch"));
        CopycatModel model = assertInstanceOf(CopycatModel.class, swap.apply(original));
        assertSame(original, model.original());
        assertInstanceOf(CopycatTrapdoorModelCore.class, model.core());
    }

    @Test
    void rendererRegistrationGivesTheAnimatedTypeItsRenderer() {
        assertInstanceOf(CalsaBexAnimatedCopycatRenderer.class, BlockEntityRenderers
                .createEntityRenderers(new BlockEntityRendererProvider.Context()).get(ModBlockEntities.ANIMATED_COPYCAT.get()));
    }

    @Test
    void partialModelsAreTheDoorPanelAndTheHoodPlate() {
        BlockState hood = ModBlocks.HOOD.get().m_49966_();
        // 0.1875 is 3/16, so the door panel is three pixels deep in z, the bottom hood plate three
        // pixels tall, and the TOP plate runs from 13/16 (0.8125) to 1.
        assertArrayEquals(new double[] { 0, 0, 0, 1, 1, 0.1875 },
                bounds(CalsaBexPartialModels.CAR_DOOR.getModel().getBoxes(ModBlocks.CAR_DOOR.get().m_49966_())));
        assertArrayEquals(new double[] { 0, 0, 0, 1, 0.1875, 1 },
                bounds(CalsaBexPartialModels.HOOD.getModel().getBoxes(hood)));
        assertArrayEquals(new double[] { 0, 0.8125, 0, 1, 1, 1 },
                bounds(CalsaBexPartialModels.HOOD.getModel().getBoxes(hood.m_61124_(f_57515_, Half.TOP))));
    }

    @Test
    void aCarDoorIsDrawnOnTheSideItsShapeCoversAndSwingsAboutItsHinge() {
        // Four states, covering both hinge halves, each closed and open, all facing east.
        List<BlockState> states = new ArrayList<>();
        for (Half hinge : Half.values()) {
            for (boolean open : new boolean[] { false, true }) {
                states.add(ModBlocks.CAR_DOOR.get().m_49966_().m_61124_(f_54117_, Direction.EAST)
                        .m_61124_(f_57515_, hinge).m_61124_(f_57514_, open));
            }
        }
        List<CalsaBexAnimatedCopycatBlockEntity> doors = new ArrayList<>();
        for (int i = 0; i < states.size(); i++) {
            // The doors are placed two blocks apart along x, so no two doors are neighbours.
            doors.add(place(new BlockPos(i * 2, 0, 0), states.get(i)));
        }
        tickFully();
        for (int i = 0; i < states.size(); i++) {
            // The shape is queried with null position and context. The vertices may stray a tenth
            // of a block beyond its bounds.
            VoxelShape shape = ModBlocks.CAR_DOOR.get().m_5940_(states.get(i), level, null, null);
            assertWithin(shape.bounds(), 0.1, render(doors.get(i)));
        }
    }

    @Test
    void aHoodPieceTiltsAboutItsBaseHingeAndOtherwiseDrawsNothing() {
        // The hood faces west, so the base sits at x 0 and the pieces at x -1 and -2 run ahead of
        // it to the west.
        BlockState open = ModBlocks.HOOD.get().m_49966_().m_61124_(f_54117_, Direction.WEST).m_61124_(f_57514_, true);
        place(new BlockPos(0, 0, 0), ModBlocks.HOOD_BASE.get().m_49966_().m_61124_(f_54117_, Direction.WEST)
                .m_61124_(f_57514_, true));
        place(new BlockPos(-1, 0, 0), open);
        BlockPos front = new BlockPos(-2, 0, 0);
        CalsaBexAnimatedCopycatBlockEntity piece = place(front, open);
        tickFully();
        AABB outline = ModBlocks.HOOD.get().m_5940_(open, level, front, null).bounds();
        // Once fully tilted open, the front piece's outline reaches higher than two blocks above
        // its cell. Its vertices must then match that outline within 1e-4.
        assertTrue(outline.f_82292_ > 2);
        assertWithin(outline, 1e-4, render(piece));

        // A block entity built directly, never placed and never ticked, must draw nothing, and so
        // must one holding the hatch state.
        assertTrue(render(new CalsaBexAnimatedCopycatBlockEntity(front, open)).isEmpty());
        assertTrue(render(new CalsaBexAnimatedCopycatBlockEntity(front, ModBlocks.HATCH.get().m_49966_())).isEmpty());
    }
}
