package com.dordator.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app-wide event bus. Receivers register per code with the thread they want to be called on;
 * a post of that code reaches every receiver registered for it. A sticky post that nobody is
 * registered for waits (the latest one per code) and goes to the next receiver that registers for
 * that code. {@link #unRegister(int)} removes every registration of a code,
 * {@link #unRegister(int, Event)} one receiver's.
 */
public class OkBus {

    /** Called on the main thread, always through the main looper (also when posted from it). */
    public static final int MAIN = -1;
    /** Called directly on the thread that posts (for a waiting sticky event: the one that registers). */
    public static final int POSTING = 0;
    /** Called on the bus's background thread. */
    public static final int BACKGROUND = 1;

    private static final OkBus INSTANCE = new OkBus();

    private final Map<Integer, List<Target>> targets = new HashMap<>();
    private final Map<Integer, Object> stickyEvents = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "OkBus");
            thread.setDaemon(true);
            return thread;
        }
    });

    private OkBus() {
    }

    public static OkBus getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the receiver for the code on the given thread ({@link #MAIN}, {@link #POSTING},
     * {@link #BACKGROUND}); registering the same receiver again for a code replaces its thread.
     * A sticky event waiting for this code is handed to it.
     */
    public void register(int code, Event target, int thread) {
        Object sticky;
        boolean hasSticky;
        synchronized (this) {
            List<Target> list = targets.get(code);
            if (list == null) {
                list = new ArrayList<>();
                targets.put(code, list);
            }
            for (Iterator<Target> it = list.iterator(); it.hasNext(); ) {
                if (it.next().event == target) {
                    it.remove();
                }
            }
            list.add(new Target(target, thread));
            hasSticky = stickyEvents.containsKey(code);
            sticky = stickyEvents.remove(code);
        }
        if (hasSticky) {
            deliver(new Target(target, thread), code, sticky);
        }
    }

    public synchronized void unRegister(int code) {
        targets.remove(code);
    }

    public synchronized void unRegister(int code, Event target) {
        List<Target> list = targets.get(code);
        if (list != null) {
            for (Iterator<Target> it = list.iterator(); it.hasNext(); ) {
                if (it.next().event == target) {
                    it.remove();
                }
            }
        }
    }

    public void onEvent(int code) {
        onEvent(code, null);
    }

    /** Posts to the receivers registered for the code now; with none, the event is dropped. */
    public void onEvent(int code, Object data) {
        for (Target target : targetsOf(code)) {
            deliver(target, code, data);
        }
    }

    public void onStickyEvent(int code) {
        onStickyEvent(code, null);
    }

    /** Posts like {@link #onEvent(int, Object)}; with no receiver yet, the event waits for one. */
    public void onStickyEvent(int code, Object data) {
        List<Target> now;
        synchronized (this) {
            now = targetsOf(code);
            if (now.isEmpty()) {
                stickyEvents.put(code, data);
                return;
            }
        }
        for (Target target : now) {
            deliver(target, code, data);
        }
    }

    private synchronized boolean isRegistered(int code, Event event) {
        List<Target> list = targets.get(code);
        if (list != null) {
            for (Target target : list) {
                if (target.event == event) {
                    return true;
                }
            }
        }
        return false;
    }

    private synchronized List<Target> targetsOf(int code) {
        List<Target> list = targets.get(code);
        return list == null ? new ArrayList<Target>() : new ArrayList<>(list);
    }

    private void deliver(final Target target, final int code, Object data) {
        final Message msg = Message.obtain();
        msg.what = code;
        msg.obj = data;
        Runnable call = new Runnable() {
            @Override
            public void run() {
                // a receiver that unregistered while the event was on its way gets nothing
                if (isRegistered(code, target.event)) {
                    target.event.call(msg);
                }
            }
        };
        if (target.thread == POSTING) {
            call.run();
        } else if (target.thread == BACKGROUND) {
            background.execute(call);
        } else {
            mainHandler.post(call);
        }
    }

    private static final class Target {
        final Event event;
        final int thread;

        Target(Event event, int thread) {
            this.event = event;
            this.thread = thread;
        }
    }
}
