/*
 * Supplies the copycat partial models that the animated renderer draws. Each constant bakes one
 * model from its model core when the enum is initialised, then returns that same model on every
 * lookup.
 */
package com.calsabex.mod.client;

import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.copycatsplus.copycats.foundation.copycat.model.kinetic.ICopycatPartialModel;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.properties.Property;

public enum CalsaBexPartialModels implements ICopycatPartialModel {
    CAR_DOOR(new CalsaBexCarDoorModelCore()),
    HOOD(new CalsaBexHoodModelCore());

    /**
     * Shared empty array, since these models vary by no block state property.
     */
    private static final Property<?>[] NO_PROPERTIES = new Property[0];
    private final BakedModel model;

    CalsaBexPartialModels(CopycatModelCore core) {
        this.model = ICopycatPartialModel.modelOf(core);
    }

    @Override
    public BakedModel getModel() {
        return model;
    }

    @Override
    public Property<?>[] getProperties() {
        return NO_PROPERTIES;
    }
}
