/*
 * Holds the app's shared settings and codes as static fields. The server address is built first,
 * and every endpoint string is concatenated from it when the class initialises, so the URLs are
 * fixed from then on. The rest are code tables: paging sizes, status, audit, gender, sort and
 * payment codes, activity request and result codes, permission request codes and chart types. Some
 * fields are mutable statics that can be overwritten at runtime, such as debugMode, the screen
 * sizes and the edition fields. The codes mix String and int types, so each must be compared in
 * the type it is declared with.
 */
package com.cytarex.bspace.config;

import com.dordator.core.base.AppSettings;

/**
 * 基础变量定义
 */
public class AppConstants {

    /**
     * Not final, so it can be switched at runtime.
     */
    public static boolean debugMode = false;//调试模式
    /**
     * Twenty items per page; listPageSize below is a separate, smaller size of five.
     */
    public static final int pageSize = 20;
    public static final String uploadFilesDir = "upload_files";
    /**
     * Must stay above serverRoot: static fields initialise in text order, and a forward reference
     * in that initialiser would not compile.
     */
    public static String serverHost = "www";
    // 服务器地址: the setting app.server (e.g. the stand-in server on this machine) replaces the code's own address
    public static String serverRoot = AppSettings.get("app.server", "http://" + serverHost + ".service.example");

    /**
     * Built once from serverRoot during class initialisation. Assigning serverRoot later does not
     * change this or any other URL below; they would have to be rebuilt.
     */
    public static String apiBaseUrl = serverRoot + "/business/index.php";//主接口基地址
    public static String contactsUploadUrl = serverRoot + "/business/index.php/Contacts/uploadsImg/";//通讯录图片上传接口地址
    public static String projectUploadUrl = serverRoot + "/WebApi/Project/uploadFile";

    public static String crmBaseUrl = serverRoot + "/businesscrm/index.php";//CRM接口基地址
    public static String crmUploadUrl = serverRoot + "/businesscrm/index.php/Uppic/index/";//CRM图片上传接口地址

    public static String userFaceUploadUrl = serverRoot + "/app/index.php/Upuserface/index/";

    public static String indexUrl = serverRoot + "/index";

    public static final String apkFileName = "AppB_Android.apk";

    public static final int hoursPerDay = 24;

    public static final String optionOne = "1";
    public static final String optionTwo = "2";

    /**
     * These start at 0 and are not final, so anything that divides by them or scales with them
     * must cope with 0 before they are assigned.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String downloadPathSuffix = "app/download/";
    public static int statusBarHeight = 0;
    // 版本检查（首页）: this build's edition, the newest one the server offers, and whether updating is required (1)
    public static int currentEdition = 0;
    /**
     * All three start at 0, so before assignment the two editions are equal and mustDownload is
     * not 1.
     */
    public static int latestEdition = 0;
    public static int mustDownload = 0;

    public static final int levelOne = 1;
    public static final int levelTwo = 2;
    public static final int levelThree = 3;
    public static final int stepOne = 1;
    public static final int stepTwo = 2;
    public static final int stepThree = 3;
    public static final int stepFour = 4;

    public static final int listPageSize = 5;

    public static final int appDevelopType = 1;
    public static final int taskNotStarted = 0;//未开始
    public static final int taskInProgress = 1;//进行中
    public static final int taskFinished = 2;//已完结
    public static final int taskFailed = 3;//失败

    public static final String newHouseDetailFlag = "1";

    public static final int entrustPendingReview = 1;//委托状态待审核
    public static final int entrustPendingUpdate = 2;//委托状态待更新

    public static final String gfCode = "gf";
    public static final String rzCode = "rz";
    public static final String ptCode = "pt";//普通

    public static final int validCommunication = 1;//有效沟通
    public static final int invalidCommunication = 2;//无效沟通
    public static final int firstCommunicationNotEntered = 3;
    public static final String areaUnitSquareMeter = "\u33a1";//面积数据单位
    public static final String areaUnitMu = "\u4ea9";//面积数据单位
    /**
     * Rights states 1 to 4 and commission states 1 to 3 reuse the same small numbers, so the field
     * being checked decides the meaning.
     */
    public static final int rightsPendingReview = 1;
    public static final int rightsPendingAssign = 2;
    public static final int rightsTerminated = 3;
    public static final int rightsCollected = 4;
    public static final int commissionPendingReview = 1;
    public static final int commissionReviewed = 2;
    public static final int commissionReturned = 3;
    public static final int finalReviewReturned = 11;
    public static final int finalReviewApproved = 12;
    public static final int finalReviewCompanyOneCommission = 13;
    public static final int finalReviewCompanyTwoCommission = 14;

