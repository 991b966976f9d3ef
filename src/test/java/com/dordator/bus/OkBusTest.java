/*
 * Tests OkBus, a process-wide singleton, with one Receiver type that records each message's
 * payload and thread and counts down a latch. Each test registers targets under CODE with a thread
 * mode (MAIN, BACKGROUND or POSTING), then posts with onEvent or onStickyEvent. For MAIN targets
 * the test drains the Robolectric main looper with idle() before it asserts, because delivery
 * waits in that queue. The bus outlives each test, so tearDown unregisters CODE, and any other
 * code a test uses must be removed by that test.
 */
package com.dordator.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OkBusTest {

    /**
     * Shared by every test and by tearDown; no meaning is attached to the value.
     */
    private static final int CODE = 4711;

    /** Keeps what reached it: code, data and the thread it ran on. */
    static class Receiver implements Event {
        /**
         * These are plain lists: MAIN and POSTING deliveries are read on the thread that idles or
         * posts, and the BACKGROUND test reads only after the latch's await returns.
         */
        final List<Object> data = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        /**
         * Counts one call only, so await only proves that the first delivery happened; later calls
         * still record.
         */
        final CountDownLatch called = new CountDownLatch(1);

        @Override
        public void call(Message msg) {
            // Proves a target sees only its own code; the Receiver under CODE + 1 must never get
            // here.
            assertEquals(CODE, msg.what);
            data.add(msg.obj);
            threads.add(Thread.currentThread());
            called.countDown();
        }
    }

    @After
    public void tearDown() {
        // Registrations survive across tests on the singleton, so leaving CODE registered would
        // let one test's targets receive the next test's posts and sticky events.
        OkBus.getInstance().unRegister(CODE);
    }

    @Test
    public void postReachesTheTargetOfItsCodeOnTheMainThreadAskedFor() throws Exception {
        Receiver receiver = new Receiver();
        Receiver other = new Receiver();
        OkBus.getInstance().register(CODE, receiver, OkBus.MAIN);
        // A second code shows that delivery goes by code: only receiver may see the post.
        OkBus.getInstance().register(CODE + 1, other, OkBus.MAIN);

        // Joining the posting thread makes sure onEvent has returned; the MAIN target must still
        // be empty because its call waits in the main looper.
        Thread poster = new Thread(() -> OkBus.getInstance().onEvent(CODE, "city"));
        poster.start();
        poster.join();
        assertTrue("not before the main looper runs", receiver.data.isEmpty());

        // Running the queued main-looper work delivers the message, so the thread recorded must be
        // the main looper's thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, receiver.data.size());
        assertEquals("city", receiver.data.get(0));
        assertSame(Looper.getMainLooper().getThread(), receiver.threads.get(0));
        assertTrue("another code's target gets nothing", other.data.isEmpty());
        OkBus.getInstance().unRegister(CODE + 1);
    }

    @Test
    public void backgroundAndPostingTargetsRunWhereTheyAsked() throws Exception {
        Receiver background = new Receiver();
        // A BACKGROUND target runs off the main thread, so the test waits on the latch for up to
        // five seconds instead of idling the looper.
        OkBus.getInstance().register(CODE, background, OkBus.BACKGROUND);
        OkBus.getInstance().onEvent(CODE);
        assertTrue(background.called.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), background.threads.get(0));

        Receiver posting = new Receiver();
        // The POSTING target is expected to run inside onEvent itself, so its data is there right
        // after the call, on the test's own thread, with no idle or wait.
        OkBus.getInstance().register(CODE, posting, OkBus.POSTING);
        OkBus.getInstance().onEvent(CODE, 7);
        assertEquals(7, posting.data.get(0));
        assertSame(Thread.currentThread(), posting.threads.get(0));
    }

    @Test
    public void stickyEventWaitsForTheNextRegisterOnlyWhileNobodyListens() {
        // With no target present, the plain post is expected to be lost, and of the two sticky
        // posts only the latest is kept.
        OkBus.getInstance().onEvent(CODE, "lost");
        OkBus.getInstance().onStickyEvent(CODE, "old");
        OkBus.getInstance().onStickyEvent(CODE, "tab 3");

        Receiver first = new Receiver();
        OkBus.getInstance().register(CODE, first, OkBus.MAIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a plain post is dropped, the latest sticky one waits", "[tab 3]", first.data.toString());

        Receiver second = new Receiver();
        // The first register used up the sticky event, so a later register gets nothing from it.
        OkBus.getInstance().register(CODE, second, OkBus.MAIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("taken by the first register", second.data.isEmpty());

        // With targets present, a sticky post reaches all of them like a plain one; first keeps
        // its earlier "tab 3" ahead of "now".
        OkBus.getInstance().onStickyEvent(CODE, "now");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[tab 3, now]", first.data.toString());
        assertEquals("[now]", second.data.toString());
    }

    @Test
    public void unRegisterStopsEventsOfTheCodeEvenOnesUnderWay() {
        Receiver receiver = new Receiver();
        OkBus.getInstance().register(CODE, receiver, OkBus.MAIN);
        OkBus.getInstance().onEvent(CODE, "queued");
        // The post is already queued for the main looper when unRegister runs, and the test
        // expects that queued delivery to be dropped as well.
        OkBus.getInstance().unRegister(CODE);
        OkBus.getInstance().onEvent(CODE, "after");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(receiver.data.isEmpty());
    }
}
