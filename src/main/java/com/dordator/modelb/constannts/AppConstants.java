/*
 * Holds the app's shared numeric codes, string keys and action names as static fields, so screens,
 * requests and stored settings compare against the same values. No code runs here. The final
 * primitive and String fields are compile-time constants that Java copies into each class using
 * them, so changing a value means rebuilding those classes too. Many groups reuse the same small
 * numbers, so a code only has meaning together with the field or group it came from.
 */
package com.dordator.modelb.constannts;

/**
 * Has no instance state; callers read the static fields directly, and two nested classes hold a
 * flag pair and the contact keys.
 */
public class AppConstants {

    /**
     * 广告类型
     */
    public static final int AD_TYPE_2 = 2;
    /**
     * Ad type codes are the plain numbers 2 to 9, each field named after its own value.
     */
    public static final int AD_TYPE_3 = 3;
    public static final int AD_TYPE_4 = 4;
    public static final int AD_TYPE_5 = 5;
    public static final int AD_TYPE_6 = 6;
    public static final int AD_TYPE_7 = 7;
    public static final int AD_TYPE_8 = 8;
    public static final int AD_TYPE_9 = 9;

    /**
     * 房源状态
     */
    public static final int HOUSING_STATUS_ON_SALE = 0x10;  // :在售
    /**
     * Housing status codes are the consecutive hex values 0x10 to 0x19, decimal 16 to 25. The
     * housing type codes below run 0x20 to 0x24, decimal 32 to 36, so a status and a type never
     * share a number.
     */
    public static final int HOUSING_STATUS_SOLD = 0x11;  // :已成交
    public static final int HOUSING_STATUS_CLOSED = 0x12;  // :已关闭
    public static final int HOUSING_STATUS_OFF_SHELF = 0x13;  // :已下架
    public static final int HOUSING_STATUS_PRESALE = 0x14;  // :预售
    public static final int HOUSING_STATUS_BIDDING = 0x15;  // :竞价中
    public static final int HOUSING_STATUS_BID_SUCCESS = 0x16;  // :竞价成功
    public static final int HOUSING_STATUS_BID_FAILED = 0x17;  // :竞价失败
    public static final int HOUSING_STATUS_BID_ENDED = 0x18;  // :已截标
    public static final int HOUSING_STATUS_TO_ENTRUST = 0x19;  // :待委托

    /**
     * 房源类型
     */
    public static final int HOUSING_TYPE_COMMERCIAL = 0x20;  //商业
    public static final int HOUSING_TYPE_INDUSTRIAL = 0x21;  //工业 （厂房）
    public static final int HOUSING_TYPE_RESIDENTIAL = 0x22;  //住宅 （住宅）
    public static final int HOUSING_TYPE_LAND = 0x23;  //土地 （宅地，商地，工地）
    public static final int HOUSING_TYPE_COWORKING = 0x24;  //联办 （联合办公）

    /**
     * 房源级别
     */
    public static final int LEVEL_GRADE_A = 1;   //甲级
    /**
     * Grade levels are 1 to 3, the same numbers as STATE_NEW to STATE_TRADED and ORDER_ONE to
     * ORDER_THREE, so a grade is only a grade in a field that holds grades.
     */
    public static final int LEVEL_GRADE_B = 2;    //乙级
    public static final int LEVEL_GRADE_C = 3;    //丙级

    public static final String APK_NAME = "KjjB_Android.apk";

    /**
     * 房源权性
     */
    public final static int PROPERTY_RESIDENTIAL = 0x0e;   //住宅  Residential
    /**
     * 0x015 is the same as 0x15, decimal 21; the leading zero does not make it octal. With 0x16 to
     * 0x18 below, these four codes equal HOUSING_STATUS_BIDDING through HOUSING_STATUS_BID_ENDED,
     * and PROPERTY_RESIDENTIAL is 0x0e, decimal 14, so a property code can't be told from a status
     * code by value alone.
     */
    public static final int PROPERTY_OFFICE = 0x015;  //写字楼
    public static final int PROPERTY_SHOP = 0x16; //商铺
    public static final int PROPERTY_COMMERCIAL = 0x17;   //商业
    public static final int PROPERTY_COWORKING = 0x18;   //联合办公

