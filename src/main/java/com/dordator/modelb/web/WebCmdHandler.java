/*
 * Turns URLs from a web page into app actions: the URL host picks the action, and its query
 * parameters become arguments for a registered WebCallback. handleUrl and dispatchUrl parse the
 * string, require a callback and a scheme, then hand the Uri to dispatchAction, which maps each
 * known host to one callback method. setCallback must be called first; until then both entry
 * points return false and invoke nothing.
 */
package com.dordator.modelb.web;

import android.net.Uri;

import com.dordator.core.utils.NumberUtils;

/**
 * Description: 处理H5和App沟通用的scheme消息.支持注册一个Callback来分发scheme中的消息.
 */
public class WebCmdHandler implements WebConstants {
    public static final String TAG = "WebCmdHandler";

    /**
     * Stays null until setCallback; dispatchAction calls it without a null check, so it relies on
     * its callers checking.
     */
    private WebCallback callback;

    public WebCmdHandler() {
    }

    /**
     * Returns this so a new handler can be built and configured in one expression.
     */
    public WebCmdHandler setCallback(WebCallback callback) {
        this.callback = callback;
        return this;
    }

    /***
     * @param url url to handle
     * @return true if a callback is set and the URL scheme is SCHEME, otherwise false
     */
    public boolean handleUrl(String url) {
        boolean ret = false;
        Uri uri = Uri.parse(url);
        // The result only reports that the scheme matched, so an unknown host still yields true
        // even though dispatchAction returned false.
        if (callback != null && uri.getScheme() != null && uri.getScheme().equals(SCHEME)) {
            dispatchAction(uri);
            ret = true;
        }
        return ret;
    }

    public boolean handleUrlDefault(String url) {
        // Routes URLs with another scheme through dispatchAction by host; the open mode is not
        // read on that path.
        return dispatchUrl(url, ROUTE_TYPE_WEB, OPEN_MODE_SYSTEM);
    }

    public boolean dispatchUrl(String url, int routeType, int openMode) {
        boolean ret = false;
        Uri uri = Uri.parse(url);
        if (callback != null && uri.getScheme() != null) {
            if (uri.getScheme().equals(SCHEME)) {
                dispatchAction(uri);
                ret = true;
            } else {
                // Any other routeType, or an ROUTE_TYPE_APP call whose openMode matches neither
                // constant, invokes nothing yet still returns true.
                switch (routeType) {
                    //App内部跳转
                    case ROUTE_TYPE_APP:
                        if (openMode == OPEN_MODE_SYSTEM) {
                            callback.openPushLink(url);
                        } else if (openMode == OPEN_MODE_INTERNAL) {
                            callback.openUrl(url);
                        }
                        break;
                    //web内部跳转
                    case ROUTE_TYPE_WEB:
                        // Unlike the scheme branch, this returns dispatchAction's own result, so
                        // an unknown host gives false.
                        return dispatchAction(uri);
                }
                ret = true;
            }
        }
        return ret;
    }

    public boolean dispatchAction(Uri uri) {
        if (uri.getHost() == null) return false;
        switch (uri.getHost()) {
            case ProjectList.ACTION:
                int typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectList.TYPE_ID));
                int place3 = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectList.PLACE3));
                callback.openProjectList(typeId, place3);
                break;
            case SpaceList.ACTION:
                typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(SpaceList.TYPE_ID));
                // Space lists reuse the project list callback with 0 in place of the place3 value.
                callback.openProjectList(typeId, 0);
                break;
            case ProjectDetail.ACTION:
                typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectDetail.TYPE_ID));
                int id = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectDetail.ID));
                // Only type id 1 opens a detail: type id 1 with id 42 calls openProjectDetail(42),
                // while type id 2 does nothing but still returns true.
                if (typeId == 1) {
                    callback.openProjectDetail(id);
                }
                break;
            case SpaceDetail.ACTION:
                id = NumberUtils.parseIntSafe(uri.getQueryParameter(SpaceDetail.ID));
                typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(SpaceDetail.TYPE_ID));
                callback.openSpaceDetail(id, typeId);
                break;
            case GetuiPush.ACTION:
                String url = uri.getQueryParameter(GetuiPush.URL);
                callback.openPushLink(url);
                break;
            case Share.ACTION:
                String title = uri.getQueryParameter(Share.TITLE);
                String content = uri.getQueryParameter(Share.CONTENT);
                String imgUrl = uri.getQueryParameter(Share.IMG_URL);
                url = uri.getQueryParameter(Share.URL);
                callback.share(title, content, imgUrl, url);
                break;
            case OtherDeviceLogin.ACTION://登录冲突，其他设备登录
                callback.onOtherDeviceLogin();
                break;
            case CloseBrowser.ACTION://关闭浏览器
                callback.closeBrowser();
                break;
            case GoBackInBrowser.ACTION://浏览器内部跳转回前一个页面
                callback.goBack();
                break;
            case NewsList.ACTION://跳到新闻列表
                callback.openNewsList();
                break;
            default:
                // Unrecognised hosts return false without touching the callback.
                return false;
        }
        return true;
    }

}
