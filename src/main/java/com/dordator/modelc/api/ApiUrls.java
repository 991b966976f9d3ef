/*
 * Holds shared string constants: the names of control flags carried inside request bodies, and the
 * relative paths of the backend endpoints. CacheInterceptor reads IS_READ_CACHE and
 * IS_ADD_TO_CACHE from a request's form parameters to decide between network and local cache, and
 * it drops those two flags and SIGN from the parameter string before using it as a cache key. The
 * path constants are written in mixed forms: some begin with a slash, some do not, and some end
 * with one. Keep each value exactly as the server expects it, because nothing here normalises
 * them.
 */
package com.dordator.modelc.api;

/**
 * Every member is a public static final String initialised with a literal, so each is a
 * compile-time constant that Java copies into the classes that use it. After changing a value,
 * recompile those classes as well, or they will keep the old string. The class has no state or
 * behaviour of its own, so it is only a namespace for these keys and paths. The Chinese comments
 * above each constant give its purpose and are the only description of the endpoints.
 */
public class ApiUrls {


    //是否从缓存读取
    public static final String IS_READ_CACHE = "isReadCache";
    //是否需要同步 写入缓存
    public static final String IS_ADD_TO_CACHE = "isAddToCache";
    //签名字段
    public static final String SIGN = "sign";
    /**
     * The stored value is the literal key, spelled differently from the constant name. Any code
     * that matches on it must use the value as written, and changing the spelling changes the key
     * that is sent or looked up.
     */
    public static final String COMMON_CONDITION = "common_codition";
    //获取城市
    public static final String CITY = "city";
    //获取地铁
    public static final String SUBWAY = "subway";


    //注册登录
    // 登陆
    public static final String LOGIN = "index/LoginRegister/login";
    //验证码
    public static final String SEND_CODE = "/index/LoginRegister/sendCode/";
    //注册
    public static final String REGISTER = " /index/LoginRegister/Register";
    //获取经纪人信息列表
    public static final String BROKERS_LIST = "index/Brokers/brokersList";
    //经纪人空间列表
    public static final String BROKER_SHOP_DETAIL = "index/Brokers/shopDetail";
    //楼盘详情
    public static final String PROJECT_DETAIL = "/index/Project/detail/";
    //楼盘下空间list
    public static final String UNDER_PROJECT_SPACE_LIST = "/index/Project/underProjectSpaceList/";
    //我的个人中心
    public static final String CUSTOMER_CENTER = "index/Customercenter/index";
    //忘记密码
    public static final String FORGET_PASSWORD = "index/LoginRegister/forgetPassword";
    //空间详情
    public static final String SPACE_DETAIL = "/index/Space/detail/";
    //城市列表
    public static final String CITY_IDS = "index/city/getCityIds";
    //空间筛选
    public static final String COMMON_LIST_CONDITION = "/index/Condition/getCommonListCondition";
    //临近空间
    public static final String NEARBY_OFFICIAL_BUILDING = "/index/Project/nearbyOfficialBuilding/";
    //推荐空间
    public static final String RECOMMEND_SPACE = "/index/Space/recommendSpace/";

    /**
     * This entry uses the leading-and-trailing slash form like its neighbours. If it is used as a
     * Retrofit relative URL, the leading slash makes it resolve from the host root rather than
     * being appended to any path in the base URL. That differs from the entries without a leading
     * slash, so keep the form unchanged when editing.
     */
    public static final String ADD_COLLECTIONS = "/index/Customercenter/addCollections/";
    //我的个人中心-我的资料-修改我的头像图片url
    public static final String HEAD_PORTRAIT = "index/Customercenter/headPortrait";
    //通过日期获取搜索热词url
    public static final String HOT_SEARCH = "index/Search/hotSearch";
     /* --------------------我的个人中心START------------------------*/
    //个人中心的接口url
    //我的个人中心-我的资料-完善信息url
    public static final String EDIT_PERSON_MESSAGE = "index/Customercenter/editpersonmessage";
    //我的个人中心-我的资料-修改信息url
    public static final String UPDATE_PERSON_MESSAGE = "index/Customercenter/seditpersonmessage";
    //我的个人中心-消息url
    public static final String BROKER_SMS_LIST = "index/Message/brokerSmsList";
    //我的个人中心-消息-消息读取状态
    public static final String MY_MESSAGE_STATUS = "index/Customercenter/mymessagestatus";
    //我的个人中心-设置-退出经纪人登录url
    public static final String LOGOUT = "index/LoginRegister/logOut";
    //我的个人中心-我的收藏-收藏列表
    public static final String MY_COLLECTIONS = "/index/Customercenter/mycollections/";
    //我的个人中心-我的收藏-收藏-删除
    public static final String MY_COLLECTIONS_DELETE = "/index/Customercenter/mycollectionsDelete/";
    //我的个人中心-我的收藏-收藏-清空
    public static final String MY_COLLECTIONS_CLEAR = "/index/Customercenter/mycollectionsClear/";
     //我的个人中心END

    //开盘房源接口

    public static final String BLOCK_INFO = "index/Project/getBlockInfo";

    //地下空间接口

    public static final String UNDER_BLOCK_SPACE_INFO = "index/Project/getUnderBlockSpaceInfo";