    //是否有厨房
    public static final int KITCHEN_YES = 0x01;  //有
    /**
     * Kitchen and ventilation use 1 for present and 0 for none.
     */
    public static final int KITCHEN_NO = 0x00;  //无

    //通风方式
    public final static int VENTILATION_NATURAL = 0x01;  //自然通风
    public final static int VENTILATION_NONE = 0x00;  //无

    //居家类型
    public final static int LIVING_SHARED = 0x01; //合租
    public final static int LIVING_WHOLE = 0x02; //整租
    public final static int LIVING_OTHER = 0x03; //其它

    //供水
    public final static int WATER_CIVIL = 0x01; //民用
    /**
     * Water and power differ from the kitchen and ventilation pair: 1 is the supplied case and 2,
     * not 0, means none, the same 2 that PARKING_PERMIT_NONE uses.
     */
    public final static int WATER_NONE = 0x02; //无

    //供电
    public final static int POWER_NORMAL = 0x01; //正常供电
    public final static int POWER_NONE = 0x02; //无

    //停车证
    public final static int PARKING_PERMIT_NONE = 2;   //无

    //停车费
    public final static int PARKING_FEE_100 = 1; //100
    /**
     * The code is not the amount itself; PARKING_FEE_300 holds 3.
     */
    public final static int PARKING_FEE_300 = 3; //300

    //是否开工
    public final static int CONSTRUCTION_NOT_STARTED = 0; //未开工

    //urlKey
    public static final String LINK_URL_KEY = "linkurl";
    public static final String TITLE_KEY = "title";

    //justShowBtn
    public static final String JUST_SHOW_BTN = "true";

    //whichPage
    public static final String WHICH_PAGE = "true";

    //授权
    public static final int AUTH_NOT_NEEDED = 0; //不用
    public static final int AUTH_RECHECK = 1; //再审核
    /**
     * AUTH_RECHECK and AUTH_GRANTED hold the same value 1, so a stored 1 compares equal to both,
     * and the two cannot both be case labels in one switch.
     */
    public static final int AUTH_GRANTED = 1; //授权

    public static final int AUTH_REVOKED = 2; //撤销
    public static final int AUTH_REVIEWING = 3; //审核中
    public static final int AUTH_REVIEWED = 4; //审核

    public static final int STATE_NEW = 1; //新建
    public static final int STATE_SUBMITTED = 2; //在售（提交）
    public static final int STATE_TRADED = 3; //交易

    /*筛选条件房源状态多选 */
    public static final String FILTER_STATUS_ON_SALE = "1";// 在售/
    /**
     * String forms of the two filter statuses, for multi-select filters that carry their choices
     * as text; each matches the int twin below, "1" for 1 and "2" for 2.
     */
    public static final String FILTER_STATUS_PRESALE = "2";// 预售

    /*筛选条件房源状态多选 */
    public static final int FILTER_STATUS_ON_SALE_CODE = 1;// 在售/
    /**
     * Int forms of the same two statuses; if one pair changes, the other must change with it, or a
     * status held as text no longer lines up with its int.
     */
    public static final int FILTER_STATUS_PRESALE_CODE = 2;// 预售

    /*面积单位类型*/
    public static final String AREA_UNIT_GF = "gf";//固定值“gf”  平方米
    /**
     * Unit codes are lower-case two-letter strings matched exactly, kept apart from the display
     * texts below.
     */
    public static final String AREA_UNIT_RZ = "rz";//固定值“rz”  容组
    public static final String AREA_UNIT_PT = "pt";//固定值“pt”  平台

    /*面积单位展示*/
    public static final String AREA_UNIT_SQUARE_METER_TEXT = "㎡";//   平方
    /**
     * The square-metre sign is the single character ㎡, not an m followed by a 2.
     */
    public static final String AREA_UNIT_MU_TEXT = "亩";//   亩