    /**
     * Mask areas run from 21 to 26, above the 1 to 14 used by the states before them.
     */
    public static final int maskAreaOne = 21;//蒙板点击区域
    public static final int maskAreaTwo = 22;//蒙板点击区域
    public static final int maskAreaThree = 23;//蒙板点击区域
    public static final int maskAreaFour = 24;//蒙板点击区域
    public static final int maskAreaFive = 25;//蒙板点击区域
    public static final int maskAreaSix = 26;//蒙板点击区域

    /**
     * BaseActivity's SMS reply check compares ret with the literal 1, the value held here.
     */
    public static final int netResultSuccess = 1;
    public static final int netResultFail = 0;

    public static final String shareSecondHandHouse = "1";
    public static final String shareNewHouse = "2";

    public static final int recommendYes = 1;
    public static final int recommendNo = 0;

    public static final int roleOne = 1;
    public static final int roleTwo = 2;
    public static final int roleThree = 3;

    public static final String keyLinkUrl = "linkurl";
    public static final String keyTitle = "title";
    public static final String flagTrue = "true";
    public static final String extraTrue = "true";
    public static final String fromAuditingActivity = "fromAuditingActivity";

    /**
     * Tab indices are zero-based: tabFirst is index 0 and tabSixth is 5.
     */
    public static final int tabFirst = 0;
    public static final int tabSecond = 1;
    public static final int tabThird = 2;
    public static final int tabFourth = 3;
    public static final int tabFifth = 4;
    public static final int tabSixth = 5;

    public static final String defaultId = "0";
    public static final String defaultParentId = "0";

    /**
     * Paging starts at 1 and advances by pageStep, so the page after firstPage is 2.
     */
    public static final int firstPage = 1;
    public static final int pageStep = 1;
    public static final int unreadState = 0;
    public static final int readState = 1;

    /**
     * Error codes are negative, from -1 to -3.
     */
    public static final int errorOne = -1;
    public static final int errorTwo = -2;
    public static final int errorThree = -3;

    /**
     * Days count from Sunday as 0, while java.util.Calendar numbers Sunday as 1. A
     * Calendar.DAY_OF_WEEK value minus one gives these codes; for example, Calendar.MONDAY (2)
     * becomes monday (1).
     */
    public static final int sunday = 0;
    public static final int monday = 1;
    public static final int tuesday = 2;
    public static final int wednesday = 3;
    public static final int thursday = 4;
    public static final int friday = 5;
    public static final int saturday = 6;

    /**
     * Audit states mix types. Zero, one, two and six are Strings compared with equals, three to
     * five are ints, and auditStateThreeText holds three as a String.
     */
    public static final String auditStateZero = "0";
    public static final String auditStateOne = "1";
    public static final String auditStateTwo = "2";
    public static final int auditStateThree = 3;
    public static final int auditStateFour = 4;
    public static final int auditStateFive = 5;
    public static final String auditStateSix = "6";
    public static final String auditStateThreeText = "3";

    /**
     * Gender codes are Strings, so compare them with equals, not ==.
     */
    public static final String genderUnset = "0";
    public static final String genderMale = "1";
    public static final String genderFemale = "2";

    public static final String sortDefault = "0";
    public static final String sortAscending = "1";
    public static final String sortDescending = "2";

    public static final int baseVersion = 1;
    /**
     * Same value as ResultCodes.mainLogin.
     */
    public static final int mainLoginCode = 110;

    /**
     * Permission request codes are mutable statics; BaseActivity.onRequestPermissionsResult
     * matches only callPhoneRequestCode (3).
     */
    public static int permissionRequestFirst = 1;
    public static int permissionRequestSecond = 2;
    public static int callPhoneRequestCode = 3;
    public static int permissionRequestFourth = 4;
    public static int permissionRequestFifth = 5;

    public static int helpTypeOne = 1;
    public static int helpTypeTwo = 2;
    public static int helpTypeThree = 3;
    public static int helpTypeFour = 4;
    public static int helpTypeFive = 5;

    public static String helpCategoryOne = "1";
    public static String helpCategoryTwo = "2";
    public static String helpCategoryThree = "3";

    public static final int switchOn = 1;
    /**
     * defaultState and selectedState share 1 with checkedState, and nonDefaultState is 2 rather
     * than 0.
     */
    public static final int checkedState = 1;
    public static final int uncheckedState = 0;
    public static final int selectedState = 1;
    public static final int defaultState = 1;
    public static final int nonDefaultState = 2;

