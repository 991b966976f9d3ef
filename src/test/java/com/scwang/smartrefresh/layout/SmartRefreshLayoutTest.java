/*
 * Drags a finger down over a SmartRefreshLayout in a bare Robolectric activity and counts calls on
 * its combined refresh and load-more listener. The layout needs a content child and a layout pass
 * before touches are sent. The looper is idled after setContentView and again after the gesture,
 * so posted work runs before the counts are read.
 */
package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    @Test
    public void aPullDownCallsTheRefreshListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        // One-element arrays let the anonymous listener count calls, because captured locals must
        // be effectively final.
        final int[] refreshes = new int[1];
        final int[] loads = new int[1];
        layout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshes[0]++;
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loads[0]++;
            }
        });

        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Ten moves go from y 150 to 600 in 50 px steps, each stamped y ms after the down. That is
        // a 500 px downward drag from the down point at y 100, with x fixed at 100.
        for (int y = 150; y <= 600; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The release is at the last move's position, so the gesture ends as a pull down with no
        // upward movement.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, refreshes[0]);
        assertEquals(0, loads[0]);
    }
}
