/*
 * Supplies the pull-to-refresh header for a SmartRefreshLayout: a LinearLayout that inflates
 * sa_refresh_header and shows a status line and a progress spinner, bottom-centred in a 56 dp
 * strip. The refresh layout drives it through onStateChanged, which swaps the text, its colour and
 * the spinner drawable for the pulling, release-ready and refreshing states, and through onFinish,
 * which shows the success or failure text. The prompt strings are plain fields read on each state
 * change, so setLoadingTexts must run before those callbacks to change what is shown.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    /** 整个Header视图 **/
    private View headerView;
    private ImageView imageView;
    /** 下拉刷新上"刷新"的提示文字 **/
    private TextView titleText;
    private ProgressBar progressBar;
    /**
     * Returned from getSpinnerStyle; Translate unless setSpinnerStyle replaces it.
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /************ 文字提示 ************/
    /** 刷新失败 **/
    private String refreshFailedText = "刷新失败";
    /** 刷新完成 **/
    private String refreshSuccessText = "刷新成功";
    /** 刷新中... **/
    private String refreshingText = "正在刷新";
    /** 释放以刷新 **/
    private String readyToRefreshText = "立即刷新";
    /** 下拉以刷新 **/
    private String pullDownText = "下拉刷新";

    //加载下拉动画帧的集合
    private AnimationDrawable animationDrawable;
    public RefreshHeader(@NonNull Context context) {
        super(context);
        this.initView(context);
    }

    public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }

    public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0 so initView runs once through the three-argument
        // constructor.
        this(context, attrs, 0);
    }
    private void initView(Context context){
        this.setBackgroundColor(getResources().getColor(R.color.sa_no_color));
        this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //初始化内部视图
        this.headerView = LayoutInflater.from(context).inflate(R.layout.sa_refresh_header, this, false);
        titleText = (TextView)headerView.findViewById(R.id.textview_refresh);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pbLoading);
        this.addView(this.headerView, LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 56));
        /** 设置SmartRefreshLayout的Head的最小高度 **/
        this.setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(56.0F));
    }

    /**
     * The header ignores drag distance; its text and spinner change only through onStateChanged
     * and onFinish.
     */
    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onInitialized(com.scwang.smartrefresh.layout.api.RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Only the text changes on finish; the spinner keeps its last drawable.
        if(success)
            this.titleText.setText(refreshSuccessText);
        else
            this.titleText.setText(refreshFailedText);
        // The return value is the delay in milliseconds the refresh layout waits before closing
        // the header, so 0 closes it right away.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    @NonNull
    public View getView() {
        // The header itself is the view the refresh layout places.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return this.spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The colors passed in are ignored, and the inflated view's background is set back to
        // sa_no_color.
        this.headerView.setBackgroundColor(getResources().getColor(R.color.sa_no_color));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and any other state leave the text and spinner as they were.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                this.titleText.setText(pullDownText);
                this.titleText.setTextColor(getResources().getColor(R.color.sa_K50333333));
                this.showCircleLoading(progressBar);
                break;
            case Refreshing:
                this.titleText.setText(refreshingText);
                this.titleText.setTextColor(getResources().getColor(R.color.sa_K333333));
                this.start(progressBar);
                break;
            case ReleaseToRefresh:
                this.titleText.setTextColor(getResources().getColor(R.color.sa_K50333333));
                this.titleText.setText(readyToRefreshText);
                this.showCircleLoading(progressBar);
                break;
            default:
                break;
        }
    }
    public void start(ProgressBar progressBar){
        // Both the indeterminate and the progress drawable get the same resource, so the spinner
        // looks the same in either mode.
        progressBar.setIndeterminateDrawable(
                getResources().getDrawable(R.drawable.sa_refresh_loading_rotate));
        progressBar.setProgressDrawable(
                getResources().getDrawable(R.drawable.sa_refresh_loading_rotate));
    }
    public void showCircleLoading(ProgressBar progressBar){
        progressBar.setIndeterminateDrawable(
                getResources().getDrawable(R.mipmap.sa_refresh_load_circle));
        progressBar.setProgressDrawable(
                getResources().getDrawable(R.mipmap.sa_refresh_load_circle));
    }

    /**
     * Switches all five prompts to the loading wording and returns this for chaining; the finished
     * text changes on the next onFinish, the others on the next state change.
     */
    public RefreshHeader setLoadingTexts(){
        this.refreshFailedText = "加载失败";
        this.refreshSuccessText = "加载成功";
        this.refreshingText = "正在加载";
        this.readyToRefreshText = "立即加载";
        this.pullDownText = "下拉加载";
        return this;
    }

    /** 设置是 Translate移动，还是 Scale拉伸 **/
    public RefreshHeader setSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.spinnerStyle = spinnerStyle;
        return this;
    }


}
