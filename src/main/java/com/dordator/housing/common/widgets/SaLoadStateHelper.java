/*
 * Builds or reuses a load-state overlay inside an Activity container and switches it between a
 * spinner, an empty/error state with optional title, message and icon, and a server-error state.
 * createWithHeight finds or inflates the overlay root; bindViews caches its child views and
 * registers this helper for taps on the empty area and the call view. A tap on the empty area
 * flips to the spinner and calls the reload listener. A tap on the call view runs callPhone, which
 * passes a SaLoadStateCallPhoneClosure to PermissionAspect. Only if the advice proceeds is
 * showCallPhoneTip reached, and it opens the confirm dialog when the host is a BaseActivity.
 * showState and showStateMessage all funnel into showError.
 */
package com.dordator.housing.common.widgets;

import android.Manifest;
import android.app.Activity;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.housing.common.R;
import com.dordator.housing.common.aspect.PermissionAspect;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.BaseActivity;
import com.dordator.housing.common.utils.DialogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * view 为main_content:
 * Loading state helper
 */

public class SaLoadStateHelper implements View.OnClickListener {

    /**
     * Called from onClick after the overlay has switched to the spinner.
     */
    public interface OnReloadListener {
        void onReload();
    }

    /**
     * Shared by all instances; set once by the static initializer and read by every callPhone.
     */
    private static JoinPoint.StaticPart callStaticPart = null;
    /**
     * Holds callPhone's Permission annotation after the first call.
     */
    private static Annotation callPermissionAnnotation;
    /**
     * Optional caller view appended to the empty layout; showError shows or hides it per
     * showExtra.
     */
    private View extraView;
    private PercentRelativeLayout rootLayout;
    private LinearLayout emptyLayout;
    private RelativeLayout loadingLayout;
    /**
     * Visible only when showError gets a non-empty title or showServerError sets its fixed one.
     */
    private TextView titleText;
    private TextView messageText;
    private ImageView stateIcon;
    private View error500View;
    private View call400View;
    private int defaultImageRes = 0;
    /**
     * When false, taps on the empty area start no reload; the call view still reacts.
     */
    private boolean clickRetryEnabled = true;
    private boolean showLoading = true;
    private OnReloadListener reloadListener;
    /**
     * Package-visible so showCallPhoneTip can host the dialog on it.
     */
    Activity activity;

    public void setClickRetryEnabled(boolean clickRetryEnabl) {
        this.clickRetryEnabled = clickRetryEnabl;
    }

    private SaLoadStateHelper(Activity activity, View rootView, View extraView, OnReloadListener listener, boolean showLoading) {
        this.activity = activity;
        reloadListener = listener;
        // Must be set before bindViews, which reads showLoading for the spinner's first
        // visibility.
        this.showLoading = showLoading;
        bindViews(rootView, extraView);
    }

    public static SaLoadStateHelper create(Activity activity, OnReloadListener listener, int containerId, boolean showLoading) {
        // Same as createWithHeight with height 0 and no extra view.
        return SaLoadStateHelper.createWithHeight(activity, listener, containerId, showLoading, 0, null);

    }

    public static SaLoadStateHelper createWithView(Activity activity, OnReloadListener listener, int containerId, boolean showLoading, View extraView) {
        return SaLoadStateHelper.createWithHeight(activity, listener, containerId, showLoading, 0, extraView);

    }

    /**
     * Example: height 300 adds a new overlay 300 px tall at full width, while 0 or less fills the
     * container; an existing view with id root in the container is reused and height is ignored.
     * The container must be a ViewGroup.
     */
    public static SaLoadStateHelper createWithHeight(Activity activity, OnReloadListener listener, int containerId, boolean showLoading, int height, View extraView) {
        View rootView = activity.findViewById(containerId).findViewById(R.id.root);
        if (rootView == null) {
            // Inflated from c_sa_load_state with the application context and no parent, then
            // attached below.
            rootView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.c_sa_load_state, null);
            if (height > 0) {
                ((ViewGroup) activity.findViewById(containerId)).addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            } else {
                ((ViewGroup) activity.findViewById(containerId)).addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return new SaLoadStateHelper(activity, rootView, extraView, listener, showLoading);
    }

    protected void bindViews(View rootView, View extraView) {
        this.extraView = extraView;
        // When rootView is the overlay itself, findViewById matches its own id, so rootLayout is
        // rootView.
        rootLayout = (PercentRelativeLayout) rootView.findViewById(R.id.root);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_state_empty);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
        stateIcon = (ImageView) rootView.findViewById(R.id.iv_state);
        titleText = (TextView) rootView.findViewById(R.id.tv_state_title);
        messageText = (TextView) rootView.findViewById(R.id.tv_state_message);
        error500View = rootView.findViewById(R.id.view_state500);
        call400View = rootView.findViewById(R.id.ll_call_400);
        if (extraView != null) {
            // As a child of emptyLayout, the extra view is hidden whenever that layout is hidden.
            emptyLayout.addView(extraView);
        }
        if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
        if (defaultImageRes != 0) {
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(defaultImageRes);
        }
        // Both views report to onClick, which tells them apart by id.
        emptyLayout.setOnClickListener(this);
        call400View.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Here callPhone runs for any host; the BaseActivity check happens later, in
        // showCallPhoneTip.
        if (view.getId() == R.id.ll_call_400) {
            callPhone();
        } else if (reloadListener != null && clickRetryEnabled) {
            // Visibility flips before onReload, so a state the listener sets synchronously is not
            // overwritten.
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            reloadListener.onReload();
        }
    }