    /**
     * Payment types and states are Strings; compare them with equals.
     */
    public static final String payTypeOne = "1";
    public static final String payTypeTwo = "2";

    public static final String payStateZero = "0";
    public static final String payStateOne = "1";
    public static final String payStateTwo = "2";

    public static final String autoRegister = "1";//自动注册

    public static final String signStateZero = "0";
    public static final String signStateOne = "1";
    public static final String signStateTwo = "2";

    public static final int handlerWhatOne = 1000;
    public static final int handlerWhatTwo = 1001;
    public static final int handlerWhatThree = 1002;
    public static final int handlerWhatFour = 1003;
    public static final int handlerWhatFive = 1004;
    public static final int handlerWhatSix = 1005;

    public static final int orderOne = 1;
    public static final int orderTwo = 2;
    public static final int orderNone = 0;

    public static final String clientFlag = "1";
    public static final String deviceFlag = "1";

    public static final int defaultSelection = 0;

    public static final String rangeOne = "1";
    public static final String rangeTwo = "2";
    public static final String rangeThree = "3";

    public static final String smsActFirst = "1";
    public static final String smsActSecond = "1";

    public static final int pushOn = 1;
    public static final int pushOff = 0;

    public static final String stringYes = "1";
    public static final String stringNo = "0";

    public static final String firstLoginFlag = "1";
    public static final String perfectInfoFlag = "1";

    public static final String isPerfectInfo = "isPerfectInfo";//首次登录是否完善资料

    public static final int imageSourceOne = 1;
    public static final int imageSourceTwo = 2;
    public static final int imageSourceThree = 3;

    /**
     * Request codes for starting activities for a result. Each value need only be unique among the
     * codes one activity checks in its result handler.
     */
    public static final class RequestCodes {
        public static final int singleCamera = 1;
        public static final int requestTwo = 2;

        public static final int openPlatform = 3;

        public static final int dropdownList = 5;

        public static final int entrustAudit = 6;

        public static final int entrustAuditStatus = 7;

        public static final int requestNine = 9;

        public static final int requestSixteen = 16;

        public static final int requestSeventeen = 17;

        public static final int requestEighteen = 18;

        public static final int knowledgeFilter = 19;
        public static final int requestTwenty = 20;
        public static final int officialHelp = 21;
        public static final int requestTwentyTwo = 22;
        public static final int taskReply = 23;
        public static final int requestTwentyFour = 24;
        public static final int selectCity = 25;//选择所在城市

        public static final int requestThirtyTwo = 32;
        public static final int requestThirtyThree = 33;
        public static final int requestThirtyFour = 34;
        public static final int requestThirtyFive = 35;

        public static final int requestThirtySix = 36;

        public static final int requestThirtySeven = 37;
        public static final int requestThirtyEight = 38;
        public static final int requestThirtyNine = 39;
        public static final int requestForty = 40;
        public static final int requestFortyOne = 41;

        public static final int requestFortyEight = 48;

        public static final int requestFortyNine = 49;
        public static final int requestFifty = 50;
        public static final int requestFiftyOne = 51;
        public static final int requestFiftyTwo = 52;
        public static final int requestFiftyThree = 53;
        /**
         * These three repeat the values of requestFiftyOne to requestFiftyThree, so a handler
         * matching 51, 52 or 53 treats each pair the same.
         */
        public static final int requestAltFiftyOne = 51;
        public static final int requestAltFiftyTwo = 52;
        public static final int requestAltFiftyThree = 53;
        public static final int requestFiftyFour = 54;
        public static final int requestFiftyFive = 55;
        public static final int requestFiftySix = 56;
        public static final int requestFiftySeven = 57;
        public static final int selectViewingCustomer = 64;//选看房客户
        public static final int remindCustomerSign = 65;//提醒客户签约
        public static final int addChannelSource = 66;//添加渠道来源
        public static final int searchNewBuilding = 67;//搜索一手楼盘
        public static final int searchSecondHandBuilding = 68;//搜索二手楼盘
        public static final int requestSixtyNine = 69;
    }

    /**
     * Result codes start at 110, clear of Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so a
     * returned code is never mistaken for either.
     */
    public static final class ResultCodes {
        public static final int mainLogin = 110;
        public static final int suggestion = 111;
        public static final int tenantFollow = 112;
        public static final int entrustDetail = 114;
        public static final int horizontalPoster = 116;//横版裂变海报
        public static final int verticalPoster = 117;//竖版裂变海报
        public static final int idCardUpload = 118;

    }


