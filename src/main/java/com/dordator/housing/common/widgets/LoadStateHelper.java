/*
 * Builds or reuses a load-state overlay inside an Activity container and switches it between a
 * loading spinner, a message-and-icon state, and a server-error state. createWithHeight finds or
 * inflates the overlay root; the constructor's bindViews then caches its child views and registers
 * this helper as click listener for the state area and the call view. A tap on the state area
 * flips to loading and calls the retry listener. A tap on the call view runs callPhone, which
 * passes a closure to PermissionAspect, and the call dialog shows only if the advice proceeds it.
 * The join-point static part and the Permission annotation live in static fields shared by every
 * instance.
 */
package com.dordator.housing.common.widgets;

import android.Manifest;
import android.app.Activity;
import android.support.percent.PercentRelativeLayout;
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
import com.dordator.housing.common.utils.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * view 为main_content:
 * Loading state helper
 */

public class LoadStateHelper implements View.OnClickListener {

/**
 * Called from onClick after the overlay has already switched to the spinner.
 */
public interface OnRetryListener {
    public void onRetry();
}

/**
 * Built once by the static initializer and reused by callPhone for every instance.
 */
private static JoinPoint.StaticPart callStaticPart = null;
/**
 * Filled with callPhone's Permission annotation on the first call, then reused.
 */
private static Annotation callPermissionAnnotation;
/**
 * Optional caller view appended to the state container; showState shows or hides it per showExtra.
 */
private View extraView;
private PercentRelativeLayout rootLayout;
private LinearLayout loadContainer;
private RelativeLayout loadingLayout;
private TextView messageText;
private ImageView stateIcon;
private View error500View;
private View call400View;
private int defaultImageRes = 0;
/**
 * When false, taps on the state area start no retry; the call view still reacts.
 */
private boolean clickRetryEnabled = true;
private boolean showLoading = true;
private OnRetryListener retryListener;
/**
 * Package-visible so showCallPhoneTip can reach it; it hosts the call dialog and is checked
 * against BaseActivity in onClick.
 */
Activity activity;

public void setClickRetryEnabled(boolean clickRetryEnabl) {
    clickRetryEnabled = clickRetryEnabl;
}

private LoadStateHelper(Activity activity, View rootView, View extraView, OnRetryListener listener, boolean showLoading) {
    this.activity = activity;
    retryListener = listener;
    // Must be set before bindViews, which reads showLoading to choose the spinner's first
    // visibility.
    this.showLoading = showLoading;
    bindViews(rootView, extraView);
}

/**
 * Same as createWithHeight with height 0, so a new overlay fills the container, and with no extra
 * view.
 */
public static LoadStateHelper create(Activity activity, OnRetryListener listener, int containerId, boolean showLoading) {
    return LoadStateHelper.createWithHeight(activity, listener, containerId, showLoading, 0, null);

}

public static LoadStateHelper createWithView(Activity activity, OnRetryListener listener, int containerId, boolean showLoading, View extraView) {
    return LoadStateHelper.createWithHeight(activity, listener, containerId, showLoading, 0, extraView);

}

/**
 * Example: height 300 adds a new overlay 300 px tall at full width, while height 0 or less fills
 * the container; if the container already holds a view with id root, that view is reused and
 * height is ignored. The container must be a ViewGroup.
 */
public static LoadStateHelper createWithHeight(Activity activity, OnRetryListener listener, int containerId, boolean showLoading, int height, View extraView) {
    View rootView = activity.findViewById(containerId).findViewById(R.id.root);
    if (rootView == null) {
        // Inflated with the application context and no parent, then attached to the container just
        // below.
        rootView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.c_load_state, null);
        if (height > 0) {
            ((ViewGroup) activity.findViewById(containerId)).addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            ((ViewGroup) activity.findViewById(containerId)).addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    return new LoadStateHelper(activity, rootView, extraView, listener, showLoading);
}

protected void bindViews(View rootView, View extraView) {
    this.extraView = extraView;
    // When rootView is the overlay itself, findViewById matches its own id, so rootLayout is
    // rootView.
    rootLayout = (PercentRelativeLayout) rootView.findViewById(R.id.root);
    loadContainer = (LinearLayout) rootView.findViewById(R.id.loadContainer);
    loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
    stateIcon = (ImageView) rootView.findViewById(R.id.ivLoad);
    messageText = (TextView) rootView.findViewById(R.id.tvLoad);
    error500View = rootView.findViewById(R.id.view_state500);
    call400View = rootView.findViewById(R.id.tv_call_400);
    // As a child of the state container, the extra view is hidden whenever that container is
    // hidden.
    if (extraView != null) {
        loadContainer.addView(extraView);
    }
    if (showLoading) {
        loadingLayout.setVisibility(View.VISIBLE);
    } else {
        loadingLayout.setVisibility(View.GONE);
    }
    if (defaultImageRes != 0) {
        loadingLayout.setVisibility(View.GONE);
        loadContainer.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(defaultImageRes);
    }
    // Both views report to onClick, which tells them apart by id.
    loadContainer.setOnClickListener(this);
    call400View.setOnClickListener(this);
}

@Override
public void onClick(View view) {
    // The call view reacts only when the host is a BaseActivity; otherwise the tap is ignored.
    if (view.getId() == R.id.tv_call_400) {
        if (activity instanceof BaseActivity) {
            callPhone();
        }
    } else if (retryListener != null && clickRetryEnabled) {
        // Visibility flips before onRetry, so a state the listener sets synchronously is not
        // overwritten.
        loadingLayout.setVisibility(View.VISIBLE);
        loadContainer.setVisibility(View.GONE);
        retryListener.onRetry();
    }
}

private static void initStaticParts() {
    Factory factory = new Factory("C_LoadStateHelper.java", LoadStateHelper.class);
    // Builds the join point for callPhone(), just as SaLoadStateHelper does.
    callStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "callPhone", "com.dordator.housing.common.widgets.c", "", "", "", "void"), 130);
}

