/*
 * Holds integer codes shared by the universal item widgets. View-type codes choose which item
 * widget to build, and length limits cap text input. Action-type codes are grouped by screen in
 * hundreds ranges: 1xx for space, 2xx for industry, 3xx for store, 4xx for client and 5xx for
 * floor. Floor tags and status codes for audit, deal and phone display complete the set. Codes are
 * not unique: 108, 501, 0 and 3 each appear under two names, so a Java switch cannot list both
 * names of a pair as case labels.
 */
package com.dordator.housing.common.widgets.universalitem;

/**
 * Every member is a static final int set from a constant expression. Java inlines such values into
 * the code that uses them, so changing one requires recompiling its callers.
 */
public class Constants {
    /** 单行文本*/
    public static final int VIEW_TYPE_EDIT = 0;
    /** 单选*/
    public static final int VIEW_TYPE_SELECT_TEXT = 1;
    /** 开关*/
    public static final int VIEW_TYPE_SWITCH = 2;
    /**图片 -寻业-产业园  行业要求图片 单独处理*/
    public static final int VIEW_TYPE_SELECT_IMAGE = 3;
    /**带有顶部条件栏的列表 寻业*/
    public static final int VIEW_TYPE_LIST_TYPE = 4;
    /**空间 个人中心发布 标题 多行*/
    public static final int VIEW_TYPE_TITLE = 5;
    /**空间 个人中心发布 租金与面积 纵向的Edit view*/
    public static final int VIEW_TYPE_EDIT_VERTICAL = 6;
    /**最低价格、最高价格*/
    public static final int VIEW_TYPE_EDIT_MIN_MAX = 7;
    /**选择后输入  如：月*/
    public static final int VIEW_TYPE_EDIT_SELECT = 8;
    /**地址选择*/
    public static final int VIEW_TYPE_SELECT_REGION = 9;
    /**输入列表*/
    public static final int VIEW_TYPE_EDIT_LIST = 10;
    /**视频选择*/
    public static final int VIEW_TYPE_SELECT_VIDEO = 11;

    /**
     * Lower bound of the title length range, with TITLE_MAX_LENGTH as the upper bound.
     */
    public static final  int TITLE_MIN_LENGTH=8;
    public static final  int TITLE_MAX_LENGTH=25;

    /**
     * Price, area and mobile limits all share the value 11, and room number uses 10.
     */
    public static final  int PRICE_MAX_LENGTH=11;
    public static final  int ROOM_NUMBER_MAX_LENGTH=10;


    public static final  int AREA_MAX_LENGTH=11;
    public static final  int MOBILE_MAX_LENGTH=11;

    /**
     * Same value as the literal 10 that EditItemView.setMaxLength uses for non-positive lengths.
     * That method does not read this constant, so changing one leaves the other as it is.
     */
    public static final  int DEFAULT_MAX_LENGTH=10;

    /**自定义*/
    public static final int VIEW_TYPE_CUSTOM= -1;



    /*----------- 客源 / private ------------*/
    public static final int ACTION_TYPE_CLIENT_NAME = 401;

    /**
     * Follows ACTION_TYPE_CLIENT_NAME (401) in the client 4xx range.
     */
    public static final int ACTION_TYPE_CLIENT_PHONE = 402;

    /** 意向类型 */
    public static final int ACTION_TYPE_CLIENT_YXTYPE = 403;

    /** 类别 */
    public static final int ACTION_TYPE_CLIENT_TYPEID = 404;

    /**可选区域 */
    public static final int ACTION_TYPE_CLIENT_SELECTED_AREAS = 405;

    /** 最小、最大面积段 */
    public static final int ACTION_TYPE_CLIENT_MIN_MAX_AREAS = 406;

    /** 最高价格元月？ */
    public static final int ACTION_TYPE_CLIENT_MAXPRICE_UNIT = 407;

    /** 意向租售 */
    public static final int ACTION_TYPE_CLIENT_YJRZ = 408;

    /** 企业名称 */
    public static final int ACTION_TYPE_CLIENT_ENTERPRISE_NAME = 409;

    /** 企业规模 */
    public static final int ACTION_TYPE_CLIENT_ENTERPRISE_TYPE = 410;

    /** 客户需求 */
    public static final int ACTION_TYPE_CLIENT_REQUIREMENTS = 411;



/* --------- ActionType for (Library => space/private/public circle) / Industry------- */


    /** 寻找产业园 */
    public static final int ACTION_TYPE_INDUSTRY_SELECT_PROJECT = 201;

    /** 上架/下架 需求 */
    public static final int ACTION_TYPE_INDUSTRY_HAVE_PROJECT_ON_OFF = 202;

    /** 选择定位 */
    public static final int ACTION_TYPE_INDUSTRY_MAP_LOCATION = 203;

    /** 是否是产权证 */
    public static final int ACTION_TYPE_INDUSTRY_IS_CQZ = 204;

    /** 是否是生产用电 */
    public static final int ACTION_TYPE_INDUSTRY_IS_ELECTRICITY = 205;

    /** 厂房结构 */
    public static final int ACTION_TYPE_INDUSTRY_CF_STRUCTURE = 207;

    /**
     * These image and video codes belong to the space 1xx range even though they are declared
     * among the industry codes. Their mixed-case names are used as they stand.
     */
    public static final int ACtiON_TYPE_SPACE_OFFICE_IMAGE=114;
    public static final int ACtiON_TYPE_SPACE_KJ_VIDEO=115;