    /*鉴定认证时控件标示*/
    public static final int IDENTIFY_VIEW_TAG = 0x111;

    //竞价成交 state
    public static final int BID_DEAL_STATE_1 = 1;
    public static final int BID_DEAL_STATE_2 = 2;
    public static final int BID_DEAL_STATE_3 = 3;
    public static final int BID_DEAL_STATE_4 = 4;

    /*押金状态state*/
    public static final int DEPOSIT_STATE_9 = 9;
    /**
     * Deposit states are 9 and 17 with nothing between; a value such as 10 matches neither field.
     */
    public static final int DEPOSIT_STATE_17 = 17;

    /*完善竞价资料state*/
    public static final int BID_INFO_STATE_11 = 11;
    /**
     * Bid info states 11 to 13 share their values with PROFILE_JUMP_11, PROFILE_JUMP_12 and
     * PROCESS_STATE_11 to 13.
     */
    public static final int BID_INFO_STATE_12 = 12;
    public static final int BID_INFO_STATE_13 = 13;

    //我的钱包类型type
    public static final int WALLET_TYPE_1 = 1;
    /**
     * Wallet types are 1, 15 and 4, listed out of numeric order; only these three values have
     * names.
     */
    public static final int WALLET_TYPE_15 = 15;
    public static final int WALLET_TYPE_4 = 4;

    //跳转个人资料
    public static final int PROFILE_JUMP_11 = 11;
    public static final int PROFILE_JUMP_12 = 12;
    public static final int PROFILE_JUMP_3 = 3;
    public static final int PROFILE_JUMP_LEGAL_PERSON = 6;//法人

    //是否拍卖权益集
    public static final int AUCTION_RIGHTS_AUTHORIZED = 13;  //已授权拍卖权益集
    /**
     * Neither value is 0 or 1, so this code can't be read as a boolean; compare it with one of the
     * two fields.
     */
    public static final int AUCTION_RIGHTS_UNAUTHORIZED = 16;  //未授权拍卖权益集

    //consignStatus
    public static final int CONSIGN_STATUS_101 = 101;
    /**
     * Consign statuses are 101 to 111 with 104 and 105 absent; each field is named after its own
     * value.
     */
    public static final int CONSIGN_STATUS_102 = 102;
    public static final int CONSIGN_STATUS_103 = 103;
    public static final int CONSIGN_STATUS_106 = 106;
    public static final int CONSIGN_STATUS_107 = 107;
    public static final int CONSIGN_STATUS_108 = 108;
    public static final int CONSIGN_STATUS_109 = 109;
    public static final int CONSIGN_STATUS_110 = 110;
    public static final int CONSIGN_STATUS_111 = 111;

    /**
     * Industry codes pick up at 112, right after CONSIGN_STATUS_111, so the two groups share no
     * number.
     */
    public static final int INDUSTRY_CATERING = 112;  //餐饮
    public static final int INDUSTRY_MACHINERY = 113;  //机械
    public static final int INDUSTRY_ENERGY = 114;  //能源
    public static final int INDUSTRY_TOURISM_HOTEL = 115;  //旅游酒店
    public static final int INDUSTRY_MINING = 116;  //矿产
    public static final int INDUSTRY_BUILDING_MATERIALS = 117;  //建材

    //count / position 数量标记
    public static final int COUNT_MARK = 1;

    public static final int OPTION_2 = 2;
    public static final int OPTION_0 = 0;

    /**
     * POSITION_, TAB_INDEX_ and MENU_INDEX_ values start at 0 and each equals its own suffix.
     */
    public static final int POSITION_0 = 0;
    public static final int POSITION_1 = 1;
    public static final int POSITION_2 = 2;
    public static final int POSITION_3 = 3;
    public static final int POSITION_4 = 4;
    public static final int POSITION_5 = 5;
    public static final int POSITION_6 = 6;
    public static final int POSITION_7 = 7;

    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;
    public static final int TAB_INDEX_5 = 5;

