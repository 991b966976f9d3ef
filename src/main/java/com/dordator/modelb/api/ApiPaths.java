/*
 * Holds server endpoint paths and a few request parameter names as string constants. The paths
 * come in three shapes: "index/…", "index.php/index/…", and "/index/…/" with a leading and a
 * trailing slash. Each value is used exactly as written, including the letter case of its
 * segments. The KEY_ values are parameter names; CacheInterceptor reads isReadCache, isAddToCache
 * and sign from the form body.
 */
package com.dordator.modelb.api;

public class ApiPaths {
    /**
     * The trade paths do not share one prefix: PATH_INIT_TRADE starts at "index/", while the add
     * and edit paths go through "index.php/". Keep each string as it is when moving entries.
     */
    public static final String PATH_BROKER_CENTER = "index/BrokersCenter/brokerCenter";      //经纪人中心
    public static final String PATH_INIT_TRADE = "index/App/inittrade";                       //初始化交易信息
    public static final String PATH_ADD_TRADE = "index.php/index/App/addTrade";               //添加交易记录
    public static final String PATH_EDIT_TRADE = "index.php/index/App/editTrade";             //修改交易记录

    public static final String PATH_SELECT_PLANT_LIST = "index.php/index/BrokersCenter/selectPlantList";  //客户跟进列表
    public static final String PATH_INIT_PLANT = "index.php/index/App/initplant";             //初始化跟进信息
    public static final String PATH_EDIT_PLANT = "index.php/index/App/editplant";             //编辑跟进记录
    public static final String PATH_ADD_PLANT = "index.php/index/App/addPlant";               //添加跟进记录

    /**
     * These three follow the "index.php/index/App/" form of the plant entries above.
     */
    public static final String PATH_BUILDING_INFO = "index.php/index/App/buildingInfo";
    public static final String PATH_ADD_KJS = "index.php/index/App/addKjs";
    public static final String PATH_EDIT_KJS = "index.php/index/App/editKjs";

    public static final String PATH_BUILDING_LIST = "index.php/index/BrokersCenter/buildingList";    //获取业主楼盘

    /**
     * These are relative paths without "index.php", unlike the building list path just above them.
     */
    public static final String PATH_BUILDING_BLOCK = "index/App/getBuildingBlock";            //楼盘根据区域来获取地标
    public static final String PATH_BUILDING_LAYER = "index/App/getBuildingLayer";            //楼盘获取指定楼号和单元号之后的楼层

    public static final String PATH_DRAFT_LIST = "index/App/getDraftList";                    //获取草稿箱列表
    public static final String PATH_DELETE_DRAFT = "index.php/index/BrokersCenter/deldraft";   //删除草稿
    public static final String PATH_IDENTITY_STATUS = "index/identity/identityStatus";         //已验证身份提示
    public static final String PATH_ADD_IDENTITY = "index/identity/addIdentity";               //身份添加

    /**
     * A leading "/" matters when a path is resolved against a base URL that has its own path.
     * Standard relative resolution lets a leading slash replace the base path, while a path
     * without one is appended to the base's directory. Against a host-only base, both forms reach
     * the same place.
     */
    public static final String PATH_RENOVATE_SPACE = "/index/SpaceRenovate/renovateSpace/";  //装修空间
    public static final String PATH_PAY_RENOVATE_SPACE = "/index/SpaceRenovate/payRenovateSpace/";  //付费装修空间
    public static final String PATH_MY_SPACE_CONDITION = "/index/Condition/mySpaceCondition/";
    public static final String PATH_CHANGE_SPACE_STATES =  "/index/Space/changeSpaceStates/";
    public static final String PATH_MY_CLAIM_SPACE = "/index/brokers/myClaimSpace/";           //我已认领空间
    public static final String PATH_CLAIM_SPACE = "/index/Space/claimSpace/";                 //添加认领空间
    public static final String PATH_COMMON_CONFIG = "index/Common/commonConfig";              //通用配置
    public static final String PATH_SET_ANNOUNCEMENT_CONTENT = "index/Announcement/setContent";//查看快讯详情

