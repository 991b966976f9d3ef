/*
 * Checks the registration rules of the app's EventBus. A subscriber receives only the event types
 * it registered for, even when it has onEvent overloads for other types. An event also reaches
 * subscribers registered for its superclass, once each. Screen and Listener record what their
 * onEvent methods receive. tearDown unregisters both from the shared default bus, so no
 * registration leaks into the next test.
 */
package com.cytarex.bspace.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** A screen as the code writes one: registered for some types, with onEvent methods. */
    public static class Screen {
        /**
         * Events are kept in arrival order, so the tests can check both the count and the identity
         * of each one.
         */
        final List<Object> got = new ArrayList<>();

        public void onEvent(EventTypes.DetailEvent event) {
            got.add(event);
        }

        public void onEvent(EventTypes.RefreshEvent event) {
            got.add(event);
        }
    }

    /** Registered for the base type: takes every event that extends it. */
    public static class Listener {
        final List<Object> got = new ArrayList<>();

        public void onEvent(EventTypes event) {
            got.add(event);
        }
    }

    private final Screen screen = new Screen();
    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        // The default bus is static and outlives each test. Unregistering both objects here keeps
        // later tests from reaching them.
        EventBus.getDefault().unregister(screen, EventTypes.DetailEvent.class, EventTypes.RefreshEvent.class);
        EventBus.getDefault().unregister(listener, EventTypes.class);
    }

    @Test
    public void aRegisteredTypeReachesItsOnEventUntilUnregistered() {
        // The varargs array is empty, so only DetailEvent is registered.
        EventBus.getDefault().register(screen, EventTypes.DetailEvent.class, new Class[0]);
        EventTypes.DetailEvent event = new EventTypes.DetailEvent(true);
        EventBus.getDefault().post(event);
        // a type the screen did not register for stays away, though it has an onEvent for it
        EventBus.getDefault().post(new EventTypes.RefreshEvent(true));
        assertEquals(1, screen.got.size());
        assertTrue(screen.got.get(0) == event);

        EventBus.getDefault().unregister(screen, new Class[]{EventTypes.DetailEvent.class});
        // Posted through getInstance, yet checked against the same screen. The count stays at one
        // after the unregister.
        EventBus.getInstance().post(new EventTypes.DetailEvent(true));
        assertEquals(1, screen.got.size());
    }

    @Test
    public void anEventReachesTheSubscribersOfItsSuperclassOnce() {
        EventBus.getDefault().register(listener, EventTypes.class);
        EventBus.getDefault().register(screen, EventTypes.RefreshEvent.class, EventTypes.DetailEvent.class);
        // RefreshEvent is registered for the screen a second time. Together with the Listener on
        // the base type, the assertions expect exactly one delivery to each from one post.
        EventBus.getDefault().register(screen, EventTypes.RefreshEvent.class);

        EventTypes.RefreshEvent refresh = new EventTypes.RefreshEvent(true);
        EventBus.getDefault().post(refresh);

        assertEquals(1, screen.got.size());
        assertTrue(screen.got.get(0) == refresh);
        assertEquals(1, listener.got.size());
        assertTrue(listener.got.get(0) == refresh);
    }
}
