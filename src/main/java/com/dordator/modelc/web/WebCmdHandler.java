/*
 * Turns URLs from a web page into calls on a WebCmdListener. A URL with the kjjc scheme is
 * dispatched by its host to one listener method, with query parameters parsed into ints or passed
 * on as strings. Other URLs are either left to the caller (handleUrl) or routed by a numeric type
 * (handleUrlWithType). A callback must be set first, since both entry methods return false without
 * one. The mode field gates extra analytics events for project lists, and some commands also
 * record events through MobclickAgent.
 */
package com.dordator.modelc.web;

import android.net.Uri;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.NumberUtils;
import com.dordator.modelc.constants.AppConstants;
import com.dordator.modelc.constants.TypeCodes;
import com.umeng.analytics.MobclickAgent;

public class WebCmdHandler implements WebCmd {

    private WebCmdListener callback;
    /**
     * Defaults to 0 and is set only by setCallbackWithMode. dispatchCommand compares it with
     * AppConstants.CODE_999, and it is unrelated to the mode argument of handleUrlWithType.
     */
    private int mode;
    public static final String TAG = "WebCmdHandler";
    
    public static final int DEFAULT_MODE = 1;

    /**
     * Returns this so setup can be chained, and leaves the mode field as it was.
     */
    public WebCmdHandler setCallback(WebCmdListener callback) {
        this.callback = callback;
        return this;
    }
    
    public WebCmdHandler setCallbackWithMode(WebCmdListener callback, int mode) {
        this.callback = callback;
        this.mode = mode;
        return this;
    }

