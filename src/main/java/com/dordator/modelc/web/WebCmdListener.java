/*
 * Receives the commands WebCmdHandler decodes from web URLs, one method per command. Int
 * parameters come from parsed query values, and String parameters are decoded query values passed
 * as they are.
 */
package com.dordator.modelc.web;

public interface WebCmdListener {

    void onProjectList(int typeId, int place3);

    void onSpaceDetail(int id, int typeId);

    void onProjectDetail(int id);

    void onProjectDetailById(int id);

    void onDelegationSearch();

    void onPutHouse();

    void onBrokerList();

    void onNewsList();

    /**
     * Receives the newsdetail query value, which is null if the URL lacks it.
     */
    void onNewsDetail(String url);

    /**
     * Gets either the full URL (type 1, mode 1) or the url query value of a getuiPushHttpLink
     * command.
     */
    void onPushLink(String url);

    void onNavigateUrl(String url);

    void onOtherDeviceLogin();

    /**
     * 关闭
     */
    void onCloseBrowser();

    void onGoBack();

    /**
     * 分享
     */
    void onShare(String title, String content, String imgUrl, String url);

    /**
     * 网页分享
     */
    void onWebShare(String show, String title, String content, String imgUrl, String url);

    void onLoadPage(String url, int loadType);

    void onSaveCondition(String data);

    void onGetCondition();

    void onOrderList();

    void onCollectList();

    void onFeedback();

    void onSetting();

    void onHome();

    void onMapSearch(int typeId);

    void onReserveList();

    void onMine();

}