    //意见反馈
    public static final String FEEDBACK = "index/Customercenter/feedback";

    //行业数据
    public static final String INDUSTRY = "index/Customercenter/industry";

    //我的个人中心-消息-短信推送详情-根据短信id获取小短信信息
    public static final String SMS_ITEM = "index/Message/getSmsItem";
    //我的个人中心-我的预约
    public static final String MY_BESPEAK_LIST = "/index/Customercenter/mybespeaklist/";
    //我的个人中心-底部-企业管理员
    public static final String SPACE_ENTERPRISE_INFO = "index/space/spaceEnterpriseInfo";
    //我的个人中心-底部-我的订单-订单列表
    public static final String MY_ORDER = "index/Customercenter/myorder";
    //我的个人中心-底部-我的订单-订单详情
    public static final String ORDER_DETAILS = "index/Customercenter/orderdetails";
    //我的个人中心-底部-我的订单-取消(未支付)这个订单
    public static final String CANCEL_MY_ORDER = "index/Customercenter/cancelmyorder";
    //收藏空间编辑删除空间功能
    public static final String BROKER_SPACE_LIST = "/index/Brokers/spaceList/";
    //智能搜索关键字联想搜索
    public static final String SMART_SEARCH = "index/Search/smartSearch";
    //品牌搜索
    public static final String SEARCH = "index/Search/search";
    //修改密码
    public static final String CHANGE_PASSWORD = "index/Customercenter/changepw";
    //首页顶部导航
    public static final String CMS_CONFIG_INFO = "index/Cms/cmsConfigInfo";
    //地图列表
    public static final String SEARCH_MAP = "index/Search/map";
    //地图列表页面地图级别对应
    public static final String MAP_STAT = "index/Search/mapStat";
    //我要委托
    public static final String INSERT_ENTRUST = "index/Entrust/handleInsertEntrust";
    //中心点确定的搜索条件下，标签的显示（列表点，网格点）
    public static final String BUBBLE_KJS = "index/search/getBubbleKjs";
    //通过气泡 根据5组坐标边界点来查列表无经纪人页面数据
    public static final String DEAL_BUBBLE = "index/Search/dealBubble";
    //根据线路获取站点
    public static final String STATION_LIST = "/index/Project/getStationList/";
    //获取联合写字楼下单接口（服务包下单）
    public static final String UNION_WORK_SUB_ORDER = "/index/UnionWork/subOrder/";
    //楼盘-楼房详情
    public static final String BUILDING_DETAIL = "index/Search/buildingDetail";
    //空间-楼盘搜索
    public static final String BLOCK_DETAIL = "index/Search/blockDetail";
    //空间-探索地图
    public static final String BROKERS_MAP = "index/Search/brokersMap";
    //获取联合办公支付的处理方式
    public static final String UNION_WORK_PAY = "/index/UnionWork/unionWorkPay/";
    //获取网格下的经纪人列表
    public static final String GRID_BROKER = "index/Search/getGridBroker";
    //获取列表经纪人订单办完结果集
    public static final String BROKER_AREA_BRIGHT = "index/Search/BrokerAreaBright";
    //我要预约未支付接口
    public static final String SPACE_COIN_ALI_RETURN = "/index/SpaceCoin/aliReturn/";

    //自由办公空间下单
    public static final String UNION_WORK_STATION_RESERVE = "/index/UnionWork/stationReserve/";
    //我的预约列表删除
    public static final String MY_BESPEAK_DELETE = "/index/Customercenter/mybespeakdelete/";

    //充值购买电话
    public static final String PAY_TEL = "/index/PayTel/payTel/";
    //联合写字楼支付宝支付
    public static final String UNION_WORK_ALI_RETURN = "/index/UnionWork/aliReturn/";
    //获取当前用户绑定渠道号
    public static final String BIND_CID = "index/LoginRegister/bindCid";
    //获取待支付钱数
    public static final String PAY_TEL_MONEY = "/index/PayTel/getPayMoney/";
    //支付宝，支付完成后处理消息
    public static final String PAY_TEL_ALI_RETURN = "/index/PayTel/aliReturn/";
    //微信支付电话
    public static final String PAY_TEL_WX_RETURN = "/index/PayTel/wxReturn/";
    //联合写字楼微信支付
    public static final String UNION_WORK_WX_RETURN = "/index/UnionWork/wxReturn/";
    //我的个人中心-消息-删除消息
    public static final String DELETE_MESSAGE = "index/Message/delMessage";
    //获取某个联合办公的信息
    public static final String UNION_WORK_TOP_INFO = "/index/UnionWork/unionWorkTopInfo/";
    //微信登录验证
    public static final String WECHAT_CHECK = "index/LoginRegister/wechatCheck";
    //微信登录短信验证
    public static final String CHECK_SMS = "index/LoginRegister/checkSms";
    //微信登录注册
    public static final String COMPLETE_WECHAT = "index/LoginRegister/completeWechat";
    //版本更新
    public static final String CHECK_EDITION = "index/LoginRegister/checkEdition";
    //提交询房下单接口
    public static final String ADD_HOUSING = "/index/HousingCommission/addHousing/";
    //短消息回调接口
    public static final String DEAL_IS_READ_SMS = "/index/Message/dealIsReadSms/";


}