    /**
     * Both default strings are "0", the same text UserInfoUtils.getUserId returns when no uid is
     * stored.
     */
    public static final String DEFAULT_ID = "0";
    public static final String DEFAULT_VALUE = "0";

    /**
     * -1 lies below every index group above, all of which start at 0, so it can't be taken for a
     * real position.
     */
    public static final int INVALID_INDEX = -1;

    public static final int STATE_NORMAL = 1;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SPECIAL = 2;
    public static final int SHOW_YES = 1;
    public static final int SHOW_NO = 0;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;

    /**
     * Not final: any class can reassign these, the new value is then seen across the whole
     * process, and they cannot be switch case labels because they are not constants.
     */
    public static int MUTABLE_VALUE_1 = 1;
    public static int MUTABLE_VALUE_2 = 2;
    public static int MUTABLE_VALUE_3 = 3;
    public static int MUTABLE_VALUE_4 = 4;
    public static int MUTABLE_VALUE_5 = 5;

    //tab价格type
    public static final int TAB_PRICE_TYPE_LAND = 1; //土地
    /**
     * Tab price types are ints 1, 2 and 0, while the four commercial entries below are strings
     * that all hold "1".
     */
    public static final int TAB_PRICE_TYPE_INDUSTRIAL = 2; //工业
    public static final String TAB_PRICE_COMMERCIAL_FIRST = "1";   //商业
    public static final String TAB_PRICE_COMMERCIAL_SECOND = "1";   //商业
    public static final String TAB_PRICE_COMMERCIAL_THIRD = "1";   //商业
    public static final String TAB_PRICE_COMMERCIAL_FOURTH = "1";   //商业
    public static final int TAB_PRICE_TYPE_RESIDENTIAL = 0; //住宅

    //租赁tab
    public static final int LEASE_TAB_FIRST = 1;
    /**
     * All four lease tab codes hold the same value 1.
     */
    public static final int LEASE_TAB_SECOND = 1;
    public static final int LEASE_TAB_THIRD = 1;
    public static final int LEASE_TAB_FOURTH = 1;

    //业务流程 processstateBcName
    public static final int PROCESS_SITE_ENTRUST = 2;   //场地委托

    public static final int PROCESS_VIEW_CHANNEL = 1;   //查看渠道
    /**
     * Shares 2 with PROCESS_SITE_ENTRUST above.
     */
    public static final int PROCESS_SITE_ENTRUST_DEAL = 2;   //场地委托成交
    public static final int PROCESS_DEMAND_RELEASE = 3;   //需求发布
    /**
     * Numbered process states skip 10, 15, 16 and 18; the named ones cover 1 to 3.
     */
    public static final int PROCESS_STATE_4 = 4;
    public static final int PROCESS_STATE_5 = 5;
    public static final int PROCESS_STATE_6 = 6;
    public static final int PROCESS_STATE_7 = 7;
    public static final int PROCESS_STATE_8 = 8;
    public static final int PROCESS_STATE_9 = 9;
    public static final int PROCESS_STATE_11 = 11;
    public static final int PROCESS_STATE_12 = 12;
    public static final int PROCESS_STATE_13 = 13;
    public static final int PROCESS_STATE_14 = 14;
    public static final int PROCESS_STATE_17 = 17;
    public static final int PROCESS_STATE_19 = 19;
    public static final int PROCESS_STATE_20 = 20;

    /**
     * Kind, level and source codes are one-digit strings, so they must be compared with equals,
     * not ==, and never equal an int such as 1.
     */
    public static final String KIND_ONE = "1";
    public static final String KIND_TWO = "2";

    public static final String LEVEL_ZERO = "0";
    public static final String LEVEL_ONE = "1";
    public static final String LEVEL_TWO = "2";

    public static final String SOURCE_ONE = "1";
    public static final String SOURCE_TWO = "2";

