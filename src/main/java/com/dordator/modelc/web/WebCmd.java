/*
 * Declares the vocabulary of the in-app web command protocol: the kjjc scheme, the host names that
 * select a command, and the query parameter names each command reads. WebCmdHandler implements
 * this interface so it can use these names unqualified, and it switches on the host with
 * case-sensitive string equality against them. The TYPE_ and MODE_ values select routing in
 * handleUrlWithType.
 */
package com.dordator.modelc.web;

public interface WebCmd {
    /**
     * Once a callback is set, a URL with this scheme, for example host mapsearch with query
     * typeid=3, is dispatched by its host instead of being loaded.
     */
    String KJJC_SCHEME = "kjjc";
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int MODE_1 = 1;
    int MODE_2 = 2;

    interface MineCmd {
        String MINE = "mine";
    }

    interface ReserveListCmd {
        String RESERVE_LIST = "reservelist";
    }

    interface MapSearchCmd {
        String MAP_SEARCH = "mapsearch";
        String TYPE_ID = "typeid";
    }

    interface HomeCmd {
        String HOME = "home";
    }

    interface SettingCmd {
        String SETTING = "setting";
    }

    interface FeedbackCmd {
        String FEEDBACK = "feedback";
    }

    interface CollectListCmd {
        String COLLECT_LIST = "collectlist";
    }

    interface OrderListCmd {
        String ORDER_LIST = "orderlist";
    }

    interface GetConditionCmd {
        String GET_CONDITION = "getconditionforfindhouse";
    }

    interface SaveConditionCmd {
        String SAVE_CONDITION = "saveconditionforfindhouse";
        String DATA = "data";
    }

    interface GoBackCmd {
        String GO_BACK_BROWSER = "gobackinbrowser";
    }

    interface CloseBrowserCmd {
        String CLOSE_BROWSER = "closebrowser";
    }

    /**
     * Acted on only when the first parameter is exactly 0. Show, title, content, imgurl and url
     * are then passed on as strings without parsing.
     */
    interface WebShareCmd {
        String WEB_SHARE = "webshare";
        String SHOW = "show";
        String TITLE = "title";
        String CONTENT = "content";
        String IMG_URL = "imgurl";
        String URL = "url";
        String FIRST = "first";
    }

    interface ShareCmd {
        String SHARE = "share";
        String TITLE = "title";
        String CONTENT = "content";
        String IMG_URL = "imgurl";
        String URL = "url";
    }

    interface OtherDeviceLoginCmd {
        String OTHER_DEVICE_LOGIN = "OtherDeviceLogin";
    }

    interface GetuiPushCmd {
        String GETUI_PUSH_LINK = "getuiPushHttpLink";
        String URL = "url";
    }

    /**
     * Read only on the type 3 route of handleUrlWithType, which is taken only for URLs whose
     * scheme is not kjjc.
     */
    interface LoadTypeCmd {
        String LOAD_TYPE = "loadtype";
        int LOAD_TYPE_0 = 0;
        int LOAD_TYPE_1 = 1;
    }

    /**
     * The host and the id parameter share the text newsdetail, so a URL carries it twice: host
     * newsdetail and query newsdetail=42.
     */
    interface NewsDetailCmd {
        String NEWS_DETAIL = "newsdetail";
        String NEWS_DETAIL_ID = "newsdetail";
    }

    interface NewsListCmd {
        String NEWS_LIST = "newslist";
    }

    interface BrokerListCmd {
        String BROKER_LIST = "brokerlist";
    }

    interface PutHouseCmd {
        String PUT_HOUSE = "puthouse";
    }

    interface DelegationSearchCmd {
        String DELEGATION_SEARCH = "delegationsearch";
    }

    interface SpaceDetailCmd {
        String SPACE_DETAIL = "spacedetail";
        String TYPE_ID = "typeid";
        String ID = "id";
    }

    interface ProjectDetailCmd {
        String PROJECT_DETAIL = "projectdetail";
        String TYPE_ID = "typeid";
        String ID = "id";
    }

    interface SpaceListCmd {
        String SPACE_LIST = "spaceList";
        String TYPE_ID = "typeid";
    }

    interface ProjectListCmd {
        String PROJECT_LIST = "projectlist";
        String TYPE_ID = "typeid";
        String PLACE3 = "place3";
    }
}