    /**
     * 模式代码
     */
    public static final class ModeCodes {
        public static final int add = 1;//新增
        public static final int edit = 2;//编辑
        public static final int view = 3;
        public static final int share = 4;
    }

    /**
     * 状态代码
     */
    public static final class StatusCodes {
        /**
         * Valid is 1 and invalid is 0, the same numbers as netResultSuccess and netResultFail.
         */
        public static final int valid = 1;//有效
        public static final int invalid = 0;//无效
    }

    /**
     * 类型代码
     */
    public static final class TypeCodes {
        /**
         * Each typeXX code is the code listed before it plus 10; for example, secondHandResidence
         * 1 is followed by typeEleven 11. secondHandOffice (15) has no such pair.
         */
        public static final int secondHandResidence = 1;
        public static final int typeEleven = 11;
        public static final int secondHandCommercial = 2;
        public static final int typeTwelve = 12;
        public static final int secondHandVilla = 3;
        public static final int typeThirteen = 13;
        public static final int customerSource = 6;
        public static final int typeSixteen = 16;

        public static final int secondHandOffice = 15;
    }

    /**
     * Form key Strings; the qq and wx groups use matching names under their own prefixes.
     */
    public static final class FormKeys {
        public static final String entrustBook = "entrustBook";
        public static final String qqPersonalInfo = "qqpersonalInfo";
        public static final String qqIntendedPerson = "qqIntendedPerson";
        public static final String qqIntendedPersonChat = "qqIntendedPersonChat";
        public static final String wxPersonalInfo = "wxpersonalInfo";
        public static final String wxIntendedPerson = "wxIntendedPerson";
        public static final String wxIntendedPersonChat = "wxIntendedPersonChat";
        public static final String smsImg = "smsImg";

    }

    public static final class ImageKeys {
        public static final String imageKeyA = "imgA";//图片键值 A
        public static final String imageKeyB = "imgB";//图片键值 B
    }

    // 运行时权限请求码（CustomAlbumActivity 以 2 判断读存储结果）
    public static final int READ_STORAGE_REQUEST_CODE = 2;
    /**
     * Permission request codes run from 7 to 11. READ_STORAGE_REQUEST_CODE shares 2 with
     * permissionRequestSecond, and callPhoneRequestCode is 3, so these higher values do not
     * overlap either.
     */
    public static final int REQUEST_CODE_CAMERA = 7;
    public static final int REQUEST_CODE_STORAGE = 8;
    public static final int REQUEST_CODE_LOCATION = 9;
    public static final int REQUEST_LOCATION_PERMISSION = 10;
    public static final int REQUEST_CODE_PERMISSIONS = 11;

    // 统计类型（ChartDetailsActivity 五个页签）
    public static final int MANAGE_TYPE_COMPANY = 1;
    public static final int MANAGE_TYPE_CONTACTS = 2;
    public static final int MANAGE_TYPE_FOLLOW = 3;
    public static final int MANAGE_TYPE_SPACE = 4;
    public static final int MANAGE_TYPE_STAY = 5;
    /**
     * The lower camel case aliases hold the same values as the upper case names. Both are
     * compile-time constants and interchangeable in a switch.
     */
    public static final int manageTypeCompany = MANAGE_TYPE_COMPANY;
    public static final int manageTypeContacts = MANAGE_TYPE_CONTACTS;
    public static final int manageTypeFollow = MANAGE_TYPE_FOLLOW;
    public static final int manageTypeSpace = MANAGE_TYPE_SPACE;
    public static final int manageTypeStay = MANAGE_TYPE_STAY;
    // 查询图表类型（QueryChartActivity 五个选项，默认 1）
    public static final int MANAGE_TYPE_CALL_COUNT = 1;
    /**
     * These chart types reuse 1 to 5, the same numbers as the MANAGE_TYPE_COMPANY group, so a
     * value alone does not say which group it belongs to.
     */
    public static final int MANAGE_TYPE_SCORE = 2;
    public static final int MANAGE_TYPE_RECOMMEND = 3;
    public static final int MANAGE_TYPE_PLUS1 = 4;
    public static final int MANAGE_TYPE_EXAMINE = 5;

    // 委托操作权限 wtopauth
    public static final String authManage = "1";
    /**
     * Authority codes are the Strings "1" to "3"; compare them with equals.
     */
    public static final String authFollow = "2";
    public static final String authReadOnly = "3";

}
