// Stand-in for Minecraft's Fluid: how many ticks it waits before it flows.
package net.minecraft.world.level.material;

import net.minecraft.world.level.Level;

public class Fluid {
    private final int tickDelay;

    public Fluid(int tickDelay) {
        this.tickDelay = tickDelay;
    }

    public int m_6718_(Level level) {
        return tickDelay;
    }
}
