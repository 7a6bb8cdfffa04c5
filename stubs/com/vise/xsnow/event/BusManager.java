/*
 * Stand-in for ViseHttp's event bus (com.vise.xsnow.event): post(event), called on the main thread, calls every
 * public one-parameter method of each registered object whose parameter type the event is an instance of.
 */
package com.vise.xsnow.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BusManager {

    private static final BusManager BUS = new BusManager();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static BusManager getBus() {
        return BUS;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(IEvent event) {
        for (Object target : subscribers) {
            for (Method m : target.getClass().getMethods()) {
                if (m.getParameterTypes().length == 1 && IEvent.class.isAssignableFrom(m.getParameterTypes()[0])
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.setAccessible(true); // for a public method of a non-public class
                        m.invoke(target, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