    /**
     * CacheInterceptor looks for this name in the form body. A value that parses as true makes it
     * answer from the local store without a network call.
     */
    public static final String KEY_IS_READ_CACHE ="isReadCache";
    /**
     * When this flag is true, a 200 reply whose envelope reports success is stored under the
     * request's cache key.
     */
    public static final String KEY_IS_ADD_TO_CACHE = "isAddToCache";
    /**
     * CacheInterceptor drops this name, along with the two cache flags, when it builds a cache
     * key. Two requests that differ only in sign therefore share one cache entry.
     */
    public static final String KEY_SIGN = "sign";
    public static final String KEY_COMMON_CONDITION = "common_codition";
    public static final String KEY_CITY = "city";
    public static final String KEY_SUBWAY = "subway";
    public static final String PATH_CUSTOMER = "/index/CustomerManage/customer/";              //h5客户管理
    public static final String PATH_CUSTOMER_INFO = "/index/CustomerManage/customerInfo/";     //客户管理，后台接口
    public static final String PATH_AUCTION_LIST = "index/Auction/getList";                    //商圈拍卖列表
    public static final String PATH_AUCTION_DETAIL ="index/Auction/auctionDetail";             //查看拍品详情
    public static final String PATH_AUCTION_LIVE_SHOW = "index/Auction/auctionLiveShow";       //直播间流水
    public static final String PATH_AUCTION_SUBMIT = "index/Auction/auctionSubmit";            //商圈上拍
    public static final String PATH_CLAIM_DETAIL = "index/Claim/claimDetail";                  //查看认领详情
    public static final String PATH_COIN_PRIVILEGE = "index/Privilege/coinPrivilege";          //获取个人引力值、特权

    public static final String PATH_SET_CLAIM_STATES = "index/Claim/setClaimStates";         //我的认领添加标签
    public static final String PATH_AUCTION_SCROLL_PLAY = "index/Auction/scrollPlay";         //竞拍首页轮播图

    /**
     * The entries marked h5 here use the slash-wrapped form, except the announcement list path
     * that follows them.
     */
    public static final String PATH_WT_STATE = "/index/CustomerManage/wtState/";                     //委托状态(h5)
    public static final String PATH_TAG_LIST = "/index/CustomerManage/tagList/";                                    //客户标签(h5)
    public static final String PATH_MY_SPACE_LIST = "/index/Brokers/mySpaceList/";                                 //我的认领(h5)
    public static final String PATH_ANNOUNCEMENT_LIST = "index/Announcement/getList";                               //快讯首页列表

    /**
     * The controller segment is spelled both "SpaceCoin" and "spaceCoin" among the space coin
     * paths. Each string is sent exactly as written.
     */
    public static final String PATH_SPACE_COIN_INDEX = "index/SpaceCoin/index";                               //空间币信息首页
    public static final String PATH_SPACE_COIN_NUM = "index/spaceCoin/spaceCoinNum";                               //当前账户空间币余额
    public static final String PATH_PERSONAL_INFO = "index/BrokersCenter/PersonalInformation";
    public static final String PATH_MODIFY_PERSONAL_INFO = "index/BrokersCenter/modifyPersonalInformation";
    public static final String PATH_UPLOAD_PHOTO = "index/BrokersCenter/uploadPhoto";
    public static final String PATH_SUBORDINATE_CITY = "index/City/subordinate";
    public static final String PATH_ADD_BROCHURE = "index/Brochure/add";
    public static final String PATH_FINISH_WECHAT = "index/LoginRegister/finishWechat";
    public static final String PATH_BROCHURE_PROJECT = "/index/Brochure/sproject/";
    public static final String PATH_BROCHURE_SPACE = "/index/Brochure/sspace/";
    public static final String PATH_DELETE_BROCHURE = "/index/Brochure/delete/";
    public static final String PATH_BROCHURE_INDEX = "index/Brochure/index";
    public static final String PATH_SPACE_COIN_PACKAGE = "index/spaceCoin/spaceCoinPackage";
    public static final String PATH_BROCHURE_SEDIT = "/index/Brochure/sedit/";
    public static final String PATH_EDIT_BROCHURE = "/index/Brochure/edit/";
    public static final String PATH_AUCTION_STATUS = "index/Message/auctionStatus";

    public static final String PATH_SPACE_COIN_BUY = "/index/spaceCoin/spaceCoinBuy/";                               //空间币充值(h5)
    public static final String PATH_ALI_RETURN = "/index/SpaceCoin/aliReturn/";                               //空间币充值(h5)
    public static final String PATH_WX_RETURN = "/index/SpaceCoin/wxReturn/";                               //空间币充值(h5)

    /**
     * Unlike the slash-wrapped recharge paths above it, this path is relative, with no leading
     * slash.
     */
    public static final String PATH_GET_WT_PHONE = "index/Entrust/getWtPhone";                               //委托电话

}
