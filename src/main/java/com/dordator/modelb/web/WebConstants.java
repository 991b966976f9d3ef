/*
 * Defines the scheme, the routing and open-mode codes, and the action names and query keys that
 * WebCmdHandler reads from app-scheme URLs. Each URL's host names the action, and the keys in each
 * nested interface name its arguments.
 */
package com.dordator.modelb.web;

/**
 * Description: WebView 相关的消息action,参数类型定义
 */
public interface WebConstants {

    /**
     * handleUrl and dispatchUrl compare a URL's scheme with this value using equals, so letter
     * case counts.
     */
    String SCHEME = "kjjb";

    /**
     * 根据跳转类型打开html的名称 1 app内部跳转 2. web内部跳转 3. 书签跳转
     */
    int ROUTE_TYPE_APP = 1;
    int ROUTE_TYPE_WEB = 2;
    /**
     * dispatchUrl has no case for this route, so it returns true without acting.
     */
    int ROUTE_TYPE_OTHER = 3;

    /**
     * 打开url的模式
     */
    int OPEN_MODE_SYSTEM = 1;//使用系统浏览器打开
    /**
     * dispatchUrl reads the open mode only on ROUTE_TYPE_APP: 1 calls openPushLink and 2 calls
     * openUrl.
     */
    int OPEN_MODE_INTERNAL = 2;//app内部使用WebView打开

    /**
     * WebView分享Action的参数定义
     */
    interface Share {
        String ACTION = "share";
        String TITLE = "title";//分享标题
        String CONTENT = "content";//分享内容
        String IMG_URL = "imgurl";//分享图片路径
        String URL = "url";//分享链接地址
    }

    /**
     * 跳到新闻列表
     */
    interface NewsList {
        String ACTION = "newslist";
    }

    /**
     * WebView跳转到空间详情Action的参数定义
     */
    interface SpaceDetail {
        String ACTION = "spacedetail";
        String TYPE_ID = "typeid";
        String ID = "id";
    }

    /**
     * WebView跳转到项目详情Action的参数定义
     */
    interface ProjectDetail {
        String ACTION = "projectdetail";
        String TYPE_ID = "typeid";
        String ID = "id";
    }

    /**
     * WebView跳转到空间列表页Action的参数定义
     */
    interface SpaceList {
        /**
         * Action names mix letter case (spaceList, getuiPushHttpLink, OtherDeviceLogin) and must
         * match the URL host exactly.
         */
        String ACTION = "spaceList";
        String TYPE_ID = "typeid";//空间类型
    }

    /**
     * WebView跳转到项目列表页Action的参数定义
     */
    interface ProjectList {
        String ACTION = "projectlist";
        String TYPE_ID = "typeid";//空间类型
        String PLACE3 = "place3";//地区
    }

    /**
     * 跳转到web打开getui推送的链接Action的参数定义
     */
    interface GetuiPush {
        String ACTION = "getuiPushHttpLink";
        String URL = "url";
    }

    /**
     * 登录冲突，其他设备登录
     */
    interface OtherDeviceLogin {
        String ACTION = "OtherDeviceLogin";
    }

    /**
     * 关闭浏览器
     */
    interface CloseBrowser {
        String ACTION = "closebrowser";
    }

    /**
     * 浏览器内部跳转回前一个页面
     */
    interface GoBackInBrowser {
        String ACTION = "gobackinbrowser";
    }
}
