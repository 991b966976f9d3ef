/*
 * Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh.layout.SmartRefreshLayout; the library is on
 * no registry), written from the app's calls. It hosts one content view (the first child that is neither a
 * header nor a footer), a RefreshHeader above it and a RefreshFooter below it. Pulling down past the header's
 * height and letting go starts a refresh (OnRefreshListener.onRefresh), pulling up past the footer's height
 * starts a load (OnLoadmoreListener.onLoadmore); finishRefresh / finishLoadmore end them. With auto load on,
 * a list scrolled to its end starts a load by itself.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Finger distance to spinner distance. */
    private static final float DRAG_RATE = 0.5f;
    /** Spring-back duration in ms. */
    private static final int REBOUND_DURATION = 250;

    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final int touchSlop;
    private final int defaultSpinnerHeight = DensityUtil.dp2px(60);

    private View contentView;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private boolean headerInitialized;
    private boolean footerInitialized;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean enableOverScrollBounce = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean loadmoreFinished;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private RefreshState state = RefreshState.None;
    /** Current pull: above 0 the header shows, below 0 the footer shows. */
    private int spinner;
    private float downX;
    private float downY;
    private boolean dragging;
    private ValueAnimator reboundAnimator;

    private final ViewTreeObserver.OnScrollChangedListener autoLoadmoreWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableAutoLoadmore && state == RefreshState.None && canLoadmore()
                    && canChildScroll(contentView, -1) && !canChildScroll(contentView, 1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // content added in code (not from XML)
        if (contentView == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)
                && (header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
            contentView = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoadmoreWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadmoreWatcher);
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (contentView != null && contentView.getVisibility() != GONE) {
            LayoutParams lp = contentView.getLayoutParams();
            contentView.measure(getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height));
            contentWidth = contentView.getMeasuredWidth();
            contentHeight = contentView.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentWidth + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY);
        if (header != null) {
            headerHeight = measureSpinnerView(header.getView(), innerWidth, header.getSpinnerStyle(), Math.max(spinner, 0));
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight, headerHeight);
            }
        } else {
            // With no header the pull height is a fixed 60dp and nothing is drawn above the
            // content, while SmartRefreshLayout puts in a default header of its own when none has
            // been set.
            headerHeight = defaultSpinnerHeight;
        }
        if (footer != null) {
            footerHeight = measureSpinnerView(footer.getView(), innerWidth, footer.getSpinnerStyle(), Math.max(-spinner, 0));
            if (!footerInitialized) {
                footerInitialized = true;
                footer.onInitialized(kernel, footerHeight, footerHeight);
            }
        } else {
            footerHeight = defaultSpinnerHeight;
        }
    }

    /** Measures a header/footer view; returns its own (unstretched) height. */
    private int measureSpinnerView(View view, int widthSpec, SpinnerStyle style, int pulled) {
        LayoutParams lp = view.getLayoutParams();
        int ownHeight;
        if (lp != null && lp.height > 0) {
            ownHeight = lp.height;
        } else {
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            ownHeight = view.getMeasuredHeight();
        }
        if (ownHeight <= 0) {
            ownHeight = defaultSpinnerHeight;
        }
        int shown = style == SpinnerStyle.Scale ? pulled : ownHeight;
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(shown, MeasureSpec.EXACTLY));
        return ownHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (contentView != null) {
            contentView.layout(left, top + spinner, left + contentView.getMeasuredWidth(),
                    top + spinner + contentView.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            if (header.getSpinnerStyle() == SpinnerStyle.Scale) {
                view.layout(left, top, left + view.getMeasuredWidth(), top + Math.max(spinner, 0));
            } else {
                view.layout(left, top + spinner - headerHeight, left + view.getMeasuredWidth(), top + spinner);
            }
        }
        if (footer != null) {
            View view = footer.getView();
            if (footer.getSpinnerStyle() == SpinnerStyle.Scale) {
                view.layout(left, bottom + Math.min(spinner, 0), left + view.getMeasuredWidth(), bottom);
            } else {
                view.layout(left, bottom + spinner, left + view.getMeasuredWidth(), bottom + spinner + footerHeight);
            }
        }
    }

    private void moveSpinner(int value) {
        spinner = value;
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        if (header != null && header.getSpinnerStyle() == SpinnerStyle.Scale) {
            header.getView().measure(innerWidth, MeasureSpec.makeMeasureSpec(Math.max(value, 0), MeasureSpec.EXACTLY));
        }
        if (footer != null && footer.getSpinnerStyle() == SpinnerStyle.Scale) {
            footer.getView().measure(innerWidth, MeasureSpec.makeMeasureSpec(Math.max(-value, 0), MeasureSpec.EXACTLY));
        }
        layoutChildren();
        invalidate();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading)) {
            // the content takes no touches while it is being refreshed / loaded
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pulls are found only by intercepting raw touch events here; SmartRefreshLayout also takes
     * part in nested scrolling as a nested-scrolling parent, which this layout does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return isEnabled() && (canRefresh() || canLoadmore());
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDragIfPulled(ev)) {
                    return true;
                }
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return dragging;
        }
    }

    /** Starts a drag once the finger moved more than the touch slop, vertically, towards a free edge. */
    private boolean startDragIfPulled(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        if (state != RefreshState.None || !isEnabled()) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if ((dy > 0 && canRefresh() && !canChildScroll(contentView, -1))
                || (dy < 0 && canLoadmore() && !canChildScroll(contentView, 1))) {
            dragging = true;
            // measure the pull from where the slop was passed
            downY += dy > 0 ? touchSlop : -touchSlop;
            if (reboundAnimator != null) {
                reboundAnimator.cancel();
            }
            return true;
        }
        return false;
    }

    private void drag(MotionEvent ev) {
        float dy = (ev.getY() - downY) * DRAG_RATE;
        if (dy > 0 && canRefresh()) {
            // The pull follows the finger linearly at DRAG_RATE and stops hard at twice the header
            // height, while SmartRefreshLayout damps the pull more the further it goes, up to a
            // larger multiple of the header height.
            int offset = (int) Math.min(dy, headerHeight * 2f);
            moveSpinner(offset);
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (header != null) {
                header.onPullingDown(offset / (float) headerHeight, offset, headerHeight, headerHeight);
                if (header.isSupportHorizontalDrag()) {
                    header.onHorizontalDrag(ev.getX() / Math.max(1, getWidth()), (int) ev.getX(), getWidth());
                }
            }
        } else if (dy < 0 && canLoadmore()) {
            int offset = (int) Math.min(-dy, footerHeight * 2f);
            moveSpinner(-offset);
            setState(offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            if (footer != null) {
                footer.onPullingUp(offset / (float) footerHeight, offset, footerHeight, footerHeight);
                if (footer.isSupportHorizontalDrag()) {
                    footer.onHorizontalDrag(ev.getX() / Math.max(1, getWidth()), (int) ev.getX(), getWidth());
                }
            }
        } else {
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    /** Whether any visible view from {@code view} down can still scroll in that direction (-1 up, 1 down). */
    private static boolean canChildScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canChildScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canRefresh() {
        return enableRefresh;
    }

    private boolean canLoadmore() {
        return enableLoadmore && !loadmoreFinished;
    }

    // ---------------------------------------------------------------- states

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, headerHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight);
        if (footer != null) {
            footer.onStartAnimator(this, footerHeight, footerHeight);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void animateSpinner(final int target) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        if (spinner == target) {
            return;
        }
        reboundAnimator = ValueAnimator.ofInt(spinner, target);
        reboundAnimator.setDuration(REBOUND_DURATION);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                moveSpinner(value);
                if (target == 0 && value > 0 && header != null) {
                    header.onReleasing(value / (float) headerHeight, value, headerHeight, headerHeight);
                } else if (target == 0 && value < 0 && footer != null) {
                    footer.onPullReleasing(-value / (float) footerHeight, -value, footerHeight, footerHeight);
                }
            }
        });
        reboundAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reboundAnimator = null;
            }
        });
        reboundAnimator.start();
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header, int width, int height) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        headerInitialized = false;
        addView(header.getView(), new LayoutParams(width, height));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        footerInitialized = false;
        addView(footer.getView(), new LayoutParams(width, height));
        if (loadmoreFinished) {
            footer.setLoadmoreFinished(true);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    /** Kept as set; this layout does not bounce the content past its edges in either case. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enable) {
        enableOverScrollBounce = enable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (footer != null) {
            footer.setLoadmoreFinished(finished);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = header != null ? header.onFinish(this, true) : 0;
            setState(RefreshState.None);
            postSpringBack(delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == RefreshState.Loading) {
            int delay = footer != null ? footer.onFinish(this, true) : 0;
            setState(RefreshState.None);
            postSpringBack(delay);
        }
        return this;
    }

    private void postSpringBack(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && !dragging) {
                    animateSpinner(0);
                }
            }
        }, Math.max(0, delay));
    }
}
