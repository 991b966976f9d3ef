/*
 * Reads and writes the logged-in account in one preferences file, through a single shared instance
 * bound to the application context. Every getter goes through read, readInt or readFlag, which
 * look the key up in getAll, so a value works whether it was stored as a string or a number;
 * missing keys read as "", -1 or false. Every setter goes through write or writeInt, which commit
 * and then return this. Many getters are aliases for one key, and two role getters fall back to
 * ISOFFICAL when their own key is empty, so changing one key's meaning can affect several methods.
 */
package com.cytarex.bspace.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordator.core.utils.NumberUtils;

/**
 * 登录用户信息: the logged-in user kept in the preferences file "user_info", one key per
 * {@link AccountField} (its name). The dordator user store (com.dordator.modelb.constannts.PreferUserUtils)
 * keeps the same file under the same key names, so a login saved by either side is seen by both;
 * the keys it reads as numbers (ISOFFICAL, ISZNRY, RANK, NOREADACTCT) are written as numbers here.
 * Every read goes to the file; setters write at once and return this, so they can be chained.
 * An empty uid means nobody is logged in.
 */
public class PreferUserUtils {
    /**
     * Must match the file name the other user store opens, or the two stop seeing each other's
     * logins.
     */
    private static final String PREFS_NAME = "user_info";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PreferUserUtils instance;

    private Context context;

    /**
     * Each constant's name is its stored key, so renaming a constant orphans any values already
     * saved under the old name.
     */
    public enum AccountField {
        UID, TOKEN, FACE_URL, SEX, NAME, INTRODUCE, ISOFFICAL, ISZNRY, DUTYID, IS_VIP, TELPHONE_NUM,
        EMAIL, QQ, SPACECOIN, DOWNURL, INVITELINK, HINTTEXT, NEEDCHANGE, URL, LINKURL, IS_SHOW,
        MYBACKIMG1, MYBACKIMG2, REAL_IDENTITY, IS_CREDIT, AUTHUSER, AUTHEN_FORP, AUTHEN_FORE,
        SIGNETMANAGE, MYPROTOCOLURL, NOREADACTCT,
        OPEN_POSITION, USER_TYPE, AUDIT_STATUS, AUTHORITY, ACCOUNT_TYPE, USER_LEVEL, BID, GROUP_ID,
        ADMIN_ID, IDENTITY_TYPE, LEVEL, REGION, REMARK, UNDER_AREA, TAGS, ACTIVE_TAGS, EXTRA_TAGS,
        QRCODE, ID_NUMBER, BIND_CARD_STATUS, CERTIFIED_FLAG, AVATAR_EDITABLE, VIP_URL,
        CREDIT_AGREEMENT_URL, STAMP_ID, CRM_USER, BROKER, VERIFIED, AUTHEN_ENTRY_HIDDEN, BIND_EXEMPT,
        CERTIFIED_SPACE_REQUIRED, PROOF_REQUIRED, FIRST_LAYOUT, CREDIT_APPLY_HIDDEN, SHOW_TOTAL_LAYERS, INVITE_DESCP,
        MY_YUYUE_COUNT, LABLE, IS_BIND_ALIPAY, MY_DKCT, MY_KJ_COUNT, INTEGRAL, RANK, MY_YX_COUNT, WORK_YEARS,
        INVITE_TITLE, ALIPAY_NAME, MY_BK_COUNT, ID_NUMBER_DATA, KJ_COUNT, MY_CO_KJ_COUNT, INVITE_CODE, JOIN_TIME,
        COMPANY, MY_TB_COUNT, ALIPAY_COUNTS, GOOD_NUM, IS_AUCTION, CITY_NAME, CITY_ID, UP_IMG
    }

