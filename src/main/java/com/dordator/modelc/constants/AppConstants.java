/*
 * Holds app-wide constants shared by other classes: integer codes, string keys, action names,
 * fixed addresses, display strings, and two small nested groups of status values and contact keys.
 * Most fields are static final primitives or strings with literal initializers, so the compiler
 * copies their values into callers, and changing one means recompiling every user. Many values
 * repeat under different names (several names hold 1 or "1"), so two names with equal values do
 * not share a meaning. IMAGE_BASE_URL alone is computed when the class initializes, so it is
 * evaluated once when the class loads and keeps that value from then on. WebCmdHandler uses
 * TYPE_1, TYPE_4, CODE_12, CODE_15 and CODE_999 to test typeid values and its mode field, parsed
 * from or set for web command URLs.
 */
package com.dordator.modelc.constants;

public class AppConstants {

    /**
     * TYPE_1 and TYPE_4 are the typeid values WebCmdHandler checks for project lists and project
     * details, so changing them changes which URLs reach onProjectDetail versus
     * onProjectDetailById and which analytics events fire. They must stay compile-time constants
     * because they appear as case labels.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int TYPE_25 = 25;
    public static final int TYPE_32 = 32;
    public static final int TYPE_33 = 33;
    public static final int TYPE_34 = 34;
    public static final int TYPE_36 = 36;

    public static final int SUBTYPE_1 = 1;
    public static final int SUBTYPE_2 = 2;
    public static final int SUBTYPE_3 = 3;

    public static final String APK_NAME = "KjjC_Android.apk";

    public static final int OPTION_14 = 14;

    public static final int OPTION_21 = 21;
    public static final int OPTION_22 = 22;
    public static final int OPTION_23 = 23;
    public static final int OPTION_24 = 24;

    /**
     * FLAG_1 and FLAG_1B share the value 1, as SORT_0 and SORT_0B share 0, so one switch cannot
     * use both names as case labels because duplicate labels do not compile.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_0 = 0;
    public static final int FLAG_1B = 1;


    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;

    public static final int MODE_1 = 1;
    public static final int MODE_3 = 3;
    public static final int MODE_0 = 0;

    /**
     * These keys are matched by their exact text, so code that writes a value and code that reads
     * it must use the same constant rather than a retyped literal.
     */
    public static final String LINK_URL_KEY = "linkurl";
    public static final String TITLE_KEY = "title";

    public static final String FLAG_TRUE = "true";

    public static final String FLAG_TRUE_2 = "true";

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;

    public static final int LEVEL_2 = 2;

    public static final int SORT_0 = 0;
    public static final int SORT_0B = 0;
    public static final int SORT_1 = 1;
    public static final int SORT_2 = 2;
    public static final int SORT_3 = 3;
    public static final int SORT_4 = 4;
    public static final int SORT_5 = 5;
    public static final int SORT_6 = 6;
    public static final int SORT_7 = 7;

    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;

    public static final int GROUP_1 = 1;
    public static final int GROUP_2 = 2;
    public static final int GROUP_3 = 3;

    public static final String ID_1 = "1";
    public static final String ID_2 = "2";

    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;

    public static final String CHANNEL_GF = "gf";
    public static final String CHANNEL_RZ = "rz";
    public static final String CHANNEL_PT = "pt";

    /**
     * Each symbol is one character held as a Java UTF-16 string, and the trailing comment gives
     * its code point.
     */
    public static final String SYMBOL_1 = "㎡"; //u33a1

    public static final String SYMBOL_2 = "亩"; //4ea9

    /**
     * Four display names at indices 0 to 3, and code that picks an entry by position depends on
     * this order. The array reference is final, but its elements can still be reassigned by any
     * class.
     */
    public static final String[] CITY_TYPE_NAMES = {"写字楼", "联合办公", "商铺", "厂房"};

    public static final int REQUEST_273 = 273;

    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;
    public static final int ROLE_3 = 3;
    public static final int ROLE_4 = 4;
    public static final int ROLE_9 = 9;
    public static final int ROLE_17 = 17;

    public static final int ROLE_11 = 11;
    public static final int ROLE_12 = 12;
    public static final int ROLE_13 = 13;

    public static final int TYPE_B_1 = 1;

    public static final int LEVEL_B1 = 1;
    public static final int LEVEL_B2 = 2;

    public static final String VALUE_1A = "1";
    public static final String VALUE_1B = "1";
    public static final String VALUE_1C = "1";
    public static final String VALUE_1D = "1";

    public static final int SWITCH_0 = 0;
    public static final int SWITCH_1 = 1;

    public static final int MARK_1A = 1;
    public static final int MARK_1B = 1;
    public static final int MARK_1C = 1;
    public static final int MARK_2 = 2;

    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    public static final int ITEM_6 = 6;
    public static final int ITEM_7 = 7;
    public static final int ITEM_8 = 8;
    public static final int ITEM_9 = 9;
    public static final int ITEM_11 = 11;
    public static final int ITEM_12 = 12;

    public static final int POSITION_0 = 0;
    public static final int POSITION_1 = 1;
    public static final int POSITION_2 = 2;
    public static final int POSITION_3 = 3;
    public static final int POSITION_4 = 4;
    public static final int POSITION_5 = 5;

    public static final String VALUE_0A = "0";
    public static final String VALUE_0B = "0";

    public static final int CODE_NEG_1 = -1;

    public static final int SELECT_1 = 1;
    public static final int SELECT_1B = 1;
    public static final int SELECT_2 = 2;

    public static final int TOGGLE_1 = 1;
    public static final int TOGGLE_0 = 0;
    public static final int TOGGLE_0B = 0;
    public static final int TOGGLE_1B = 1;