    /**
     * Builds the static join point that describes callPhone() for the permission aspect. It runs once,
     * from the static initializer.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("B_LoadStateHelper.java", SaLoadStateHelper.class);
        callStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "callPhone", "com.dordator.housing.common.widgets.a", "", "", "", "void"), 133);
    }

    /**
     * Reached from SaLoadStateCallPhoneClosure.run; a host that is not a BaseActivity gets no
     * dialog.
     */
    static final void showCallPhoneTip(SaLoadStateHelper helper, JoinPoint callPhoneJoinPoint) {
        if (helper.activity instanceof BaseActivity) {
            DialogUtils.createCallConfirmDialog(helper.activity, Integer.valueOf(R.string.c_service_show_tel),
                    Integer.valueOf(R.string.c_service_tel));
        }
    }

    static {
        // Runs when the class loads, so callStaticPart is set before any callPhone.
        initStaticParts();
    }

    // 方法名 "callPhone" 供下方 getDeclaredMethod 反射查找权限注解
    @Permission(permissions = Manifest.permission.CALL_PHONE, rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    public void callPhone() {
        try {
            // Join point with this helper as both this and target.
            JoinPoint shadowjoinPoint = Factory.makeJP(callStaticPart, this, this);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            // The state {this, joinPoint} is what SaLoadStateCallPhoneClosure.run unpacks; linking
            // gives the ProceedingJoinPoint the advice proceeds on.
            ProceedingJoinPoint linkClosureAndJoinPoint = new SaLoadStateCallPhoneClosure(new Object[]{this, shadowjoinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPermissionAnnotation;
            // The reflective lookup happens only while the static cache is empty.
            if (annotation == null) {
                annotation = SaLoadStateHelper.class.getDeclaredMethod("callPhone", new Class[0]).getAnnotation(Permission.class);
                callPermissionAnnotation = annotation;
            }
            // The advice gets the join point and the annotation's permission, rationale and denied
            // texts; the dialog path runs only if it proceeds the join point.
            aspectOf.aroundPermission(linkClosureAndJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 设置根视图颜色
     *
     * @param resId Color资源
     */
    public void setBackgroundColorRes(int resId) {
        // resId is a color resource id, resolved to an ARGB value through Resources.getColor.
        rootLayout.setBackgroundColor(rootLayout.getResources().getColor(resId));
    }

    /**
     * 设置根视图背景
     *
     * @param resId drawable资源
     */
    public void setBackgroundRes(int resId) {
        rootLayout.setBackgroundResource(resId);
    }

    /**
     * 当前根视图是否显示加载中
     *
     * @return is loading.
     */
    public boolean isLoading() {
        // False before views are bound, or when the spinner is GONE or INVISIBLE.
        return loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示加载中状态视图
     *
     * @param message Message tips
     * @param resId   Draw res id to indicate loading
     */
    public void showLoadingState(String message, int resId) {
        // Only null falls back to the loading string here; showError treats an empty string the
        // same way as null.
        if (message != null) {
            messageText.setText(message);
        } else {
            messageText.setText(R.string.c_isLoading);
        }

        // resId 0 switches to the spinner; any other value only swaps the icon and leaves
        // visibilities unchanged.
        if (resId == 0) {
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            stateIcon.setImageResource(resId);
        }
    }

    /**
     * 显示主要内容
     */
    public void showContent() {
        rootLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示默认状态视图(默认图片)
     */
    public void showDefaultState() {
        // Default reload-failure text, no-network icon, no title, extra view hidden.
        showState(null, 0, false);
    }

    /**
     * 显示状态视图
     *
     * @param message Message to tips
     */
    public void showStateMessage(String message, int imageId) {
        showState(message, imageId, false);
    }

    public void showState(String message, int imageId, boolean showExtra) {
        // A null title makes showError hide the title line.
        showError(null, message, imageId, showExtra);
    }

    /**
     * Example: showError(null, "", 0, true) hides the title, shows the default reload-failure text
     * and the no-network icon, and shows the extra view if one exists.
     */
    public void showError(String title, String message, int imageId, boolean showExtra) {
        rootLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // Hides the server-error view, so it does not linger from an earlier showServerError.
        error500View.setVisibility(View.GONE);

        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        messageText.setVisibility(View.VISIBLE);
        // An empty message also falls back to the default string, not only null.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        } else {
            messageText.setText(R.string.c_msg_load_fail_reclick);
        }

        // stateIcon has no null check here, so the layout must contain iv_state; 0 picks the
        // bundled no-network icon, and any other id goes through GlideImageLoader2.
        if (imageId == 0) {
            stateIcon.setImageResource(R.mipmap.c_not_network);
        } else {
            GlideImageLoader2.getInstance().loadResource(rootLayout.getContext(), imageId, stateIcon);
        }

        // The extra view follows showExtra only when one was supplied.
        if (extraView != null) {
            if (showExtra) {
                extraView.setVisibility(View.VISIBLE);
            } else {
                extraView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示服务器(api)错误提示
     */
    public void showServerError() {
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        rootLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        error500View.setVisibility(View.VISIBLE);
        // A server error always shows this fixed title and hides the message line.
        titleText.setText("请点击重试或致电客服");
        titleText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);

        // Only the icon changes here; the layout visibilities were already set above.
        if (stateIcon != null) {
            stateIcon.setImageResource(R.mipmap.c_bg_api_error);
        }
    }

    /**
     * 隐藏所有子视图
     */
    public void hideContent() {
        // Hiding the root hides every child without changing the children's own visibilities.
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 重新加载侦听器
     *
     * @return OnReloadListener
     */
    public OnReloadListener getReloadListener() {
        return reloadListener;
    }

    /**
     * Passing null turns off reload on tap.
     */
    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    // 原样抛出受检异常而不包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method never returns normally; the RuntimeException return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
