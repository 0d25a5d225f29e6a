// Stand-in for Forge's FMLClientSetupEvent: client setup, with work run on the main thread.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
    /** The stand-in host has one thread, so the work runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
