// Stand-in for Create's CreateClient: its model swapper, which replaces a block's baked model by id.
package com.simibubi.create;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public final class CreateClient {
    public static final ModelSwapper MODEL_SWAPPER = new ModelSwapper();

    private CreateClient() {
    }

    public static class ModelSwapper {
        private final CustomBlockModels customBlockModels = new CustomBlockModels();

        public CustomBlockModels getCustomBlockModels() {
            return customBlockModels;
        }
    }

    public static class CustomBlockModels {
        private final Map<ResourceLocation, Function<BakedModel, BakedModel>> swaps = new HashMap<>();

        public void register(ResourceLocation blockId, Function<BakedModel, BakedModel> swap) {
            swaps.put(blockId, swap);
        }

        public Function<BakedModel, BakedModel> get(ResourceLocation blockId) {
            return swaps.get(blockId);
        }
    }
}
