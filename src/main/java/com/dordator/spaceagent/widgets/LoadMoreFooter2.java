/*
 * Load-more footer for SmartRefreshLayout, built from the sa_loadmore_footer layout. The layout
 * calls onStateChanged while the user pulls, onFinish when loading ends, and setLoadmoreFinished
 * when the data runs out. The state callbacks update the tip text's label and color, and switch
 * the progress bar between a static circle and a rotating drawable. The shared noMoreData flag
 * freezes both callbacks once it is set.
 */
package com.dordator.spaceagent.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Same footer as LoadMoreFooter, except the tip text starts hidden and the progress bar is hidden
 * while no more data is set.
 */
public class LoadMoreFooter2 extends LinearLayout implements RefreshFooter {

    private TextView tipText;
    private ImageView arrowIcon;
    private ProgressBar progressBar;

    /**
     * Written only by setLoadmoreFinished. While true, onStateChanged skips its switch and
     * onFinish returns 0 without touching the views.
     */
    protected boolean noMoreData = false;
    /**
     * Delay in milliseconds that onFinish hands back to the layout after a load that still has
     * more data.
     */
    protected int finishDelay = 500;
    private AnimationDrawable loadingAnimation;

    //底部的样式，默认为Translate
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    /**
     * State texts written into the tip text; setRefreshLabels swaps all three to refresh wording.
     */
    private String pullLabel = "上拉加载";
    private String loadingLabel = "正在加载";
    private String releaseLabel = "立即加载";

    private View footerView;

    public LoadMoreFooter2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreFooter2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public LoadMoreFooter2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public LoadMoreFooter2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Not attached during inflation; addView below attaches it with a match-parent width and a
        // 50 dp height.
        footerView = LayoutInflater.from(context).inflate(R.layout.sa_loadmore_footer, this, false);

        tipText = (TextView) footerView.findViewById(R.id.textview_loadmore);
        // Hidden from the start, and no method in this class makes it visible again. The label and
        // color updates below therefore land on a view that stays hidden.
        tipText.setVisibility(View.GONE);
        progressBar = (ProgressBar) footerView.findViewById(R.id.pbLoading);

        addView(footerView, -1, DisplayUtils.dpToPx(context,50));
        // Sets the outer layout's minimum height to 50 dp as well, using the library's density
        // helper.
        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50.0F));
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Ignores the supplied colors and applies the sa_no_color resource to the row on each
        // call.
        footerView.setBackgroundColor(getResources().getColor(R.color.sa_no_color));
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Once no more data is set, the views are left as setLoadmoreFinished arranged them, and 0
        // means the footer springs back without a pause.
        if (!noMoreData) {
            if (progressBar != null) {
                showCircleIndicator(progressBar);
            } else {
                start(progressBar);
            }
            if (success) {
                // These result texts are ClassicsFooter's static strings and ignore the label
                // fields.
                tipText.setText(ClassicsFooter.REFRESH_FOOTER_FINISH);
            } else {
                tipText.setText(ClassicsFooter.REFRESH_FOOTER_FAILED);
            }
            return finishDelay;//延迟500毫秒之后再弹回
        }
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Handles three states only; any other state leaves the views unchanged. Pulling and
     * release-to-load use the lighter color resource with the circle; Loading uses the darker
     * color with the rotating drawable.
     */
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            switch (newState) {
                case PullToUpLoad:
                    tipText.setText(pullLabel);
                    tipText.setTextColor(getResources().getColor(R.color.sa_K50333333));
                    showCircleIndicator(progressBar);
                    break;
                case Loading:
                    tipText.setText(loadingLabel);
                    tipText.setTextColor(getResources().getColor(R.color.sa_K333333));
                    start(progressBar);
                    break;
                case ReleaseToLoad:
                    tipText.setTextColor(getResources().getColor(R.color.sa_K50333333));
                    tipText.setText(releaseLabel);
                    showCircleIndicator(progressBar);
                    break;
            }
        }
    }

    @Override
    public void onPullingUp(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onPullReleasing(float percent, int offset, int height, int extendHeight) {

    }

    /**
     * Runs only when the flag changes. The progress bar is hidden once no more data is set and
     * shown again when the flag is cleared. Always returns true.
     */
    @Override
    public boolean setLoadmoreFinished(boolean noMoreData) {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                tipText.setText(ClassicsFooter.REFRESH_FOOTER_ALLLOADED);
            } else {
                // A fixed literal rather than pullLabel. The next PullToUpLoad state overwrites it
                // with pullLabel.
                tipText.setText("上拉加载");
            }
            if (progressBar != null) {
                showCircleIndicator(progressBar);
            } else {
                start(progressBar);
            }
            progressBar.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        }
        return true;
    }


    /**
     * 弹出加载动画
     */
    public void start(ProgressBar progressBar) {
        // Loading look: the rotating drawable is placed in both the indeterminate and the progress
        // slot.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.sa_refresh_loading_rotate));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.sa_refresh_loading_rotate));
    }

    /**
     * Idle look: the static circle mipmap is placed in both drawable slots of the bar.
     */
    public void showCircleIndicator(ProgressBar progressBar) {
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.sa_refresh_load_circle));
        progressBar.setProgressDrawable(getResources().getDrawable(R.mipmap.sa_refresh_load_circle));
    }

    /**
     * Affects only the pull, loading and release texts, and returns this for chaining.
     */
    public LoadMoreFooter2 setRefreshLabels() {
        this.pullLabel = "上拉刷新";
        this.loadingLabel = "正在刷新";
        this.releaseLabel = "立即刷新";
        return this;
    }

    /**
     * Stores the style that getSpinnerStyle hands to the refresh layout, and returns this for
     * chaining.
     */
    public LoadMoreFooter2 setSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.spinnerStyle = spinnerStyle;
        return this;
    }
}
