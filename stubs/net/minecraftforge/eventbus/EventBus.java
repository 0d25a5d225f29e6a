// Stand-in for Forge's EventBus: calls each listener whose event type matches, in the order added.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    @Override
    public <T> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(event -> {
            if (eventType.isInstance(event)) {
                listener.accept(eventType.cast(event));
            }
        });
    }

    @Override
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                // This stub reads the first parameter type without checking the count, unlike
                // Forge, which rejects a @SubscribeEvent method without exactly one parameter.
                addListener(method.getParameterTypes()[0], event -> invoke(method, event));
            }
        }
    }

    @Override
    public void post(Object event) {
        for (Consumer<Object> listener : List.copyOf(listeners)) {
            listener.accept(event);
        }
    }

    private static void invoke(Method method, Object event) {
        try {
            method.invoke(null, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Event handler " + method + " failed", e);
        }
    }
}