    /* --------- ActionType for Store ------- */

    /** 经营业务范围 */
    public static final int ACTION_TYPE_STORE_BUSINESS_RANGE = 301;




    /*FloorView 获取tag时用*/
    public static final int FLOOR_TYPE_BASIC_INFOMATION=0;

    /**
     * Floor tags run 0 to 5 but are not in declaration order: FLOOR_TYPE_TRAVEL_CONTENT is 4 and
     * FLOOR_TYPE_ADD_MORE_TRIP is 5.
     */
    public static final int FLOOR_TYPE_BUILDING=1;

    public static final int FLOOR_TYPE_CONTINUE_ADD=2;

    public static final int FLOOR_TYPE_ADD_TRAVEL_ARRANGEMENTS=3;

    public static final int FLOOR_TYPE_ADD_MORE_TRIP=5;

    public static final int FLOOR_TYPE_TRAVEL_CONTENT=4;





    /**
     * Shares 501 with ACTION_TYPE_FLOOR_MAIN_TITLE, so code that compares action types cannot tell
     * the two apart.
     */
    public static final int ACTION_TYPE_FLOOR_CUSTOM = 501;

    /** 客源案场和空间编辑界面，主标题 */
    public static final int ACTION_TYPE_FLOOR_MAIN_TITLE = 501;



    /** 客源案场和空间编辑界面，副标题 */
    public static final int ACTION_TYPE_FLOOR_SUBTITLE = 502;

    /** 客源案场，备注 */
    public static final int ACTION_TYPE_FLOOR_AGENT_REMARKS = 503;

    /** 客源案场，选择楼栋 */
    public static final int ACTION_TYPE_FLOOR_SELECT_BUILDING = 504;

    /** 客源案场，选择房源*/
    public static final int ACTION_TYPE_FLOOR_SELECT_PROPERTIES= 505;

    /** 客源案场，推荐理由 */
    public static final int ACTION_TYPE_FLOOR_RECOMMENDED_REASONS = 506;

    /** 客源案场， 新增多条案场*/
    public static final int ACTION_TYPE_FLOOR_ADD_MORE_RESON = 507;

    /** 客源案场， 发布时间*/
    public static final int ACTION_TYPE_FLOOR_CHECKING_DATE = 508;

    /** 客源案场 ，案场时间*/
    public static final int ACTION_TYPE_FLOOR_TIME = 509;

    /** 案场地点*/
    public static final int ACTION_TYPE_FLOOR_PLACE = 510;
    /**案场 填写内容单行*/
    public static final int ACTION_TYPE_FLOOR_TRAVEL_CONTENT = 511;



    /*------------判断发布状态时用的------*/
    /**未发布 */
    public static final int AUDIT_STATUS_UNLIMITED =0;

    /** 已发布*/
    public static final int AUDIT_STATUS_AUDITED =1;
    /** 发布中*/
    public static final int AUDIT_STATUS_AUDITING =2;
    /**前审已通过*/
    public static final int clinch_AUDITING =0;
    /**内部成交*/
    public static final int CLINCH_INTERNAL_CLINCH =1;
    /** 外部成交*/
    public static final int CLINCH_EXTERNAL_CLINCH =2;
    /** 有效成交*/
    public static final int CLINCH_VALID =3;
    /** 无效成交*/
    public static final int CLINCH_INVALID =4;
    /**发布失败*/
    public static final int AUDIT_STATUS_REFUSE =3;

    /***显示电话号码类型*/
    /**全部*/
    public static final int SHOW_TEL_ALL=3;
    /**经纪人*/
    public static final int SHOW_TEL_BROKER=1;
    /**房东*/
    public static final int SHOW_TEL_OWNER=2;

    /**-------发布房源界面各个listener的action type------*/
    /**点击编辑界面*/
    public static final int ACTION_TYPE_EDIT = 108;

    /**点击空间编辑界面*/
    public static final int ACTION_TYPE_SPACE_SELECT_PROJECT = 102;


    /**点击空间编辑界面*/
    public static final int ACTION_TYPE_SPACE_SELECT_BLOCK_NAME = 103;


    /**点击空间编辑界面_房源类型*/
    public static final int ACTION_TYPE_SPACE_SELECT_LAYER = 104;


    /**点击空间编辑界面_投放意向*/
    public static final int ACTION_TYPE_SPACE_SELECT_YIXIANG = 105;



    /**点击空间编辑界面_装修状况*/
    public static final int ACTION_TYPE_SPACE_SELECT_DEC_STATE = 106;
    /**点击空间编辑界面_是否注册*/
    public static final int ACTION_TYPE_SPACE_SELECT_IS_ZHUCHE = 107;

    /**点击空间编辑界面_电话显示*/
    public static final int ACTION_TYPE_SPACE_SHOW_TEL = 108;
    /**点击空间编辑界面_所在楼层*/
    public static final int ACTION_TYPE_SPACE_SELECT_GROUND = 109;
    /**点击空间编辑界面_付款方式*/
    public static final int ACTION_TYPE_SPACE_SELECT_PAY_TYPE = 110;


    /**点击空间编辑界面_空置时间*/
    public static final int ACTION_TYPE_SPACE_SELECT_VACANCY_TIME = 112;
    /**点击空间编辑界面_空间图片*/
    public static final int ACtiON_TYPE_SPACE_KJ_IMAGE = 113;




}
