// Stand-in for Forge's IEventBus: listeners by event type, and posting events to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Adds the static @SubscribeEvent methods of a class, each for the type of its parameter. */
    void register(Class<?> subscriber);

    void post(Object event);
}