    /**
     * Returns true for every kjjc URL, even one whose host names no command, because the result of
     * dispatchCommand is dropped. Any other scheme returns false, so the WebView loads it.
     */
    public boolean handleUrl(String urlString) {
        Uri uri = Uri.parse(urlString);
        if (callback == null || uri.getScheme() == null) {
            return false;
        }
        if (uri.getScheme().equals(KJJC_SCHEME)) {
            dispatchCommand(uri);
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Routes with type 2 and mode 1. The type 2 path never reads the mode argument, so only the
	 * host match decides the result.
	 */
	public boolean handleUrlWithDefaults(String urlString) {
        return handleUrlWithType(urlString, TYPE_2, DEFAULT_MODE);
    }

    /**
     * kjjc URLs are always dispatched. Other URLs are routed by type, and true is returned even
     * when the type matches no case; type 2 returns whether the host matched a command.
     */
    public boolean handleUrlWithType(String urlString, int type, int mode) {
        Uri uri = Uri.parse(urlString);
        if (callback == null || uri.getScheme() == null) {
            return false;
        }
        if (uri.getScheme().equals(KJJC_SCHEME)) {
            dispatchCommand(uri);
            return true;
        }
        switch (type) {
            case TYPE_1:
                // Mode 1 hands the whole URL to onPushLink and mode 2 to onNavigateUrl. Any other
                // mode calls nothing, yet the method still returns true below.
                if (mode == MODE_1) {
                    callback.onPushLink(urlString);
                } else if (mode == MODE_2) {
                    callback.onNavigateUrl(urlString);
                }
                break;
            case TYPE_2:
                // A non-kjjc URL reaches this host switch too; a host with no match is not handled.
                return dispatchCommand(uri);
            case TYPE_3:
                // The loadtype query is parsed to an int, so a URL with loadtype=1 calls
                // onLoadPage(url, 1).
                int loadType = NumberUtils.parseIntSafe(uri.getQueryParameter(LoadTypeCmd.LOAD_TYPE));
                callback.onLoadPage(urlString, loadType);
                break;
        }
        return true;
    }

    /**
     * Picks the command by host. A URI with no host, or a host that names no command, triggers
     * nothing and returns false.
     */
    public boolean dispatchCommand(Uri uri) {
        if (uri.getHost() == null) {
            return false;
        }
        // A switch on a String compares with equals, so the host's case must match the constants
        // exactly. This method expects the callback to be set; both handleUrl methods check for it
        // before calling here.
        switch (uri.getHost()) {
            case ProjectListCmd.PROJECT_LIST:
                int typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectListCmd.TYPE_ID));
                int place3 = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectListCmd.PLACE3));
                callback.onProjectList(typeId, place3);
                // Tests the mode field, not a parameter. For example, typeid=4 with mode 999 calls
                // onProjectList(4, place3) and then records event "504"; with mode 0 only the
                // callback runs.
                if (mode == AppConstants.CODE_999) {
                    switch (typeId) {
                        case AppConstants.TYPE_1:
                            MobclickAgent.onEvent(BaseApplication.getInstance(), TypeCodes.CODE_2B);
                            break;
                        case AppConstants.TYPE_4:
                            MobclickAgent.onEvent(BaseApplication.getInstance(), TypeCodes.CODE_504);
                            break;
                        case AppConstants.CODE_12:
                            MobclickAgent.onEvent(BaseApplication.getInstance(), TypeCodes.CODE_3);
                            break;
                        case AppConstants.CODE_15:
                            MobclickAgent.onEvent(BaseApplication.getInstance(), TypeCodes.CODE_5);
                            break;
                    }
                }
                break;
            case SpaceListCmd.SPACE_LIST:
                typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(SpaceListCmd.TYPE_ID));
                // spaceList reuses the project-list callback with place3 fixed at 0.
                callback.onProjectList(typeId, 0);
                break;
            case ProjectDetailCmd.PROJECT_DETAIL:
                typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectDetailCmd.TYPE_ID));
                int id = NumberUtils.parseIntSafe(uri.getQueryParameter(ProjectDetailCmd.ID));
                // Only typeid 1 and 4 lead to a callback. Any other typeid calls nothing but still
                // returns true.
                if (typeId == AppConstants.TYPE_1) {
                    callback.onProjectDetail(id);
                } else if (typeId == AppConstants.TYPE_4) {
                    callback.onProjectDetailById(id);
                }
                break;
            case SpaceDetailCmd.SPACE_DETAIL:
                id = NumberUtils.parseIntSafe(uri.getQueryParameter(SpaceDetailCmd.ID));
                typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(SpaceDetailCmd.TYPE_ID));
                callback.onSpaceDetail(id, typeId);
                break;
            case DelegationSearchCmd.DELEGATION_SEARCH:
                // The listener runs before the event is recorded, so an exception thrown by the
                // listener skips the event.
                callback.onDelegationSearch();
                MobclickAgent.onEvent(BaseApplication.getInstance(), TypeCodes.CODE_505);
                break;
            case PutHouseCmd.PUT_HOUSE:
                callback.onPutHouse();
                MobclickAgent.onEvent(BaseApplication.getInstance(), TypeCodes.CODE_506);
                break;
            case BrokerListCmd.BROKER_LIST:
                callback.onBrokerList();
                MobclickAgent.onEvent(BaseApplication.getInstance(), TypeCodes.CODE_507);
                break;
            case NewsListCmd.NEWS_LIST:
                callback.onNewsList();
                break;
            case NewsDetailCmd.NEWS_DETAIL:
                String newsDetailId = uri.getQueryParameter(NewsDetailCmd.NEWS_DETAIL);
                callback.onNewsDetail(newsDetailId);
                break;
            case GetuiPushCmd.GETUI_PUSH_LINK:
                // Uri.getQueryParameter returns null when the parameter is absent, so onPushLink
                // can receive null.
                String url = uri.getQueryParameter(GetuiPushCmd.URL);
                callback.onPushLink(url);
                break;
            case OtherDeviceLoginCmd.OTHER_DEVICE_LOGIN:
                callback.onOtherDeviceLogin();
                break;
            case CloseBrowserCmd.CLOSE_BROWSER:
                callback.onCloseBrowser();
                break;
            case GoBackCmd.GO_BACK_BROWSER:
                callback.onGoBack();
                break;

            case WebShareCmd.WEB_SHARE:
                final String first = uri.getQueryParameter(WebShareCmd.FIRST);
                // A missing first parameter, or any value other than "0", skips the share, but the
                // command still counts as handled.
                if("0".equals(first)) {
                    String show = uri.getQueryParameter(WebShareCmd.SHOW);
                    String title = uri.getQueryParameter(WebShareCmd.TITLE);
                    String content = uri.getQueryParameter(WebShareCmd.CONTENT);
                    String imgUrl = uri.getQueryParameter(WebShareCmd.IMG_URL);
                    String shareUrl = uri.getQueryParameter(WebShareCmd.URL);
                    callback.onWebShare(show, title, content, imgUrl, shareUrl);
                }
                break;
            case ShareCmd.SHARE:
                String title = uri.getQueryParameter(ShareCmd.TITLE);
                String content = uri.getQueryParameter(ShareCmd.CONTENT);
                String imgUrl = uri.getQueryParameter(ShareCmd.IMG_URL);
                String shareUrl = uri.getQueryParameter(ShareCmd.URL);
                callback.onShare(title, content, imgUrl, shareUrl);
                break;

            case SaveConditionCmd.SAVE_CONDITION:
                // getQueryParameter decodes the value, so data reaches onSaveCondition already
                // percent-decoded.
                String data = uri.getQueryParameter(SaveConditionCmd.DATA);
                callback.onSaveCondition(data);
                break;
            case GetConditionCmd.GET_CONDITION:
                callback.onGetCondition();
                break;
            case OrderListCmd.ORDER_LIST:
                callback.onOrderList();
                break;
            case CollectListCmd.COLLECT_LIST:
                callback.onCollectList();
                break;
            case FeedbackCmd.FEEDBACK:
                callback.onFeedback();
                break;
            case SettingCmd.SETTING:
                callback.onSetting();
                break;
            case HomeCmd.HOME:
                callback.onHome();
                break;
            case MapSearchCmd.MAP_SEARCH:
                typeId = NumberUtils.parseIntSafe(uri.getQueryParameter(MapSearchCmd.TYPE_ID));
                callback.onMapSearch(typeId);
                break;
            case ReserveListCmd.RESERVE_LIST:
                callback.onReserveList();
                break;
            case MineCmd.MINE:
                callback.onMine();
                break;
            default:
                return false;
        }
        return true;
    }

}