    /**
     * Booleans as text use "1" and "0", while JUST_SHOW_BTN and WHICH_PAGE hold the word "true".
     */
    public static final String STRING_TRUE = "1";
    public static final String STRING_FALSE = "0";

    public static final int ORDER_ONE = 1;
    public static final int ORDER_TWO = 2;
    public static final int ORDER_THREE = 3;

    public static final String PRESET_ID_180891 = "180891";
    public static final String PRESET_ID_150226 = "150226";
    public static final String DEFAULT_FLAG = "1";

    public static final int SCOPE_ONE = 1;
    public static final int SCOPE_TWO = 2;
    public static final int SCOPE_THREE = 3;

    public static final int MENU_INDEX_0 = 0;
    public static final int MENU_INDEX_1 = 1;
    public static final int MENU_INDEX_2 = 2;
    public static final int MENU_INDEX_3 = 3;
    public static final int MENU_INDEX_4 = 4;
    public static final int MENU_INDEX_5 = 5;
    public static final int MENU_INDEX_6 = 6;
    public static final int MENU_INDEX_7 = 7;
    public static final int MENU_INDEX_8 = 8;
    public static final int MENU_INDEX_9 = 9;
    public static final int MENU_INDEX_10 = 10;
    public static final int MENU_INDEX_11 = 11;
    public static final int MENU_INDEX_12 = 12;
    public static final int MENU_INDEX_13 = 13;
    public static final int MENU_INDEX_14 = 14;
    public static final int MENU_INDEX_15 = 15;
    public static final int MENU_INDEX_16 = 16;
    public static final int MENU_INDEX_17 = 17;
    public static final int MENU_INDEX_18 = 18;

    //文件上传
    public static final String UPLOAD_FILES_KEY = "upload_files";
    /**
     * The upload kinds are ints 1 and 2, and UPLOAD_FILE_FLAG also holds 2.
     */
    public static final int UPLOAD_BANK_ACCOUNT = 1;    //银行账号
    public static final int UPLOAD_OPENING_BANK = 2;    //开户行

    public static final int UPLOAD_FILE_FLAG = 2;

    //业主委托
    public static final int OWNER_ENTRUST_4 = 4;
    /**
     * Owner entrust codes 4 and 5 equal PROCESS_STATE_4 and PROCESS_STATE_5 by value.
     */
    public static final int OWNER_ENTRUST_5 = 5;

    /*需求发布 成功时 带回来的status */
    public static final int DEMAND_RELEASE_STATUS_20001 = 20001;
    /**
     * Demand release results are 20001 to 20015 with no gap, far above every other int code here,
     * so they can't be mistaken for one.
     */
    public static final int DEMAND_RELEASE_STATUS_20002 = 20002;
    public static final int DEMAND_RELEASE_STATUS_20003 = 20003;
    public static final int DEMAND_RELEASE_STATUS_20004 = 20004;
    public static final int DEMAND_RELEASE_STATUS_20005 = 20005;
    public static final int DEMAND_RELEASE_STATUS_20006 = 20006;
    public static final int DEMAND_RELEASE_STATUS_20007 = 20007;
    public static final int DEMAND_RELEASE_STATUS_20008 = 20008;
    public static final int DEMAND_RELEASE_STATUS_20009 = 20009;
    public static final int DEMAND_RELEASE_STATUS_20010 = 20010;
    public static final int DEMAND_RELEASE_STATUS_20011 = 20011;
    public static final int DEMAND_RELEASE_STATUS_20012 = 20012;
    public static final int DEMAND_RELEASE_STATUS_20013 = 20013;
    public static final int DEMAND_RELEASE_STATUS_20014 = 20014;
    public static final int DEMAND_RELEASE_STATUS_20015 = 20015;

    /**
     * Nested holder; FLAG_ON and FLAG_OFF repeat the 1 and 0 of SWITCH_ON and SWITCH_OFF.
     */
    public static final class FlagValues {

        public static final int FLAG_ON = 1;

        public static final int FLAG_OFF = 0;
    }

