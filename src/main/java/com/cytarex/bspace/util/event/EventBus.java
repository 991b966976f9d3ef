/*
 * Delivers events to subscribers that registered for chosen event classes. post() walks the
 * event's class chain to collect subscribers, then finds each subscriber's best onEvent overload
 * by reflection and calls it on the posting thread. Registration and the subscriber map are
 * guarded by the bus monitor, but the calls themselves run outside it. getDefault() and
 * getInstance() return the same bus.
 */
package com.cytarex.bspace.util.event;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线: screens register for the event types they want and receive them in their public
 * {@code onEvent(SomeEvent)} method, on the posting thread. An event also reaches the
 * subscribers of its superclasses (a subscriber registered for {@link EventTypes} gets every
 * event that extends it).
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    /** 事件类型 -> 订阅者 */
    private final Map<Class<?>, List<Object>> subscribers = new HashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public static EventBus getInstance() {
        return DEFAULT;
    }

    /**
     * At least one event type is required by the signature. The varargs may also arrive as null,
     * which is skipped.
     */
    public synchronized void register(Object subscriber, Class<?> eventType, Class<?>... moreEventTypes) {
        add(subscriber, eventType);
        if (moreEventTypes != null) {
            for (Class<?> type : moreEventTypes) {
                add(subscriber, type);
            }
        }
    }

    /**
     * Only removes the subscriber from the listed types. Types not listed keep delivering to it.
     */
    public synchronized void unregister(Object subscriber, Class<?>... eventTypes) {
        for (Class<?> type : eventTypes) {
            List<Object> list = subscribers.get(type);
            if (list != null) {
                list.remove(subscriber);
            }
        }
    }

    private void add(Object subscriber, Class<?> eventType) {
        List<Object> list = subscribers.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(eventType, list);
        }
        // Registering the same subscriber twice for a type is harmless, because it is kept once
        // and so gets one call per post.
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void post(Object event) {
        List<Object> targets = new ArrayList<>();
        // Subscribers are copied out under the lock and called after it is released. An onEvent
        // that registers or unregisters therefore cannot break the loop, and slow handlers do not
        // block other threads.
        synchronized (this) {
            // Walks from the event's own class up to Object. For a RefreshEvent that means
            // RefreshEvent, then EventTypes, then Object, so subscribers of the base class also
            // receive it.
            for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass()) {
                List<Object> list = subscribers.get(type);
                if (list != null) {
                    for (Object subscriber : list) {
                        // A subscriber registered both for a class and for its superclass is
                        // called only once per post.
                        if (!targets.contains(subscriber)) {
                            targets.add(subscriber);
                        }
                    }
                }
            }
        }
        // Subscribers are called in this order: first those of the most specific class, and within
        // a class in the order they registered.
        for (Object subscriber : targets) {
            Method method = findOnEvent(subscriber.getClass(), event.getClass());
            if (method == null) {
                // A subscriber with no onEvent method that accepts this event is skipped with no
                // error.
                continue;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // An exception thrown inside onEvent is logged with its real cause, and delivery
                // goes on to the remaining subscribers.
                Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to " + subscriber.getClass(), e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to " + subscriber.getClass(), e);
            }
        }
    }

    /** The subscriber's onEvent method whose parameter takes this event, the most specific first. */
    private static Method findOnEvent(Class<?> subscriberClass, Class<?> eventClass) {
        Method best = null;
        // Searches the subscriber's own class and its superclasses, stopping before Object,
        // including methods that are not public. The lookup is repeated on every post, with no
        // caching.
        for (Class<?> c = subscriberClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (!"onEvent".equals(m.getName()) || params.length != 1 || !params[0].isAssignableFrom(eventClass)) {
                    continue;
                }
                // Keeps the overload with the narrowest parameter. With onEvent(EventTypes) and
                // onEvent(RefreshEvent), posting a RefreshEvent picks the second. When two
                // parameters are equal, the one found later, in the superclass, wins.
                if (best == null || best.getParameterTypes()[0].isAssignableFrom(params[0])) {
                    best = m;
                }
            }
        }
        if (best != null) {
            // Lets invoke reach onEvent methods that are private or otherwise not accessible from
            // this class.
            best.setAccessible(true);
        }
        return best;
    }
}
