/*
 * Shows a web page whose URL arrives in the launching Intent under URL_KEY, with the toolbar title
 * taken from the page and a progress bar tracking the load. Before the first load the URL gets
 * three query parameters, and every load or reload first checks the network, falling back to a
 * retry message in the load-state helper. ActivityWebViewClient routes links: tel: links go to
 * callPhone, which runs dialPhone through PermissionAspect's around advice for the CALL_PHONE
 * permission, and the rest go to BaseWebViewClient. The back key walks the WebView history before
 * closing the activity.
 */
package com.dordator.spaceagent.operation.main.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.core.log.Logger;
import com.dordator.core.utils.NetworkUtils;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.aspect.PermissionAspect;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.utils.UrlParams;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.web.BaseWebViewClient;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.DefaultWebCmdHandler;
import com.ta.utdid2.device.UTDevice;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    public static final String URL_KEY = "url";
    public static final String TAG = "WebViewActivity";
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.loadingbar)
    ProgressBar loadingbar;

    private String url;

    private static JoinPoint.StaticPart callPhoneJoinPoint;
    private static Annotation callPhoneAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes callPhone(String url) returning void as a method-execution join point, so the
        // aspect receives a join point that reports callPhone's signature.
        Factory factory = new Factory("WebViewActivity.java", WebViewActivity.class);
        callPhoneJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callPhone", "com.dordator.spaceagent.operation.main.activity.WebViewActivity", "java.lang.String",
                        "url", "", "void"), 159);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_webview);
        ButterKnife.bind(this);
        setToolbar(toolbar);
        setTitle("", true);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }
        // url stays null when the Intent lacks the extra; initData passes it straight to
        // loadUrlWithParams, so initView must run first.
        url = getIntent().getStringExtra(URL_KEY);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * Called both when the network is unavailable and when a page fails; shows the retry message
     * in the load-state helper and clears the title.
     */
    private void onLocationFailed() {
        loadingDialog.showStateMessage(getString(R.string.sa_error_network_retry), 0);
        setTitle("", true);
    }

    @Override
    protected void initData() {
        // loadingDialog must exist before the load, because an offline device goes straight to
        // onLocationFailed, which uses it; the second argument routes the retry action to
        // onReload.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);

        loadUrlWithParams(url);
    }

    @Override
    protected void initListener() {
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new ActivityWebViewClient());
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title, true);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar and calls hideContent on the load-state helper; any lower
            // value shows the bar at that level, so 40 leaves it visible at 40.
            if (newProgress == 100) {
                loadingbar.setVisibility(View.GONE);
                loadingDialog.hideContent();

            } else {
                loadingbar.setVisibility(View.VISIBLE);
                loadingbar.setProgress(newProgress);
            }
        }
    };

    private class ActivityWebViewClient extends BaseWebViewClient {
        public ActivityWebViewClient() {
            setCallback(new DefaultWebCmdHandler(WebViewActivity.this, mWebView));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Starts true, so the offline and tel: branches both report the URL as handled and the
            // WebView does not load it; only the last branch takes the base client's answer.
            boolean handled = true;
            UrlParams.appendParam(UrlParams.appendParam(UrlParams.appendParam(url, "kjjevn", "androidb"),
                    "cityId", "" + CityPrefs.getSelectedCityId()), "did", UTDevice.getUtdid(context));
            // Checked before the tel: test, so a tel: link tapped while offline shows the retry
            // message instead of the dial dialog.
            if (!NetworkUtils.isNetworkAvailable(WebViewActivity.this)) {
                onLocationFailed();
            } else if (url.startsWith("tel:")) {
                WebViewActivity.this.callPhone(url);
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }

            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every page error ends in the retry message, and the retry action goes through
            // onReload.
            Logger.debug("webview %s", new Object[]{"onReceivedError"});
            onLocationFailed();
        }
    }


    // Runs dialPhone through PermissionAspect; the method is looked up by its name "callPhone" for the annotation.
    @Permission(
            permissions = Manifest.permission.CALL_PHONE,
            rationale = "请求拨打电话",
            denied = "请自行开启拨打电话权限")
    public void callPhone(String url) {
        try {
            // Packs this, url and the join point into state in the order CallPhoneCall.run casts
            // them, then lets aroundPermission decide whether the closure proceeds to dialPhone.
            JoinPoint joinPoint = Factory.makeJP(callPhoneJoinPoint, this, this, url);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, url, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CallPhoneCall(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhoneAnnotation;
            // The annotation is looked up by reflection only on the first call and reused after
            // that.
            if (annotation == null) {
                annotation = WebViewActivity.class.getDeclaredMethod("callPhone", String.class)
                        .getAnnotation(Permission.class);
                callPhoneAnnotation = annotation;
            }
            aspect.aroundPermission(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // Passes any Throwable from the aspect on unchanged, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    static final void dialPhone(final WebViewActivity activity, String param, JoinPoint joinPoint){
        // Removes every "tel:" from the URL and passes the result as both arguments of the confirm
        // dialog, so "tel:123" becomes "123" in both.
        DialogUtils.createCallConfirmDialog(activity.context, param.replace("tel:", ""), param.replace("tel:", ""));
    }

    @Override
    public void finish() {
        super.finish();
        SystemUtils.hideSoftInput(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        Logger.info(TAG, new Object[]{"onKeyDown keyCode:" + keyCode});
        // Back first steps through the WebView history, one page per press, and finishes only when
        // no earlier page remains; the key is always reported as handled, and other keys go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                if (!mWebView.canGoBack()) {
                }
            } else {
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onReload() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Reloads the current page instead of calling loadUrlWithParams again, so the query
            // parameters are not appended a second time.
            mWebView.reload();
        } else {
            onLocationFailed();
        }
    }

    private void loadUrlWithParams(String url) {
        // Adds kjjevn, cityId and did in that order, each through UrlParams.appendParam, then
        // loads the result only when the network is available.
        url = UrlParams.appendParam(url, "kjjevn", "androidb");
        url = UrlParams.appendParam(url, "cityId", CityPrefs.getSelectedCityId() + "");
        url = UrlParams.appendParam(url, "did", UTDevice.getUtdid(context));
        if (NetworkUtils.isNetworkAvailable(this)) {
            mWebView.loadUrl(url);
        } else {
            onLocationFailed();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred type parameter lets a checked Throwable escape undeclared; the
        // RuntimeException return type is never produced and only lets callers write throw.
        throw (T) thrown;
    }
}