    /**
     * Camel-case string keys; the QQ and WeChat sets mirror each other, each with a card, an
     * intended-person and a chat-thumbnail key.
     */
    public static final class ContactKeys {
        //一键交易申请单
        public static final String ENTRUST_BOOK = "entrustBook";
        //QQ名片
        public static final String QQ_PERSONAL_INFO = "qqpersonalInfo";
        //QQ交易意向人
        public static final String QQ_INTENDED_PERSON = "qqIntendedPerson";
        //QQ交易意向人交易记录缩略图
        public static final String QQ_INTENDED_PERSON_CHAT = "qqIntendedPersonChat";
        //微信名片
        public static final String WX_PERSONAL_INFO = "wxpersonalInfo";
        //微信交易意向人
        public static final String WX_INTENDED_PERSON = "wxIntendedPerson";
        //微信交易意向人交易记录缩略图
        public static final String WX_INTENDED_PERSON_CHAT = "wxIntendedPersonChat";
        //短信缩略图
        public static final String SMS_IMG = "smsImg";
    }

    /**
     * 按钮名称
     */
    public static final String CATEGORY_NAMES[] = new String[]{"写字楼", "联合办公", "商铺", "厂房"};

    //claim action
    public static final String ACTION_CLAIM_SPACE = "action_slaim_space";
    public static final String ACTION_CLAIM_SUCCEED = "action_claim_succeed";

    /**
     * Action strings are matched by their text, so the field name is only a handle; some values
     * are upper-case copies of the field name and others are lower-case.
     */
    public static final String ACTION_PUSH_LOGIN_QUIT = "ACTION_PUSH_LOGIN_QUIT";//推送用的

    //myentrust action
    public static final String ACTION_CLIENT_CHANGE_WTSTATE = "ACTION_CLIENT_CHANGE_WTSTATE";//委托用的

    //登录和退出登录
    public static final String ACTION_CLIENT_CHANGE_TAG = "ACTION_CLIENT_CHANGE_TAG";

    //网络变化广播
    public static final String ACTION_NETWORK_CHANGE = "ACTION_NETWORK_CHANGE";

    //SPACE TYPE

    public static final String SPACEHOME = "SPACEHOME";

    /**
     * 主页标记
     */
    public static final int HOMEPAGE_MARK_YES = 1;
    public static final int HOMEPAGE_MARK_NO = 0;

    /**
     * 审核标记
     */
    public static final int REVIEW_MARK = 1;

    /**
     * 最后城市更新时间戳
     */
    public static final String CITY_TIMESTAMP = "cityTimestamp";
    /**
     * 最后地铁更新时间戳
     */
    public static final String METRO_TIMESTAMP = "metroTimestamp";

    /**
     * 选择的城市id
     */
    public static final String SELECTED_CITY_ID="selected_city_id";
    /**
     * 选择的城市名
     */
    public static final String SELECTED_CITY_NAME="selected_city_name";
    /**
     * 选中城市切换
     */
    public static final String ACTION_SELECTED_CITY="action_selected_city";

    /**
     * 委托成功完成页面
     */
    public static final String ACTION_RELEASE_SUCCESS_FINISH="action_release_success_finish";

    /**登陆成功*/
    public static final String ACTION_LOGIN_FINISH="action_login_finish";
    /**退出登陆成功*/
    public static final String ACTION_LOGOUT_FINISH="action_logout_finish";

    /**搜索房源关键字*/
    public static final String SEARCH_HOUSING_KEYWORD="search_housing_keyword";
    /**搜索房源类型*/
    public static final String SEARCH_HOUSING_TYPE="search_housing_type";

    /**阿里支付结果*/
    public static final String ACTION_ALI_PAY_RESULT="action_ali_pay_result";
    /**微信支付结果*/
    public static final String ACTION_WXPAY_RESULT="action_wxpay_result";
    /**拍卖押金*/
    public static final String ACTION_AUCTION_BLACK="action_auction_black";
}