    private PreferUserUtils(Context context) {
        // Keeping only the application context means the singleton never keeps a screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static synchronized PreferUserUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferUserUtils(context);
        }
        return instance;
    }

    public static String getAccountValue(Context context, AccountField field) {
        return getInstance(context).read(field);
    }

    /**
     * Binds the store to the application of the given screen (MainActivity calls it first).
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String read(AccountField field) {
        // Going through getAll avoids the ClassCastException that getString throws on a key stored
        // as an int. For example, ISOFFICAL saved as 1 reads back as "1", and an absent key reads
        // as "".
        Object value = prefs().getAll().get(field.name());
        return value == null ? "" : String.valueOf(value);
    }

    private int readInt(AccountField field) {
        Object value = prefs().getAll().get(field.name());
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // Any non-Integer value is parsed from its string form: "12" gives 12. A missing key
        // becomes "null" and, like "" or "abc", ends as -1.
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean readFlag(AccountField field) {
        // True only for "1" or "true". So an int 1 from writeInt and a Boolean true both count,
        // while "0", "" or a missing key are false.
        return "1".equals(read(field)) || "true".equals(read(field));
    }

    private PreferUserUtils write(AccountField field, String value) {
        // commit writes synchronously, so the value is stored before the next chained call runs.
        prefs().edit().putString(field.name(), value).commit();
        return this;
    }

    private PreferUserUtils writeInt(AccountField field, int value) {
        // Stores a real Integer, the form the other store expects for its numeric keys.
        prefs().edit().putInt(field.name(), value).commit();
        return this;
    }

    /** Logs the user out: every stored value goes. */
    public void clear() {
        // Wipes the whole shared file, so keys written by the other store are removed too.
        prefs().edit().clear().commit();
    }

    public void clearUserInfo() {
        clear();
    }

    /** What is stored, for the log. */
    public String getUserInfo() {
        // Returns the map's toString form, which lists every stored key and value.
        return String.valueOf(prefs().getAll());
    }

    // ---- login (CheckCodeActivity / RegisterActivity) ----

    public PreferUserUtils setUid(String uid) {
        return write(AccountField.UID, uid);
    }

    public String getUid() {
        return read(AccountField.UID);
    }

    /**
     * Alias of getUid that reads the same UID key.
     */
    public String getUserId() {
        return getUid();
    }

    public PreferUserUtils setToken(String token) {
        return write(AccountField.TOKEN, token);
    }

    public String getToken() {
        return read(AccountField.TOKEN);
    }

    /**
     * Written as an int so that isOfficial, and the fallbacks in getIdentityType and
     * getAuditStatus, can compare it to 1.
     */
    public PreferUserUtils setIsOfficial(int isOfficial) {
        return writeInt(AccountField.ISOFFICAL, isOfficial);
    }

    public boolean isOfficial() {
        // Missing or non-numeric values read as -1, so only a stored 1 makes the account official.
        return readInt(AccountField.ISOFFICAL) == 1;
    }

    public PreferUserUtils setIsZnry(int isZnry) {
        return writeInt(AccountField.ISZNRY, isZnry);
    }

    public PreferUserUtils setDutyId(String dutyId) {
        return write(AccountField.DUTYID, dutyId);
    }

    public PreferUserUtils setIsVip(String isVip) {
        // Stored as text; isVip accepts either "1" or "true".
        return write(AccountField.IS_VIP, isVip);
    }

    public boolean isVip() {
        return readFlag(AccountField.IS_VIP);
    }

    public PreferUserUtils setOpenPosition(int openPosition) {
        return writeInt(AccountField.OPEN_POSITION, openPosition);
    }

    /**
     * Alias that writes the same OPEN_POSITION key as setOpenPosition.
     */
    public PreferUserUtils setOpenPositionState(int openPosition) {
        return setOpenPosition(openPosition);
    }

    /** 1: the password must be changed before going on. */
    public String getNeedChangePwd() {
        // Returned as stored; an unset key gives an empty string rather than "0".
        return read(AccountField.NEEDCHANGE);
    }

    public PreferUserUtils setModifyStatus(String status) {
        // Writes the same NEEDCHANGE key that getNeedChangePwd reads.
        return write(AccountField.NEEDCHANGE, status);
    }

    // ---- profile ----

    public String getName() {
        return read(AccountField.NAME);
    }

    /**
     * getTrueName and getTruename both return NAME, the key that setTrueName writes.
     */
    public String getTrueName() {
        return getName();
    }

    public String getTruename() {
        return getName();
    }

    public String getSex() {
        return read(AccountField.SEX);
    }

    public PreferUserUtils setSex(String sex) {
        return write(AccountField.SEX, sex);
    }

    public String getMobile() {
        return read(AccountField.TELPHONE_NUM);
    }

    /**
     * Alias of getMobile; it reads TELPHONE_NUM as written by setMobile.
     */
    public String getPhone() {
        return getMobile();
    }

    public PreferUserUtils setFace(String faceUrl) {
        return write(AccountField.FACE_URL, faceUrl);
    }

    public String getFace() {
        return read(AccountField.FACE_URL);
    }

    /**
     * Both avatar aliases return FACE_URL as written by setFace.
     */
    public String getAvatarUrl() {
        return getFace();
    }

    public String getHeadUrl() {
        return getFace();
    }

    public String getAvatarEditable() {
        // Reads UP_IMG, which setUpImg writes, rather than the AVATAR_EDITABLE key.
        return read(AccountField.UP_IMG);
    }

    public PreferUserUtils setEmail(String email) {
        return write(AccountField.EMAIL, email);
    }

    public String getEmail() {
        return read(AccountField.EMAIL);
    }

    public PreferUserUtils setQq(String qq) {
        return write(AccountField.QQ, qq);
    }

    public String getQq() {
        return read(AccountField.QQ);
    }

    public PreferUserUtils setIntroduce(String introduce) {
        return write(AccountField.INTRODUCE, introduce);
    }

    public String getIntroduce() {
        return read(AccountField.INTRODUCE);
    }

    public String getRemark() {
        return read(AccountField.REMARK);
    }

    public String getComment() {
        return getRemark();
    }

    public String getRegion() {
        // Reads UNDER_AREA, the same key as getUnderArea, not the REGION key.
        return read(AccountField.UNDER_AREA);
    }

    public String getUnderArea() {
        return read(AccountField.UNDER_AREA);
    }

    public String getTags() {
        return read(AccountField.TAGS);
    }

    public String getActiveTags() {
        return read(AccountField.ACTIVE_TAGS);
    }

    public String getExtraTags() {
        return read(AccountField.EXTRA_TAGS);
    }

    public String getIdNumber() {
        return read(AccountField.ID_NUMBER);
    }

    public String getQrcode() {
        return read(AccountField.QRCODE);
    }

    public String getSpaceCoin() {
        return read(AccountField.SPACECOIN);
    }

    public String getLevel() {
        // Reads RANK as text. setRank stores it as an int, so a rank of 3 reads back as "3".
        return read(AccountField.RANK);
    }

    public String getMyBackImg1() {
        return read(AccountField.MYBACKIMG1);
    }

    public String getMyBackImg2() {
        return read(AccountField.MYBACKIMG2);
    }

    public String getDownUrl() {
        return read(AccountField.DOWNURL);
    }

    // ---- role and rights ----

    public String getUserType() {
        return read(AccountField.USER_TYPE);
    }

    public String getAccountType() {
        return read(AccountField.ACCOUNT_TYPE);
    }

    public String getUserLevel() {
        return read(AccountField.USER_LEVEL);
    }

    /** Nothing stores an authority of its own: the audit status (2 for a certified account). */
    public String getAuthority() {
        // Because it delegates, its value changes whenever AUDIT_STATUS or ISOFFICAL changes.
        return getAuditStatus();
    }

    /** The broker's id: the uid he logged in with. */
    public String getBid() {
        return getUid();
    }

    public String getGroupId() {
        return read(AccountField.GROUP_ID);
    }

    public String getAdminId() {
        return read(AccountField.ADMIN_ID);
    }

    /** The identity type (2: a certified broker, who may guarantee a viewing); nothing stores one of its own, so a certified (isofficial) account counts as 2. */
    public String getIdentityType() {
        String type = read(AccountField.IDENTITY_TYPE);
        // For example, an empty IDENTITY_TYPE with ISOFFICAL 1 gives "2", a stored "3" is returned
        // as is, and an empty value on a non-official account stays "".
        return type.isEmpty() && isOfficial() ? "2" : type;
    }

    /** The certification audit status (AppUtils2.checkAuditStatus: 2 passed); nothing stores one of its own, so a certified (isofficial) account counts as passed. */
    public String getAuditStatus() {
        String status = read(AccountField.AUDIT_STATUS);
        // A stored status always wins, so "1" stays "1" even for an official account; only an
        // empty status becomes "2", and only when ISOFFICAL is 1.
        return status.isEmpty() && isOfficial() ? "2" : status;
    }

    public String getAuditState() {
        return getAuditStatus();
    }

    public boolean isCrmUser() {
        return readFlag(AccountField.CRM_USER);
    }

    /** The login answer's state: 1 for a broker's account. */
    public PreferUserUtils setBroker(int state) {
        return writeInt(AccountField.BROKER, state);
    }

    public boolean isBroker() {
        // setBroker writes an int, which readFlag sees as "1". So a stored 1 is true, and 0 or any
        // other number is false.
        return readFlag(AccountField.BROKER);
    }

    public boolean isVerified() {
        return readFlag(AccountField.VERIFIED);
    }

    public String getCertifiedFlag() {
        return read(AccountField.CERTIFIED_FLAG);
    }

    public boolean requiresCertifiedSpace() {
        return readFlag(AccountField.CERTIFIED_SPACE_REQUIRED);
    }

    public boolean isProofRequired() {
        return readFlag(AccountField.PROOF_REQUIRED);
    }

    public boolean isAuthenEntryHidden() {
        return readFlag(AccountField.AUTHEN_ENTRY_HIDDEN);
    }

    public boolean isCreditApplyHidden() {
        return readFlag(AccountField.CREDIT_APPLY_HIDDEN);
    }

    public boolean isFirstLayout() {
        return readFlag(AccountField.FIRST_LAYOUT);
    }

    public boolean isShowTotalLayers() {
        return readFlag(AccountField.SHOW_TOTAL_LAYERS);
    }

    public boolean showTotalLayers() {
        // showTotalLayers, isShowLayers and isShowTotalFloor all read the same SHOW_TOTAL_LAYERS
        // flag.
        return isShowTotalLayers();
    }

    public boolean isShowLayers() {
        return isShowTotalLayers();
    }

    public boolean isShowTotalFloor() {
        return isShowTotalLayers();
    }

    /** 1 once a payout account is bound: the me answer's isBindAlipay. */
    public int getBindCardStatus() {
        // setIsBindAlipay writes IS_BIND_ALIPAY as text, so readInt parses it: "1" gives 1, while
        // "" or an unset key gives -1.
        return readInt(AccountField.IS_BIND_ALIPAY);
    }

    public int getBindStatus() {
        // getBindStatus and getBankCardState are aliases that read the same IS_BIND_ALIPAY key.
        return getBindCardStatus();
    }

    public int getBankCardState() {
        return getBindCardStatus();
    }

    public boolean isBindExempt() {
        return readFlag(AccountField.BIND_EXEMPT);
    }

    public PreferUserUtils saveStampId(String stampId) {
        return write(AccountField.STAMP_ID, stampId);
    }

    // ---- home config (MainActivity, from HomeCommonInfoResult) ----

    public PreferUserUtils setRealIdentity(String realIdentity) {
        // setRealIdentity and getRealNameStatus share the REAL_IDENTITY key.
        return write(AccountField.REAL_IDENTITY, realIdentity);
    }

    public String getRealNameStatus() {
        return read(AccountField.REAL_IDENTITY);
    }

    public PreferUserUtils setInviteLink(String inviteLink) {
        return write(AccountField.INVITELINK, inviteLink);
    }

    /** 邀请说明（我的资料/我的页的回答） */
    public PreferUserUtils setInviteDescp(String inviteDescp) {
        return write(AccountField.INVITE_DESCP, inviteDescp);
    }

    /**
     * Reads INVITELINK, the key that setInviteLink writes.
     */
    public String getFriendsUrl() {
        return read(AccountField.INVITELINK);
    }

    public PreferUserUtils setIsCredit(String isCredit) {
        return write(AccountField.IS_CREDIT, isCredit);
    }

    public PreferUserUtils setCredit(String isCredit) {
        // setCredit and setCreditState both write IS_CREDIT through setIsCredit, and
        // getCreditStatus reads it back.
        return setIsCredit(isCredit);
    }

    public PreferUserUtils setCreditState(String creditState) {
        return setIsCredit(creditState);
    }

    public String getCreditStatus() {
        return read(AccountField.IS_CREDIT);
    }

    public String getCreditAgreementUrl() {
        return read(AccountField.CREDIT_AGREEMENT_URL);
    }

    public PreferUserUtils setAuthUser(String authUser) {
        return write(AccountField.AUTHUSER, authUser);
    }

    public PreferUserUtils setAuthenforP(String url) {
        // The personal and company authentication URLs go to AUTHEN_FORP and AUTHEN_FORE, and are
        // read back by getPersonalAuthUrl and getCompanyAuthUrl.
        return write(AccountField.AUTHEN_FORP, url);
    }

    public String getPersonalAuthUrl() {
        return read(AccountField.AUTHEN_FORP);
    }

    public PreferUserUtils setAuthenforE(String url) {
        return write(AccountField.AUTHEN_FORE, url);
    }

    public String getCompanyAuthUrl() {
        return read(AccountField.AUTHEN_FORE);
    }

    public PreferUserUtils setSignetManage(String url) {
        return write(AccountField.SIGNETMANAGE, url);
    }

    public String getSignatureUrl() {
        return read(AccountField.SIGNETMANAGE);
    }

    public PreferUserUtils setMyProtocolUrl(String url) {
        return write(AccountField.MYPROTOCOLURL, url);
    }

    /**
     * Writes HINTTEXT, which getHintText reads.
     */
    public PreferUserUtils setHtIndexText(String text) {
        return write(AccountField.HINTTEXT, text);
    }

    public String getHintText() {
        return read(AccountField.HINTTEXT);
    }

    public PreferUserUtils setAdFloatUrl(String url) {
        // The floating ad's three values go to URL, LINKURL and IS_SHOW, and are read back by
        // getUrl, getLinkUrl and getIs_show.
        return write(AccountField.URL, url);
    }

    public String getUrl() {
        return read(AccountField.URL);
    }

    public PreferUserUtils setAdFloatLinkUrl(String linkUrl) {
        return write(AccountField.LINKURL, linkUrl);
    }

    public String getLinkUrl() {
        return read(AccountField.LINKURL);
    }

    public PreferUserUtils setAdFloatIsShow(String isShow) {
        return write(AccountField.IS_SHOW, isShow);
    }

    public String getIs_show() {
        return read(AccountField.IS_SHOW);
    }

    public String getVipUrl() {
        return read(AccountField.VIP_URL);
    }

    /**
     * Stored as an int under the same key, in the same form, that setNoReadActCount uses.
     */
    public PreferUserUtils setNoReadCount(int count) {
        return writeInt(AccountField.NOREADACTCT, count);
    }

    // ---- profile from the me answer (TabMeFragment.saveUserInfo) ----

    public PreferUserUtils setTrueName(String trueName) {
        return write(AccountField.NAME, trueName);
    }

    public PreferUserUtils setSpaceCoin(String spaceCoin) {
        return write(AccountField.SPACECOIN, spaceCoin);
    }

    public PreferUserUtils setIdNumber(String idNumber) {
        return write(AccountField.ID_NUMBER, idNumber);
    }

    public PreferUserUtils setNoReadActCount(String noReadActCount) {
        // NumberUtils.parseIntSafe converts the text before storing, so the key holds an int, just
        // as setNoReadCount writes.
        return writeInt(AccountField.NOREADACTCT, NumberUtils.parseIntSafe(noReadActCount));
    }

    public PreferUserUtils setUnderArea(String underArea) {
        return write(AccountField.UNDER_AREA, underArea);
    }

    public PreferUserUtils setMobile(String mobile) {
        return write(AccountField.TELPHONE_NUM, mobile);
    }

    public PreferUserUtils setMyBackImg1(String myBackImg1) {
        return write(AccountField.MYBACKIMG1, myBackImg1);
    }

    public PreferUserUtils setMyBackImg2(String myBackImg2) {
        return write(AccountField.MYBACKIMG2, myBackImg2);
    }

    /** 预约数 */
    public PreferUserUtils setMyYuyueCount(String myYuyueCount) {
        return write(AccountField.MY_YUYUE_COUNT, myYuyueCount);
    }

    /** 标签 */
    public PreferUserUtils setLable(String lable) {
        return write(AccountField.LABLE, lable);
    }

    /** 是否绑定支付宝 */
    public PreferUserUtils setIsBindAlipay(String isBindAlipay) {
        // Stored as text; getBindCardStatus parses it back into a number.
        return write(AccountField.IS_BIND_ALIPAY, isBindAlipay);
    }

    /** 带看数 */
    public PreferUserUtils setMyDkct(String myDkct) {
        return write(AccountField.MY_DKCT, myDkct);
    }

    /** 我的空间数 */
    public PreferUserUtils setMyKjCount(String myKjCount) {
        return write(AccountField.MY_KJ_COUNT, myKjCount);
    }

    /** 积分 */
    public PreferUserUtils setIntegral(String integral) {
        return write(AccountField.INTEGRAL, integral);
    }

    /** 空豆等级 (getLevel) */
    public PreferUserUtils setRank(String rank) {
        // Stored as an int via parseIntSafe, because the other store reads RANK as a number;
        // getLevel returns its text form.
        return writeInt(AccountField.RANK, NumberUtils.parseIntSafe(rank));
    }

    /** 意向数 */
    public PreferUserUtils setMyYxCount(String myYxCount) {
        return write(AccountField.MY_YX_COUNT, myYxCount);
    }

    /** 从业年限 */
    public PreferUserUtils setWorkYears(String workYears) {
        return write(AccountField.WORK_YEARS, workYears);
    }

    /** 邀请标题 */
    public PreferUserUtils setInviteTitle(String inviteTitle) {
        return write(AccountField.INVITE_TITLE, inviteTitle);
    }

    /** 支付宝姓名 */
    public PreferUserUtils setAlipayName(String alipayName) {
        return write(AccountField.ALIPAY_NAME, alipayName);
    }

    /** 报备数 */
    public PreferUserUtils setMyBkCount(String myBkCount) {
        return write(AccountField.MY_BK_COUNT, myBkCount);
    }

    /** 身份证资料 */
    public PreferUserUtils setIdNumberData(String idNumberData) {
        return write(AccountField.ID_NUMBER_DATA, idNumberData);
    }

    /** 空间数 */
    public PreferUserUtils setKjCount(String kjCount) {
        return write(AccountField.KJ_COUNT, kjCount);
    }

    /** 合作空间数 */
    public PreferUserUtils setMyCoKjCount(String myCoKjCount) {
        return write(AccountField.MY_CO_KJ_COUNT, myCoKjCount);
    }

    /** 邀请码 */
    public PreferUserUtils setInviteCode(String inviteCode) {
        return write(AccountField.INVITE_CODE, inviteCode);
    }

    /** 加入时间 */
    public PreferUserUtils setJoinTime(String joinTime) {
        return write(AccountField.JOIN_TIME, joinTime);
    }

    /** 公司 */
    public PreferUserUtils setCompany(String company) {
        return write(AccountField.COMPANY, company);
    }

    /** 投标数 */
    public PreferUserUtils setMyTbCount(String myTbCount) {
        return write(AccountField.MY_TB_COUNT, myTbCount);
    }

    /** 支付宝账户数 */
    public PreferUserUtils setAlipayCounts(String alipayCounts) {
        return write(AccountField.ALIPAY_COUNTS, alipayCounts);
    }

    /** 好评数 */
    public PreferUserUtils setGoodNum(String goodNum) {
        return write(AccountField.GOOD_NUM, goodNum);
    }

    /** 是否竞拍 */
    public PreferUserUtils setIsAuction(String isAuction) {
        return write(AccountField.IS_AUCTION, isAuction);
    }

    /** 所在城市 */
    public PreferUserUtils setCityName(String cityName) {
        return write(AccountField.CITY_NAME, cityName);
    }

    /** 所在城市 id */
    public PreferUserUtils setCityId(String cityId) {
        return write(AccountField.CITY_ID, cityId);
    }

    /** 上传图片: "1" 时可改头像 (getAvatarEditable) */
    public PreferUserUtils setUpImg(String upImg) {
        return write(AccountField.UP_IMG, upImg);
    }
}
