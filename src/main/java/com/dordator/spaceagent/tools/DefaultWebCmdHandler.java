/*
 * Carries out commands from a web page for the hosting activity, mostly by opening screens through
 * ActivityLauncher. Every command needs the activity. The WebView comes only from the two-argument
 * constructor and is used only by goBack, which walks the page history or else closes the activity
 * through closeBrowser.
 */
package com.dordator.spaceagent.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.web.WebCallback;
import com.dordator.spaceagent.operation.space.fragment.ShareFragment;

/**
 * 默认的web命令执行实现
 */
public class DefaultWebCmdHandler implements WebCallback {

    private Activity activity;
    private WebView webView;

    public DefaultWebCmdHandler(Activity activity) {
        this.activity = activity;
    }

    public DefaultWebCmdHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void openProjectList(int type, int inforId) {

    }

    @Override
    public void openPushLink(String pushUrl) {
        ActivityLauncher.openWebView(activity, pushUrl);
    }

    @Override
    public void openUrl(String url) {
        ActivityLauncher.openWebView(activity, url);
    }

    @Override
    public void openProjectDetail(int projectId) {
        ActivityLauncher.openProjectDetailById((Context) activity, projectId);
    }

    @Override
    public void openSpaceDetail(int spaceId, int spaceType) {
        ActivityLauncher.openSpaceDetail((Context) activity, spaceId, spaceType);
    }

    @Override
    public void openNewsList() {

    }

    @Override
    public void onOtherDeviceLogin() {
        // 调起原生的登陆提示框
        DialogUtils.handleErrorCode(activity, 2004, (SaLoadStateHelper) null);
    }

    @Override
    public void closeBrowser() {
        // instanceof is false for a null activity, so finish is called only on a real one.
        if (activity instanceof Activity) {
            activity.finish();
        }
    }

    @Override
    public void goBack() {
        // 返回前一个页面
        if (webView != null) {
            // Steps back one page when history exists and closes the screen when there is none;
            // without a WebView the command does nothing.
            if (webView.canGoBack()) {
                webView.goBack();
                if (!webView.canGoBack()) {
                    // 返回历史记录无果
                }
            } else {
                // 没有历史记录直接关闭
                closeBrowser();
            }
        }
    }

    @Override
    @Permission(permissions = Manifest.permission.READ_PHONE_STATE,
            rationale = "请求获取手机状态权限",
            denied = "请自行开启手机状态权限")
    public void share(String title, String content, String imgUrl, String linkUrl) {
        // Only a BaseBActivity supplies the fragment manager used here; for other activities the
        // request is ignored.
        if (activity instanceof BaseBActivity) {
            BaseBActivity baseActivity = (BaseBActivity) this.activity;
            ShareFragment fragment = new ShareFragment();
            // setShareData takes the link before the content, unlike this method's parameters, so
            // keep that argument order when editing.
            fragment.setShareData(title, linkUrl, content, imgUrl);
            fragment.show(baseActivity.getSupportFragmentManager(), "ShareFragment");
        }
    }

}
