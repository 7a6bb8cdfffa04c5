/*
 * Stand-in for ViseHttp's event bus (com.vise.xsnow.event): BusManager.getBus() gives the one bus;
 * register(subscriber) / unregister(subscriber); post(event) calls, on the main thread, every public
 * method of every registered object that takes exactly one parameter of an IEvent type the event is
 * an instance of. Written from the app's caller (UserActivity posts UpdateUserInfoEvent).
 */
package com.vise.xsnow.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BusManager {

    private static final BusManager BUS = new BusManager();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    private BusManager() {
    }

    public static BusManager getBus() {
        return BUS;
    }

    /** Registers a subscriber; registering the same object twice has no further effect. */
    public void register(Object subscriber) {
        if (subscriber != null && !isRegistered(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        for (Object o : subscribers) {
            if (o == subscriber) {
                subscribers.remove(o);
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Object o : subscribers) {
            if (o == subscriber) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delivers the event to the subscribers registered now: at once when called on the main thread,
     * otherwise posted to it.
     */
    public void post(final IEvent event) {
        if (event == null) {
            return;
        }
        final List<Object> targets = new ArrayList<Object>(subscribers);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, event);
                }
            });
        }
    }

    private void deliver(List<Object> targets, IEvent event) {
        for (Object target : targets) {
            if (!isRegistered(target)) {
                continue; // unregistered meanwhile
            }
            for (Method m : target.getClass().getMethods()) {
                if (m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                if (types.length == 1 && IEvent.class.isAssignableFrom(types[0])
                        && types[0].isInstance(event)) {
                    invoke(m, target, event);
                }
            }
        }
    }

    private static void invoke(Method m, Object target, IEvent event) {
        try {
            // A public method of a non-public class (e.g. an anonymous subscriber) needs this.
            m.setAccessible(true);
            m.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            rethrow(e);
        }
    }

    private static void rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new IllegalStateException(cause);
    }
}
