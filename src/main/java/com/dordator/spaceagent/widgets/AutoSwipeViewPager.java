/*
 * Drives automatic paging with a main-thread Handler. start sets running and posts a delayed
 * message; each message turns one page and posts the next; stop clears the flag and the queued
 * message. The running flag is shared by the handler, the touch handling and the attach callbacks.
 * So a started pager keeps going across detach and reattach, and pauses only while a finger is
 * down. Settings are plain fields read at each turn, so they can change while it runs.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * Pager that turns to the next (direction 1) or previous (direction 0) page by itself every
 * interval, e.g. the client tab's vertical news ticker. With cycle on it goes round from the last
 * page to the first.
 */
public class AutoSwipeViewPager extends ViewPager {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int SLIDE_BORDER_NONE = 0;
    public static final int SLIDE_BORDER_CYCLE = 1;
    public static final int SLIDE_BORDER_TO_PARENT = 2;

    private static final int MSG_SWIPE = 0;

    /**
     * Milliseconds between turns. It is read again at every reschedule, so a new value takes
     * effect from the next turn.
     */
    private long interval = 1500;
    private int direction = DIRECTION_RIGHT;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_NONE;
    private boolean borderAnimation = true;
    private boolean running;
    /**
     * Marks a pause caused by touch. Lifting the finger then restarts only a pager that was
     * running when touched, never one stopped by code.
     */
    private boolean stoppedByTouch;
    /**
     * Final and created with the view, so every message goes to the one queue that stop and detach
     * clear.
     */
    private final SwipeHandler handler = new SwipeHandler(this);

    public AutoSwipeViewPager(Context context) {
        super(context);
    }

    public AutoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        scheduleNext(interval);
    }

    public void stop() {
        running = false;
        handler.removeMessages(MSG_SWIPE);
    }

    public boolean isRunning() {
        return running;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /** What a hand swipe past the first or last page does (none, go round, or let the parent scroll). */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    private void scheduleNext(long delay) {
        // Removing first keeps at most one pending turn, so calling start twice does not double
        // the speed.
        handler.removeMessages(MSG_SWIPE);
        handler.sendEmptyMessageDelayed(MSG_SWIPE, delay);
    }

    /** One automatic turn; at either end it goes round only with cycle on. */
    void swipeOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nothing to turn. The handler still schedules
        // the next check, so pages added later start moving.
        if (count <= 1) {
            return;
        }
        int current = getCurrentItem();
        int next = direction == DIRECTION_LEFT ? current - 1 : current + 1;
        // Example with 5 pages, direction right, current 4: next is 5, past the end. With cycle it
        // jumps to 0 using borderAnimation; without cycle it stays on 4 while the timer keeps
        // ticking.
        if (next < 0) {
            if (cycle) {
                setCurrentItem(count - 1, borderAnimation);
            }
        } else if (next >= count) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a running pager is paused, and the flag records that this touch did it.
            if (action == MotionEvent.ACTION_DOWN && running) {
                stoppedByTouch = true;
                stop();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                start();
            }
        }
        if (slideBorderMode == SLIDE_BORDER_TO_PARENT) {
            // In this mode every event asks the parent not to intercept, so the parent cannot take
            // over a gesture that started on this pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn but leaves running set, so onAttachedToWindow can resume it.
        handler.removeMessages(MSG_SWIPE);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            scheduleNext(interval);
        }
    }

    private static class SwipeHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a discarded pager and its context alive. Once
         * the pager is collected, the message does nothing.
         */
        private final WeakReference<AutoSwipeViewPager> pagerRef;

        SwipeHandler(AutoSwipeViewPager pager) {
            super(Looper.getMainLooper());
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoSwipeViewPager pager = pagerRef.get();
            // Checking running here drops a message that was already in flight when stop was
            // called.
            if (pager != null && pager.running) {
                pager.swipeOnce();
                pager.scheduleNext(pager.interval);
            }
        }
    }
}