    public static final int PART_1 = 1;
    public static final int PART_2 = 2;

    public static final String UPLOAD_FILES = "upload_files";

    /**
     * Unlike the fields around them these are not final, so they are not compile-time constants:
     * they cannot serve as case labels, and an assignment anywhere changes the value every later
     * reader sees.
     */
    public static int NUMBER_1 = 1;
    public static int NUMBER_2 = 2;
    public static int NUMBER_3 = 3;
    public static int NUMBER_4 = 4;
    public static int NUMBER_5 = 5;

    public static final int CODE_2 = 2;
    public static final int ACTION_4 = 4;
    public static final int ACTION_5 = 5;
    public static final int ACTION_6 = 6;
    public static final int ACTION_7 = 7;
    public static final int ACTION_8 = 8;
    public static final int ACTION_9 = 9;
    public static final int ACTION_10 = 10;
    public static final int ACTION_11 = 11;
    public static final int ERROR_20001 = 20001;

    public static final int ERROR_20002 = 20002;
    public static final int ERROR_20003 = 20003;
    public static final int ERROR_20004 = 20004;
    public static final int ERROR_20005 = 20005;
    public static final int ERROR_20006 = 20006;
    public static final int ERROR_20007 = 20007;
    public static final int ERROR_20008 = 20008;
    public static final int ERROR_20009 = 20009;

    public static final int CHOICE_1 = 1;
    public static final int CHOICE_2 = 2;
    public static final int CHOICE_3 = 3;

    public static final int ERROR_40001 = 40001;

    /**
     * Action names are compared by their exact string value, so the stored text, not the field
     * name, is what a sender and a receiver must agree on.
     */
    public static final String ACTION_SELECTED_CITY = "action_selected_city";
    public static final String ACTION_LOCATION_UNDEFINED_CITY = "location_undefind_city";
    public static final String ACTION_ALI_PAY_RESULT = "action_ali_pay_result";
    public static final String ACTION_WXPAY_RESULT = "action_wxpay_result";
    public static final String ACTION_LOGIN_OUT = "action_logint_out";

    public static final int OPTION_14B = 14;
    public static final int OPTION_17 = 17;
    public static final int OPTION_19 = 19;

    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";
    public static final String STATUS_0 = "0";
    public static final String STATUS_1B = "1";
    public static final String STATUS_2B = "2";
    public static final String STATUS_1C = "1";
    public static final String STATUS_2C = "2";
    public static final String STATUS_1D = "1";
    public static final String STATUS_0B = "0";

    public static final int COUNT_1 = 1;
    public static final int COUNT_2 = 2;
    public static final int COUNT_3 = 3;

    public static final String APP_ID_A =  "YOUR_APP_ID_A";
    public static final String APP_ID_B =  "YOUR_APP_ID_B";

    public static final String VERSION_1 = "1";

    public static final int LEVEL_C1 = 1;
    public static final int LEVEL_C2 = 2;
    public static final int LEVEL_C3 = 3;

    /**
     * WebCmdHandler records project-list analytics events only when its mode field equals this
     * value, and setCallbackWithMode is the only shown way to set that field.
     */
    public static final int CODE_999 = 999;

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int CODE_4 = 4;

    /**
     * Base address for uploaded images. It ends in a slash, so a relative path is appended
     * directly. On the server of the setting app.server when it is set.
     */
    public static final String IMAGE_BASE_URL = com.dordator.core.base.AppSettings.get("app.server", "http://image.company.example") + "/image/public/uploads/";

    public static final String SPACE_HOME = "SPACEHOME";

    public static final int CODE_NEG_109 = -109;

    public static final int CODE_2003 = 2003;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;

    /**
     * Points into the app's packaged assets folder, which a WebView reads through the file scheme
     * without network access.
     */
    public static final String LOCAL_TEST_PAGE_URL = "file:///android_asset/web_cmd_test.html";

    /**
     * Ends in a slash after the type segment, so a type value appended directly forms the full
     * address.
     */
    public static final String PAY_RULE_BASE_URL = "http://bj.company.example/fuhuaqi/payRule/type/";

    public static final String HOME_CITY_NOTICE_KEY = "home_change_city_today_is_notice";

    public static final String INTELLIGENCE_SEARCH_KEY = "IntelligenceSearchHouseParameter";

    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_15 = 15;
    public static final int CODE_3B = 3;

    public static final int CODE_6 = 6;
    public static final int CODE_13 = 13;
    public static final int CODE_16 = 16;

    /**
     * Nested so callers write StatusCodes.STATUS_ON. The values are the same as TOGGLE_1 and
     * TOGGLE_0 above.
     */
    public static final class StatusCodes {
        public static final int STATUS_ON = 1;
        public static final int STATUS_OFF = 0;
    }

    /**
     * The prefixes in the values (qq, wx, sms) group the keys by channel. Each key is matched by
     * its exact text.
     */
    public static final class ContactKeys {
        public static final String ENTRUST_BOOK = "entrustBook";
        public static final String QQ_PERSONAL_INFO = "qqpersonalInfo";
        public static final String QQ_INTENDED_PERSON = "qqIntendedPerson";
        public static final String QQ_INTENDED_PERSON_CHAT = "qqIntendedPersonChat";
        public static final String WX_PERSONAL_INFO = "wxpersonalInfo";
        public static final String WX_INTENDED_PERSON = "wxIntendedPerson";
        public static final String WX_INTENDED_PERSON_CHAT = "wxIntendedPersonChat";
        public static final String SMS_IMG = "smsImg";
    }

    /**
     * The run from CODE_101 to CODE_117 skips 104 and 105, and no name here holds those values.
     */
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;
}
