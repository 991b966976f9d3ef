/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library: a LinearLayout that
 * inflates one 56dp header row and reacts to the library's callbacks. As the user drags, the
 * library calls onStateChanged. Each handled state sets the title text and colour and switches the
 * progress bar between a static circle and a rotating loader. onFinish then picks the success or
 * failure text. The five text fields and spinnerStyle are the shared state, and setLoadingText or
 * setSpinnerStyle change what later callbacks and getters read.
 */
package com.dordator.spaceagent.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.spaceagent.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class RefreshHeader2 extends LinearLayout implements RefreshHeader {

    private View headerView;

    public RefreshHeader2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeader2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RefreshHeader2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public RefreshHeader2(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Every constructor calls initView exactly once; this one gets there through the
        // three-argument constructor with a zero default style attribute.
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.sa_no_color));
        // When this layout is taller than the row, the row sits at its bottom edge, centred
        // horizontally.
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        // Inflated without attaching, so the layout's own root params are not applied; addView
        // below sets full width and a 56dp height explicitly.
        headerView = LayoutInflater.from(context).inflate(R.layout.sa_refresh_header, this, false);
        titleText = (TextView) headerView.findViewById(R.id.textview_refresh);
        titleText.setVisibility(GONE);
        progressBar= (ProgressBar) headerView.findViewById(R.id.pbLoading);
        addView(headerView,LayoutParams.MATCH_PARENT,DisplayUtils.dpToPx(context, 56));
        // The minimum height matches the row height, but it is computed with the refresh library's
        // own dp conversion rather than DisplayUtils.
        setMinimumHeight(DensityUtil.dp2px(56));
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    /**
     * Drag progress is ignored: the header changes only on state transitions, not with each pixel
     * of pull.
     */
    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }
    /**
     * Any colours the refresh layout passes are ignored, and the row background is always reset to
     * the same colour resource.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        headerView.setBackgroundColor(getResources().getColor(R.color.sa_no_color));
    }

    /**
     * Returning this hands the whole LinearLayout, not only the inflated row, to the refresh
     * layout for measuring and placement.
     */
    @NonNull
    @Override
    public View getView() {
        return this;
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    /**
     * Translate unless setSpinnerStyle has replaced it.
     */
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }


    private AnimationDrawable loadingDrawable;

    /**
     * Only the text changes here; the progress drawable stays as Refreshing left it until the next
     * PullDownToRefresh or ReleaseToRefresh.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            titleText.setText(refreshSuccessText);
        } else {
            titleText.setText(refreshFailText);
        }
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Any other state matches no case and leaves text, colour and drawable unchanged.
        switch (newState) {
            case PullDownToRefresh:
                titleText.setText(pullDownText);
                titleText.setTextColor(getResources().getColor(R.color.sa_K50333333));
                // Resetting to the circle here undoes the rotating drawable left over from the
                // previous refresh.
                setCircleDrawable(progressBar);
                break;
            case Refreshing:
                titleText.setText(refreshingText);
                titleText.setTextColor(getResources().getColor(R.color.sa_K333333));
                // Only this state switches the bar to the rotating loader.
                start(progressBar);
                break;
            case ReleaseToRefresh:
                titleText.setTextColor(getResources().getColor(R.color.sa_K50333333));
                titleText.setText(releaseRefreshText);
                setCircleDrawable(progressBar);
                break;
        }
    }

    private TextView titleText;

    private ProgressBar progressBar;

    private ImageView imageView;

    private String refreshFailText = "刷新失败";
    private String refreshSuccessText = "刷新成功";
    private String refreshingText = "正在刷新";
    private String releaseRefreshText = "立即刷新";
    private String pullDownText = "下拉刷新";

    /**
     * Replaces all five strings with an alternate set and returns this for chaining; nothing
     * restores the first set, so reverting needs a new instance.
     */
    public RefreshHeader2 setLoadingText() {
        this.refreshFailText = "加载失败";
        this.refreshSuccessText = "加载成功";
        this.refreshingText = "正在加载";
        this.releaseRefreshText = "立即加载";
        this.pullDownText = "下拉加载";
        return this;
    }


    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    /**
     * Sets both the indeterminate and progress drawables, so the bar shows the rotating resource
     * in either mode; each call loads a fresh drawable from resources.
     */
    public void start(ProgressBar progress) {
        progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.sa_refresh_loading_rotate));
        progress.setProgressDrawable(getResources().getDrawable(R.drawable.sa_refresh_loading_rotate));
    }

    /**
     * Same pattern as start, with the static circle image; called for the pull-down and release
     * states.
     */
    public void setCircleDrawable(ProgressBar progress){
        progress.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.sa_refresh_load_circle));
        progress.setProgressDrawable(getResources().getDrawable(R.mipmap.sa_refresh_load_circle));
    }

    /**
     * Returns this for chaining; getSpinnerStyle reports the new value from then on.
     */
    public RefreshHeader2 setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.spinnerStyle = mSpinnerStyle;
        return this;
    }

}
