/*
 * Receives the actions that WebCmdHandler decodes from app-scheme URLs, one method per action, and
 * leaves the host activity to carry each one out.
 */
package com.dordator.modelb.web;

/**
 * Description: WebCmdHandler的回调,实际请传入针对当前Activity的Callback
 */
public interface WebCallback {
    void openUrl(String url);

    void openSpaceDetail(int id, int typeId);

    void openProjectDetail(int id);

    void openProjectList(int typeId, int place3);

    void openNewsList();//新闻资讯列表

    void share(String title, String content, String imgUrl, String url);

    void openPushLink(String url);

    void onOtherDeviceLogin();

    void closeBrowser();

    void goBack();
}
