/*
 * A ViewGroup with a header container and a footer container added in the constructor, plus the
 * first other child as the scroll target. A pull starts when the target cannot scroll further up
 * and the finger has moved down past the touch slop; a push works the same way upward.
 * onTouchEvent turns half the finger distance into pullOffset or pushOffset and requests layout,
 * and onLayout slides the header, footer and target by those offsets. Releasing past the header or
 * footer height enters refreshing or loading-more, which holds the offset and blocks new drags
 * until the caller turns it off.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载的容器：包住一个可滚动的内容视图，内容到顶时下拉露出头部，
 * 到底时上拉露出底部；拉过头部/底部的高度后松手即开始刷新/加载，由 setRefreshing(false) /
 * setLoadMore(false) 结束。未设置头部时用一个圆形进度条作头部。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * 下拉刷新的回调
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        /**
         * 下拉的距离（像素）
         */
        void onPullDistance(int distance);

        /**
         * 松手是否会刷新
         */
        void onPullEnable(boolean enable);
    }

    /**
     * 上拉加载的回调
     */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushEnable(boolean enable);

        void onPushDistance(int distance);
    }

    /**
     * 手指移动距离与头部/底部露出距离之比
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * While either flag is set, interception returns false, so the content keeps getting its
     * touches and no new drag starts.
     */
    protected boolean refreshing;
    protected boolean loadingMore;
    protected boolean pullDownEnabled = true;
    protected boolean pullUpEnabled = true;

    private boolean targetScrollWithLayout = true;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;

    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    private final ProgressBar defaultProgress;
    private View target;

    private final int touchSlop;
    private float downY;
    /**
     * The drag direction is chosen once per gesture; pull is checked first, and both flags are
     * cleared on down.
     */
    private boolean pulling;
    private boolean pushing;
    /**
     * 头部露出的高度
     */
    private int pullOffset;
    /**
     * 底部露出的高度
     */
    private int pushOffset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        defaultProgress = new ProgressBar(context);
        // The default head is a 40dp progress bar centred in the header container.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = android.view.Gravity.CENTER;
        headerContainer.addView(defaultProgress, lp);
        // The header goes in at index 0 and the footer at 1, so children inflated from layout come
        // after them; getTarget skips both.
        addView(headerContainer);
        addView(footerContainer);
    }

    public void setHeaderView(View header) {
        if (header == null) {
            return;
        }
        // This removes the default progress bar, so the circle colour setters no longer change
        // what is shown.
        headerContainer.removeAllViews();
        headerContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View footer) {
        if (footer == null) {
            return;
        }
        footerContainer.removeAllViews();
        footerContainer.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 内容视图是否随下拉一起移动
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushLoadMoreListener = listener;
    }

    public void setDefaultCircleBackgroundColor(int color) {
        defaultProgress.setBackgroundColor(color);
    }

    public void setDefaultCircleProgressColor(int color) {
        defaultProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 设置刷新状态；false 时收起头部
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Refreshing holds the header's full measured height, which is 0 before the first measure
        // pass; false collapses it to 0.
        pullOffset = refreshing ? headerContainer.getMeasuredHeight() : 0;
        requestLayout();
    }

    /**
     * 设置加载状态；false 时收起底部
     */
    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        pushOffset = loadMore ? footerContainer.getMeasuredHeight() : 0;
        requestLayout();
    }

    private View getTarget() {
        // Found once and then cached for every later measure, layout and touch.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerContainer && child != footerContainer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the header and footer take their natural height, while the target gets
        // exactly this layout's size.
        int wrapHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerContainer.measure(exactWidth, wrapHeight);
        footerContainer.measure(exactWidth, wrapHeight);
        View child = getTarget();
        if (child != null) {
            child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int headerHeight = headerContainer.getMeasuredHeight();
        // The header sits above the top edge until pulled. With an 80px header and 30px pulled it
        // spans -50 to 30.
        headerContainer.layout(0, pullOffset - headerHeight, width, pullOffset);
        int footerHeight = footerContainer.getMeasuredHeight();
        // With pushOffset 0 the footer starts at the bottom edge and is hidden below it.
        footerContainer.layout(0, height - pushOffset, width, height - pushOffset + footerHeight);
        View child = getTarget();
        if (child != null) {
            // The target moves down by the pull offset only when targetScrollWithLayout is set,
            // and always moves up by the push offset.
            int top = (targetScrollWithLayout ? pullOffset : 0) - pushOffset;
            child.layout(0, top, width, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getTarget();
        if (!isEnabled() || child == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                pushing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) false means the content is at its top; the strict
                // comparison needs movement beyond the slop, not equal to it.
                if (dy > touchSlop && pullDownEnabled && !child.canScrollVertically(-1)) {
                    pulling = true;
                } else if (dy < -touchSlop && pullUpEnabled && !child.canScrollVertically(1)) {
                    pushing = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return pulling || pushing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling && !pushing) {
            // Covers touches no child consumed. Down returns true while idle so that moves arrive
            // here, and each move reruns the intercept check until a drag starts.
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(ev)) {
                return ev.getActionMasked() == MotionEvent.ACTION_DOWN && !refreshing && !loadingMore;
            }
        }
        int headerHeight = headerContainer.getMeasuredHeight();
        int footerHeight = footerContainer.getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from the down position, so the offset includes the slop distance;
                // Math.max clamps it at 0 when the finger moves back past the start.
                float dy = (ev.getY() - downY) * DRAG_RATE;
                if (pulling) {
                    pullOffset = (int) Math.max(0, dy);
                    if (pullRefreshListener != null) {
                        pullRefreshListener.onPullDistance(pullOffset);
                        // Reported on every move: true once the offset reaches the header height,
                        // meaning a release now would refresh.
                        pullRefreshListener.onPullEnable(pullOffset >= headerHeight);
                    }
                } else {
                    pushOffset = (int) Math.max(0, -dy);
                    if (pushLoadMoreListener != null) {
                        pushLoadMoreListener.onPushDistance(pushOffset);
                        pushLoadMoreListener.onPushEnable(pushOffset >= footerHeight);
                    }
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel collapses the head even past the threshold; only a real release can
                // trigger.
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulling) {
                    pulling = false;
                    if (release && pullOffset >= headerHeight) {
                        // Snaps to the full header height and then calls onRefresh; the caller
                        // must later call setRefreshing(false) to collapse it and allow drags
                        // again.
                        setRefreshing(true);
                        if (pullRefreshListener != null) {
                            pullRefreshListener.onRefresh();
                        }
                    } else {
                        setRefreshing(false);
                    }
                } else {
                    pushing = false;
                    if (release && pushOffset >= footerHeight) {
                        setLoadMore(true);
                        if (pushLoadMoreListener != null) {
                            pushLoadMoreListener.onLoadMore();
                        }
                    } else {
                        setLoadMore(false);
                    }
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without changing any offset.
                return true;
        }
    }
}
