/*
 * Lays out two children: the first fills the height minus the panel strip, and the second is
 * measured at full height and placed at a top derived from slideOffset. Drags are spotted in
 * onInterceptTouchEvent and carried out in onTouchEvent, which moves slideOffset through moveTo
 * and on release snaps it with settle. Every offset change requests a new layout, and settle adds
 * the expanded or collapsed callback.
 */
package com.cytarex.bspace.view.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上拉面板：第一个子视图是主内容，第二个是面板。收起时面板只露出顶部一条（68dp），
 * 展开时盖满整个布局；手指在面板上竖直拖动，松手时停到较近的一端。状态变化回调 PanelSlideListener。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 收起，1 展开
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    /**
     * 68dp in pixels, e.g. 204 px at density 3; both the main child's height and the slide range
     * are the layout height minus this.
     */
    private final int panelHeight;
    private final int touchSlop;
    private PanelSlideListener panelSlideListener;
    /**
     * 0 收起，1 展开
     */
    private float slideOffset;
    /**
     * Set only once a move passes the touch slop over the panel; from then on the intercept hands
     * the gesture to onTouchEvent.
     */
    private boolean dragging;
    private float downY;
    private float downOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public boolean isPanelExpanded() {
        return slideOffset == 1f;
    }

    public void expandPanel() {
        settle(1f);
    }

    public void collapsePanel() {
        settle(0f);
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * 面板可滑动的距离
     */
    private int slideRange() {
        // A 2000 px layout with a 204 px strip can slide 1796 px; a layout no taller than the
        // strip gives 0, and onTouchEvent then moves nothing.
        return Math.max(0, getHeight() - panelHeight);
    }

    private void moveTo(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        requestLayout();
        if (panelSlideListener != null && panel() != null) {
            panelSlideListener.onPanelSlide(panel(), slideOffset);
        }
    }

    private void settle(float offset) {
        // moveTo fires onPanelSlide first, then exactly one of expanded or collapsed follows; any
        // offset below 1 counts as collapsed.
        moveTo(offset);
        View panel = panel();
        if (panelSlideListener != null && panel != null) {
            if (slideOffset == 1f) {
                panelSlideListener.onPanelExpanded(panel);
            } else {
                panelSlideListener.onPanelCollapsed(panel);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (getChildCount() > 0) {
            getChildAt(0).measure(exactWidth, MeasureSpec.makeMeasureSpec(Math.max(0, height - panelHeight), MeasureSpec.EXACTLY));
        }
        if (panel() != null) {
            // The panel is full height even when collapsed; the part below the strip is laid out
            // past the bottom edge.
            panel().measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, width, main.getMeasuredHeight());
        }
        View panel = panel();
        if (panel != null) {
            // With height 2000 and strip 204: offset 0 puts the top at 1796, offset 0.5 at 898,
            // offset 1 at 0.
            int top = height - panelHeight - (int) (slideOffset * Math.max(0, height - panelHeight));
            panel.layout(0, top, width, top + panel.getMeasuredHeight());
        }
    }

    private boolean onPanel(MotionEvent ev) {
        View panel = panel();
        // Uses the panel's current top, so when collapsed only the strip counts, and when expanded
        // the whole layout does.
        return panel != null && ev.getY() >= panel.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                // Recorded here because once the gesture is intercepted, onTouchEvent gets the
                // moves but never this down event.
                downOffset = slideOffset;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Needs a move beyond the slop while the finger is over the panel; smaller moves
                // stay with the children.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && onPanel(ev)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int range = slideRange();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                // Reached only when no child took the down; the gesture is claimed only if it
                // started on the panel.
                return onPanel(ev);
            case MotionEvent.ACTION_MOVE:
                if (range > 0) {
                    // Moving up raises the offset: from collapsed, 898 px up on a 1796 px range
                    // gives 0.5.
                    moveTo(downOffset + (downY - ev.getY()) / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to the nearer end: 0.5 and above expands, below that collapses.
                settle(slideOffset >= 0.5f ? 1f : 0f);
                return true;
            default:
                return true;
        }
    }
}
