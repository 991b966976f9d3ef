/*
 * Makes a pager turn pages on its own: startAutoSwipe queues a message on SwipeHandler, whose
 * handling calls swipeToNext and queues the next one after interval milliseconds, so the loop runs
 * until stopAutoSwipe or release. Touch handling pauses the loop on finger down and restarts it on
 * finger up when stopScrollWhenTouch is set. At construction a DurationScroller is placed into the
 * support ViewPager's private scroller field by reflection, and setScrollDurationFactor then
 * stretches or shortens every page animation.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoSwipeViewPager extends ViewPager {
    private static final int MSG_SWIPE = 0;
    public final int defaultInterval = 1000;

    public final int directionLeft = 0;

    public final int directionRight = 1;

    public final int slideBorderNone = 0;

    public final int slideBorderToParent = 1;

    /**
     * Delay in milliseconds between automatic swipes, read again each time the next swipe is
     * queued.
     */
    private long interval = 1000;

    private int direction = directionRight;

    private boolean cycle = true;

    private boolean stopScrollWhenTouch = true;

    private int slideBorderMode = slideBorderNone;

    private boolean borderAnimation = true;

    /**
     * True between startAutoSwipe and stopAutoSwipe; onTouchEvent checks it so a touch pauses only
     * a loop that is actually running.
     */
    private boolean running = false;

    /**
     * Marks a loop that a finger-down stopped, so finger-up restarts only that loop and not one
     * the caller stopped on purpose.
     */
    private boolean pausedByTouch = false;

    private DurationScroller scroller = null;

    private Handler handler;

    public AutoSwipeViewPager(Context context) {
        super(context);
        init();
    }

    public AutoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The handler must exist before any scheduling; scheduleNext skips silently when it is
        // null.
        handler = new SwipeHandler(this);
        replaceScroller();
    }

    public void startAutoSwipe() {
        running = true;
        // The first swipe comes after a full interval, not at once.
        scheduleNext(interval);
    }

    public void stopAutoSwipe() {
        running = false;
        // Cleared so a later finger-up does not restart a loop the caller stopped.
        pausedByTouch = false;
        handler.removeMessages(MSG_SWIPE);
    }

    public void release() {
        if (null != handler) {
            // Drops every pending message; with handler null afterwards scheduleNext does nothing,
            // so the loop cannot be restarted on this view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setScrollDurationFactor(double factor) {
        // Relies on replaceScroller having succeeded, since scroller stays null if the reflection
        // failed.
        scroller.setScrollFactor(factor);
    }

    public class DurationScroller extends Scroller {
        private double scrollFactor = 1;

        public DurationScroller(Context context) {
            super(context);
        }

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setScrollFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales the pager's requested duration: 250 ms with factor 2.0 becomes 500 ms, and
            // the int cast truncates, so 255 ms at factor 0.5 becomes 127 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }

    private void scheduleNext(long delay) {
        if (null != handler) {
            // Removing first keeps at most one swipe message queued, so repeated start calls do
            // not stack parallel loops.
            handler.removeMessages(MSG_SWIPE);
            handler.sendEmptyMessageDelayed(MSG_SWIPE, delay);
        }
    }

    private void replaceScroller() {
        try {
            Field scrollerField = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = android.support.v4.view.ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // Reuses the pager's own static interpolator so only the timing changes, not the
            // easing curve.
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // On any reflection failure the stack trace is printed and the pager keeps its default
            // scroller.
            e.printStackTrace();
        }
    }

    public void swipeToNext() {
        PagerAdapter adapter = getAdapter();
        int currentIndex = getCurrentItem();
        if (null != adapter) {
            int countItem = adapter.getCount();
            // With zero or one page there is nowhere to move, so nothing happens.
            if (countItem > 1) {
                int nextItem = direction == directionLeft ? currentIndex - 1 : currentIndex + 1;
                // With 5 pages, moving right from 4 gives 5, equal to the count, so with cycle on
                // it jumps to 0; moving left from 0 gives -1 and jumps to 4; with cycle off the
                // pager stays put at either end.
                if (nextItem < 0) {
                    if (cycle) {
                        setCurrentItem(countItem - 1, borderAnimation);
                    }
                } else if (nextItem == countItem) {
                    if (cycle) {
                        setCurrentItem(0, borderAnimation);
                    }
                } else {
                    setCurrentItem(nextItem, true);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            if ((ev.getAction() == MotionEvent.ACTION_DOWN) && running) {
                stopAutoSwipe();
                pausedByTouch = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && pausedByTouch) {
                pausedByTouch = false;
                startAutoSwipe();
            }
        }
        // Runs on every touch event so a scrolling parent does not take over the pager's drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }


    /**
     * Interval to swipe
     *
     * @param interval The second unit is ms
     */
    public void setInterval(long interval) {
        // A message already queued keeps its old delay; the new value applies from the next
        // scheduling.
        this.interval = interval;
    }

    /**
     * Direction to swipe
     *
     * @param direction Direction
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Whether support for a cycle in view swipe
     * If cycle is true then view will swipe to the start or the end auto
     *
     * @param cycle Whether support for a cycle in view swipe
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * Whether to stop swipe when user touch the view
     *
     * @param stopScrollWhenTouch Whether to stop swipe when user touch the view
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Set the way to slide when slide to the border
     *
     * @param slideBorderMode Way to slide when slide to the border
     *                        Can be set {@value #slideBorderNone} and {@value #slideBorderToParent}.
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * Whether to animate the jump at the border when {@link #setCycle(boolean) setCycle(true)}.
     *
     * @param animation Whether to animate the jump at the border
     */
    public void setBorderAnimation(boolean animation) {
        this.borderAnimation = animation;
    }

    static class SwipeHandler extends Handler {
        /**
         * A weak reference lets a queued message outlive the view without keeping it in memory; if
         * the view is collected, the message is ignored and the loop ends.
         */
        WeakReference<AutoSwipeViewPager> pagerRef;

        SwipeHandler(AutoSwipeViewPager swipeViewPager) {
            pagerRef = new WeakReference<>(swipeViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoSwipeViewPager swipeViewPager = pagerRef.get();
            if(swipeViewPager != null && null != swipeViewPager) {
                switch (msg.what) {
                    case MSG_SWIPE:
                        swipeViewPager.swipeToNext();
                        // Re-queues after each swipe, so the loop continues until stopAutoSwipe
                        // removes the message or release drops the handler.
                        swipeViewPager.scheduleNext(swipeViewPager.interval);
                        break;
                }
            }
        }
    }
}