/**
 * Reached from LoadStateCallPhoneClosure.run when the advice proceeds; shows the call dialog on
 * the helper's activity with two string resources, boxed as Integer.
 */
static final void showCallPhoneTip(LoadStateHelper helper, JoinPoint callPhoneJoinPoint) {
    UiUtils.buildCallDialog(helper.activity, Integer.valueOf(R.string.c_service_show_tel),
            Integer.valueOf(R.string.c_service_tel));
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
        // The closure state {this, joinPoint} is what LoadStateCallPhoneClosure.run unpacks;
        // linking gives the ProceedingJoinPoint the advice proceeds on.
        ProceedingJoinPoint linkClosureAndJoinPoint = new LoadStateCallPhoneClosure(new Object[]{this, shadowjoinPoint}).linkClosureAndJoinPoint(69648);
        Annotation annotation = callPermissionAnnotation;
        // The reflective lookup happens only while the static cache is empty.
        if (annotation == null) {
            annotation = LoadStateHelper.class.getDeclaredMethod("callPhone", new Class[0]).getAnnotation(Permission.class);
            callPermissionAnnotation = annotation;
        }
        // The advice receives the join point and the annotation's permission, rationale and denied
        // texts; the dialog appears only if it proceeds the join point.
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
    // A null message uses the default loading string; an empty string is shown as is.
    if (message != null) {
        messageText.setText(message);
    } else {
        messageText.setText(R.string.c_isLoading);
    }

    // resId 0 switches to the spinner; any other value only swaps the icon and leaves visibilities
    // unchanged.
    if (resId == 0) {
        loadContainer.setVisibility(View.GONE);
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
    loadContainer.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.VISIBLE);
}

/**
 * 显示默认状态视图(默认图片)
 */
public void showDefaultState() {
    // Shows the default failure text and the no-network icon, with the extra view hidden.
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

/**
 * Hides the server-error view first, so it does not linger from an earlier showServerError.
 */
public void showState(String message, int imageId, boolean showExtra) {
    error500View.setVisibility(View.GONE);
    rootLayout.setVisibility(View.VISIBLE);

    messageText.setVisibility(View.VISIBLE);
    // Only null falls back to the default reload-failure string; an empty message is set as is.
    if (message != null) {
        messageText.setText(message);
    } else {
        messageText.setText(R.string.c_msg_load_fail_reclick);
    }

    // Example: imageId 0 sets the bundled no-network icon directly; a nonzero id is loaded into
    // stateIcon through GlideImageLoader2.
    if (stateIcon != null) {
        loadContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (imageId == 0) {
            stateIcon.setImageResource(R.mipmap.c_not_network);
        } else {
            GlideImageLoader2.getInstance().loadResource(rootLayout.getContext(), imageId, stateIcon);
        }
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
    // Hides the message text and the extra view, so the state area shows only the error view and
    // the api-error icon.
    if (extraView != null) {
        extraView.setVisibility(View.GONE);
    }
    error500View.setVisibility(View.VISIBLE);
    rootLayout.setVisibility(View.VISIBLE);
    messageText.setVisibility(View.GONE);

    if (stateIcon != null) {
        loadContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        stateIcon.setImageResource(R.mipmap.c_bg_api_error);
    }
}

/**
 * 隐藏所有子视图
 */
public void hideContent() {
    // Hiding the root hides every child, spinner included, without changing the children's own
    // visibilities.
    rootLayout.setVisibility(View.GONE);
}

/**
 * 重新加载侦听器
 *
 * @return OnRetryListener
 */
public OnRetryListener getRetryListener() {
    return retryListener;
}

/**
 * Passing null turns off retry on tap.
 */
public void setRetryListener(OnRetryListener retryListener) {
    this.retryListener = retryListener;
}

// 原样抛出受检异常而不包装
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The method never returns normally; the RuntimeException return type only lets callers write
    // throw sneakyThrow(...) so the compiler sees the path end.
    throw (T) thrown;
}
}
