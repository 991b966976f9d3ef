/*
 * Keeps the signed-in user's profile, counters and flags in one private SharedPreferences file,
 * and mirrors each value in a field of a single shared object. The private constructor loads every
 * field once through readString and readInt. After that, getters answer from the fields, while
 * each setter commits the value to the file, updates the field and returns this so calls can be
 * chained. clear() blanks the stored profile through those same setters and then clears the
 * separate UserPrefs store. Keys are the AccountField constant names; an unset string reads as ""
 * and an unset int as -1.
 */
package com.dordator.modelb.constannts;

import android.content.Context;

import com.dordator.core.base.BaseApplication;
import com.dordator.modelc.storage.UserPrefs;

public class PreferUserUtils {
    /**
     * Name of the preferences file used by all four read and write helpers. Changing it leaves
     * earlier values under the old name unread, so every field would load as "" or -1.
     */
    private static final String PREFS_NAME = "user_info";
    /**
     * volatile so that a thread seeing a non-null reference from getInstance also sees the fields
     * the constructor loaded.
     */
    private static volatile PreferUserUtils instance;

    /**
     * Taken from BaseApplication.getInstance() when the object is built. Every setter passes it to
     * writeString or writeInt, which resolve the application context from it on each call.
     */
    private Context context;
    /**
     * Loaded by readString, which gives "" for an absent key, so these start non-null. One becomes
     * null only when its setter is handed null.
     */
    private String uid, token, faceUrl, sex, inviteDescp, name, introduce, label, myDkct, integral, inviteTitle, telphoneNum
            , credit, inviteCode, goodNum, joinTime, company, email, qq, alipayCounts, bidComplete, isAuction, signetManage,
            alipayName, spaceCoin, identityCard, identityCardData, downUrl, dutyId, inviteLink, hintText, isCredit, authUser, authenForP, authenForE, realIdentity, workYears;
    /**
     * Loaded by readInt, where an absent key gives -1. clear() writes -1 back to the ones it
     * resets, so a cleared counter and a never-stored counter read the same.
     */
    private int myYuyueCount, myKjCount, rank, isOfficial, isZnry, myBkCount, myYxCount, kjCount,
            myTbCount, myCokjct, noReadActct, isBindAlipay, switchStatus;
    private String isVip, needChange, url, linkUrl, isShow, myBackImg1, myBackImg2;
    private String cityName, cityId;
    private String upImg,annoucounts;
    private String myProtocolUrl;//协议地址

    /**
     * Builds the object under the class lock while instance is null, and returns the existing
     * reference once it is set. The first call runs the constructor, which reads every key from
     * the file on the calling thread.
     */
    public static PreferUserUtils getInstance() {
        if (instance == null) {
            synchronized (PreferUserUtils.class) {
                instance = new PreferUserUtils(BaseApplication.getInstance());
            }
        }
        return instance;
    }

    /**
     * Each read is independent, so the order of these assignments does not matter. A new field
     * needs its own AccountField constant and a read here; without the read it starts as null or 0
     * instead of the "" or -1 the helpers supply.
     */
    private PreferUserUtils(Context context) {
        this.context = context;
        // Until a login stores an id, uid loads as "", the same value clear() writes, so a fresh
        // install and a signed-out user look alike.
        uid = readString(context, AccountField.UID);
        token = readString(context, AccountField.TOKEN);
        faceUrl = readString(context, AccountField.FACE_URL);
        sex = readString(context, AccountField.SEX);
        inviteDescp = readString(context, AccountField.INVITEDESCP);
        name = readString(context, AccountField.NAME);
        myYuyueCount = readInt(context, AccountField.MYYUYUECOUNT);
        introduce = readString(context, AccountField.INTRODUCE);
        label = readString(context, AccountField.LABLE);
        isBindAlipay = readInt(context, AccountField.ISBINDALIPAY);
        myDkct = readString(context, AccountField.MYDKCT);
        myKjCount = readInt(context, AccountField.MYKJCOUNT);
        integral = readString(context, AccountField.INTEGRAL);
        rank = readInt(context, AccountField.RANK);
        isOfficial = readInt(context, AccountField.ISOFFICAL);
        isZnry = readInt(context, AccountField.ISZNRY);
        myYxCount = readInt(context, AccountField.MYYXCOUNT);
        workYears = readString(context, AccountField.WORKYEARS);
        inviteTitle = readString(context, AccountField.INVITETITLE);
        telphoneNum = readString(context, AccountField.TELPHONE_NUM);
        credit = readString(context, AccountField.CREDIT);
        inviteCode = readString(context, AccountField.INVITECODE);
        myBkCount = readInt(context, AccountField.MYBKCOUNT);
        kjCount = readInt(context, AccountField.KJCONUT);
        goodNum = readString(context, AccountField.GOODNUM);
        joinTime = readString(context, AccountField.JOINTIME);
        company = readString(context, AccountField.COMPANY);
        email = readString(context, AccountField.EMAIL);
        qq = readString(context, AccountField.QQ);
        alipayCounts = readString(context, AccountField.ALIPAYCOUNTS);
        bidComplete = readString(context, AccountField.BIDCOMPLETE);
        myTbCount = readInt(context, AccountField.MYTBCOUNT);
        myCokjct = readInt(context, AccountField.MYCOKJCT);
        noReadActct = readInt(context, AccountField.NOREADACTCT);
        dutyId = readString(context, AccountField.DUTYID);
        switchStatus = readInt(context, AccountField.SWITCH_STATUS);
        inviteLink = readString(context, AccountField.INVITELINK);
        alipayName = readString(context, AccountField.ALIPAYNAME);
        spaceCoin = readString(context, AccountField.SPACECOIN);
        identityCard = readString(context, AccountField.IDENTITY_CARD);
        identityCardData = readString(context, AccountField.IDENTITY_CARD_DATA);
        downUrl = readString(context, AccountField.DOWNURL);
        isAuction = readString(context, AccountField.ISAUCTION);
        signetManage = readString(context, AccountField.SIGNETMANAGE);
        myProtocolUrl = readString(context, AccountField.MYPROTOCOLURL);

        isCredit = readString(context, AccountField.IS_CREDIT);
        authUser = readString(context, AccountField.AUTHUSER);
        authenForP = readString(context, AccountField.AUTHEN_FORP);
        authenForE = readString(context, AccountField.AUTHEN_FORE);
        isVip = readString(context, AccountField.IS_VIP);
        hintText = readString(context, AccountField.HINTTEXT);
        needChange = readString(context, AccountField.NEEDCHANGE);
        url = readString(context, AccountField.URL);
        linkUrl = readString(context, AccountField.LINKURL);
        isShow = readString(context, AccountField.IS_SHOW);
        myBackImg1 = readString(context, AccountField.MYBACKIMG1);
        myBackImg2 = readString(context, AccountField.MYBACKIMG2);
        realIdentity = readString(context, AccountField.REAL_IDENTITY);
        cityName = readString(context, AccountField.CITYNAME);
        cityId = readString(context, AccountField.CITYID);
        upImg = readString(context, AccountField.UPIMG);
        annoucounts = readString(context, AccountField.ANNOUCOUNTS);
    }

    /**
     * Resets the profile by calling each setter, so every reset value is committed to the file as
     * well as to the field. Strings go to "" and ints to -1, matching the readString and readInt
     * defaults, so the next launch loads the same blank values. Each setter commits on its own,
     * giving one synchronous write per call. hintText, switchStatus, cityName, cityId and
     * annoucounts are not passed to any setter here and keep their values.
     */
    public void clear() {
        setUid("");
        setTelphoneNum("");
        setName("");
        setRank(-1);
        setFaceUrl("");
        setCredit("");
        setSex("");
        setInviteCode("");
        setFaceUrl("");
        setIsOfficial(-1);
        setIsZnry(-1);
        setMyBkCount(-1);
        setMyKjCount(-1);
        setMyYxCount(-1);
        setKjCount(-1);
        setLabel("");
        setWorkYears("");
        setGoodNum("");
        setToken("");
        setMyYuyueCount(-1);
        setMyTbCount(-1);
        setMyCokjct(-1);
        setQq("");
        setEmail("");
        setIntroduce("");
        setBidComplete("");
        setMyDkct("");
        setDutyId("");
        setIntegral("");
        setInviteLink("");
        setInviteDescp("");
        setInviteTitle("");
        setSpaceCoin("");
        setIdentityCard("");
        setIsBindAlipay(-1);
        setNoReadActct(-1);
        setAlipayName("");
        setJoinTime("");
        setCompany("");
        setAlipayCounts("");
        setDownUrl("");
        setIdentityCardData("");
        setIsCredit("");
        setAuthUser("");
        setIsAuction("");
        setAuthenForE("");
        setAuthenForP("");
        setMyProtocolUrl("");
        setSignetManage("");

        setRealIdentity("");
        setIsVip("");
        setNeedChange("");
        setLinkUrl("");
        setUrl("");
        setIsShow("");
        setMyBackImg1("");
        setMyBackImg2("");
        setUpImg("");
        // the copy of the user that modelc's client reads (UserInfoUtils.saveUserInfo writes it)
        UserPrefs.getInstance().clear();
    }

    /**
     * The field can be null only after setAnnoucounts(null). This guard turns it into "" in memory
     * without writing anything back to the file.
     */
    public String getAnnoucounts() {
        if (annoucounts == null) annoucounts = "";
        return annoucounts;
    }

    /**
     * The boolean returned by commit is not checked, so the field is updated whether or not the
     * write reached the file.
     */
    public PreferUserUtils setAnnoucounts(String annoucounts) {
        writeString(context, AccountField.ANNOUCOUNTS, annoucounts);
        this.annoucounts = annoucounts;
        return this;
    }

    public String getDownUrl() {
        if (downUrl == null) downUrl = "";
        return downUrl;
    }

    public PreferUserUtils setDownUrl(String value) {
        writeString(context, AccountField.DOWNURL, value);
        this.downUrl = value;
        return this;
    }

    /**
     * No null guard is needed for an int; the value is the stored one, or -1 when the key was
     * never written or clear() reset it.
     */
    public int getIsBindAlipay() {
        return isBindAlipay;
    }

    /**
     * Writes the int under ISBINDALIPAY; clear() sets it to -1, which readInt also returns when
     * the key is missing.
     */
    public PreferUserUtils setIsBindAlipay(int isBindAlipay) {
        writeInt(context, AccountField.ISBINDALIPAY, isBindAlipay);
        this.isBindAlipay = isBindAlipay;
        return this;
    }

    public String getSpaceCoin() {
        if (spaceCoin == null) spaceCoin = "";
        return spaceCoin;
    }

    /**
     * Stored as text, like the other string fields, so any numeric meaning has to be parsed by the
     * caller.
     */
    public PreferUserUtils setSpaceCoin(String value) {
        writeString(context, AccountField.SPACECOIN, value);
        this.spaceCoin = value;
        return this;
    }

    public String getIdentityCardData() {
        if (identityCardData == null) identityCardData = "";
        return identityCardData;
    }

    public PreferUserUtils setIdentityCardData(String value) {
        writeString(context, AccountField.IDENTITY_CARD_DATA, value);
        this.identityCardData = value;
        return this;
    }

    public String getIdentityCard() {
        if (identityCard == null) identityCard = "";
        return identityCard;
    }

    public PreferUserUtils setIdentityCard(String value) {
        writeString(context, AccountField.IDENTITY_CARD, value);
        this.identityCard = value;
        return this;
    }

    /**
     * Unlike most string getters here, this one has no null guard. It returns "" or the stored
     * text after loading, but null after setInviteTitle(null).
     */
    public String getInviteTitle() {
        return inviteTitle;
    }

    public PreferUserUtils setInviteTitle(String inviteTitle) {
        writeString(context, AccountField.INVITETITLE, inviteTitle);
        this.inviteTitle = inviteTitle;
        return this;
    }

    public String getAlipayName() {
        if (alipayName == null) alipayName = "";
        return alipayName;
    }

    public PreferUserUtils setAlipayName(String alipayName) {
        writeString(context, AccountField.ALIPAYNAME, alipayName);
        this.alipayName = alipayName;
        return this;
    }

    public String getInviteDescp() {
        if (inviteDescp == null) inviteDescp = "";
        return inviteDescp;
    }

    public PreferUserUtils setInviteDescp(String inviteDescp) {
        writeString(context, AccountField.INVITEDESCP, inviteDescp);
        this.inviteDescp = inviteDescp;
        return this;
    }


    /**
     * Returns "" rather than null, so a caller can test isEmpty() directly before building
     * anything from the link.
     */
    public String getInviteLink() {
        if (inviteLink == null) inviteLink = "";
        return inviteLink;
    }

    public PreferUserUtils setInviteLink(String value) {
        writeString(context, AccountField.INVITELINK, value);
        this.inviteLink = value;
        return this;
    }

    public String getDutyId() {
        if (dutyId == null) dutyId = "";
        return dutyId;
    }

    public PreferUserUtils setDutyId(String value) {
        writeString(context, AccountField.DUTYID, value);
        this.dutyId = value;
        return this;
    }

    public String getHintText() {
        if (hintText == null) hintText = "";
        return hintText;
    }

    public PreferUserUtils setHintText(String hintText) {
        writeString(context, AccountField.HINTTEXT, hintText);
        this.hintText = hintText;
        return this;
    }

    /**
     * No getter for this field is shown here, but the value survives restarts because the
     * constructor reads it back with -1 as the absent default.
     */
    public PreferUserUtils setNoReadActct(int value) {
        writeInt(context, AccountField.NOREADACTCT, value);
        this.noReadActct = value;
        return this;
    }

    /**
     * myDkct is a string field even though the key reads like a count, so it loads as "" when
     * absent rather than -1.
     */
    public PreferUserUtils setMyDkct(String myDkct) {
        writeString(context, AccountField.MYDKCT, myDkct);
        this.myDkct = myDkct;
        return this;
    }


    /**
     * Null guard as in the other getters: a missing key loads as "", and a null set later is shown
     * as "" without touching the file.
     */
    public String getJoinTime() {
        if (joinTime == null) joinTime = "";
        return joinTime;
    }

    public PreferUserUtils setJoinTime(String value) {
        writeString(context, AccountField.JOINTIME, value);
        this.joinTime = value;
        return this;
    }

    public String getCompany() {
        if (company == null) company = "";
        return company;
    }

    public PreferUserUtils setCompany(String value) {
        writeString(context, AccountField.COMPANY, value);
        this.company = value;
        return this;
    }


    public String getEmail() {
        if (email == null) email = "";
        return email;
    }

    public PreferUserUtils setEmail(String value) {
        writeString(context, AccountField.EMAIL, value);
        this.email = value;
        return this;
    }


    public String getQq() {
        if (qq == null) qq = "";
        return qq;
    }

    public PreferUserUtils setQq(String value) {
        writeString(context, AccountField.QQ, value);
        this.qq = value;
        return this;
    }


    public String getIntroduce() {
        if (introduce == null) introduce = "";
        return introduce;
    }

    public PreferUserUtils setIntroduce(String introduce) {
        writeString(context, AccountField.INTRODUCE, introduce);
        this.introduce = introduce;
        return this;
    }

    public String getAlipayCounts() {
        if (alipayCounts == null) alipayCounts = "";
        return alipayCounts;
    }

    public PreferUserUtils setAlipayCounts(String value) {
        writeString(context, AccountField.ALIPAYCOUNTS, value);
        this.alipayCounts = value;
        return this;
    }

    public String getBidComplete() {
        if (bidComplete == null) bidComplete = "";
        return bidComplete;
    }

    public PreferUserUtils setBidComplete(String value) {
        writeString(context, AccountField.BIDCOMPLETE, value);
        this.bidComplete = value;
        return this;
    }

    /**
     * Never returns null, only "" for a missing, cleared or null-set id, so a signed-in check can
     * rely on isEmpty().
     */
    public String getUid() {
        if (uid == null) uid = "";
        return uid;
    }

    /**
     * clear() calls this with "", so the blanked id is written to the file rather than the key
     * being left in place with its old value.
     */
    public PreferUserUtils setUid(String uid) {
        writeString(context, AccountField.UID, uid);
        this.uid = uid;
        return this;
    }

    public String getToken() {
        if (token == null) token = "";
        return token;
    }

    /**
     * Uses commit, so the new token is already in the file when this returns and the next process
     * start loads it in the constructor.
     */
    public PreferUserUtils setToken(String token) {
        writeString(context, AccountField.TOKEN, token);
        this.token = token;
        return this;
    }


    public String getLabel() {
        if (label == null) label = "";
        return label;
    }

    public PreferUserUtils setLabel(String label) {
        // The stored key text is LABLE, which differs from the field name label. Keys come from
        // name(), so renaming the constant would leave labels stored under LABLE unread.
        writeString(context, AccountField.LABLE, label);
        this.label = label;
        return this;
    }

    public String getTelphoneNum() {
        if (telphoneNum == null) telphoneNum = "";
        return telphoneNum;
    }

    public PreferUserUtils setTelphoneNum(String value) {
        writeString(context, AccountField.TELPHONE_NUM, value);
        this.telphoneNum = value;
        return this;
    }


    public String getName() {
        if (name == null) name = "";
        return name;
    }

    public PreferUserUtils setName(String name) {
        writeString(context, AccountField.NAME, name);
        this.name = name;
        return this;
    }

    public int getRank() {
        return rank;
    }

    public PreferUserUtils setRank(int rank) {
        writeInt(context, AccountField.RANK, rank);
        this.rank = rank;
        return this;
    }


    /**
     * Writes credit to both file and field; the constructor loads it back with "" as the default.
     */
    public PreferUserUtils setCredit(String credit) {
        writeString(context, AccountField.CREDIT, credit);
        this.credit = credit;
        return this;
    }

    public PreferUserUtils setSex(String sex) {
        writeString(context, AccountField.SEX, sex);
        this.sex = sex;
        return this;
    }

    public String getSex() {
        if (sex == null) sex = "";
        return sex;
    }


    public String getInviteCode() {
        if (inviteCode == null) inviteCode = "";
        return inviteCode;
    }

    public PreferUserUtils setInviteCode(String value) {
        writeString(context, AccountField.INVITECODE, value);
        this.inviteCode = value;
        return this;
    }

    public String getFaceUrl() {
        if (faceUrl == null) faceUrl = "";
        return faceUrl;
    }

    public PreferUserUtils setFaceUrl(String faceUrl) {
        writeString(context, AccountField.FACE_URL, faceUrl);
        this.faceUrl = faceUrl;
        return this;
    }

    public PreferUserUtils setIsZnry(int value) {
        writeInt(context, AccountField.ISZNRY, value);
        this.isZnry = value;
        return this;
    }

    /**
     * Updates the file before the field, so isOfficial(), which reads the file, already sees the
     * new value when this returns.
     */
    public PreferUserUtils setIsOfficial(int isOfficial) {
        writeInt(context, AccountField.ISOFFICAL, isOfficial);
        this.isOfficial = isOfficial;
        return this;
    }

    /**
     * Reads the flag from storage rather than from the isOfficial field, and returns true only for
     * a stored 1. An absent key (-1), the -1 written by clear() and a 0 all give false.
     */
    public boolean isOfficial() {
        int data = readInt(context, AccountField.ISOFFICAL);
        return data == 1 ? true : false;
    }


    public PreferUserUtils setMyKjCount(int myKjCount) {
        writeInt(context, AccountField.MYKJCOUNT, myKjCount);
        this.myKjCount = myKjCount;
        return this;
    }

    public PreferUserUtils setMyYxCount(int myYxCount) {
        writeInt(context, AccountField.MYYXCOUNT, myYxCount);
        this.myYxCount = myYxCount;
        return this;
    }

    public PreferUserUtils setMyBkCount(int myBkCount) {
        writeInt(context, AccountField.MYBKCOUNT, myBkCount);
        this.myBkCount = myBkCount;
        return this;
    }

    public PreferUserUtils setWorkYears(String workYears) {
        writeString(context, AccountField.WORKYEARS, workYears);
        this.workYears = workYears;
        return this;
    }

    public PreferUserUtils setGoodNum(String value) {
        writeString(context, AccountField.GOODNUM, value);
        this.goodNum = value;
        return this;
    }

    /**
     * clear() passes -1 here, the same value readInt returns for a missing key, so readers cannot
     * tell a reset counter from one never stored.
     */
    public PreferUserUtils setMyYuyueCount(int myYuyueCount) {
        writeInt(context, AccountField.MYYUYUECOUNT, myYuyueCount);
        this.myYuyueCount = myYuyueCount;
        return this;
    }


    public PreferUserUtils setMyTbCount(int value) {
        writeInt(context, AccountField.MYTBCOUNT, value);
        this.myTbCount = value;
        return this;
    }

    public PreferUserUtils setKjCount(int value) {
        // Stored under the key text KJCONUT, the constant's name as it stands.
        writeInt(context, AccountField.KJCONUT, value);
        this.kjCount = value;
        return this;
    }

    public PreferUserUtils setMyCokjct(int value) {
        writeInt(context, AccountField.MYCOKJCT, value);
        this.myCokjct = value;
        return this;
    }


    /**
     * Fetches the file through the application context on every call and looks up the enum
     * constant's name. The "" default is why string fields load non-null.
     */
    private static String readString(Context context, AccountField key) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key.name(), "");
    }

    /**
     * commit writes synchronously and its success flag is dropped; value is passed to putString
     * unchanged, including null.
     */
    private static void writeString(Context context, AccountField key, String value) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key.name(), value).commit();
    }

    /**
     * Same synchronous commit as writeString. Each setter gets its own editor, so consecutive
     * setter calls are never batched into one write.
     */
    private static void writeInt(Context context, AccountField key, int value) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key.name(), value).commit();
    }

    /**
     * The -1 default means a stored -1 and a missing key cannot be told apart. clear() relies on
     * this by writing -1 as its reset value.
     */
    private static int readInt(Context context, AccountField key) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key.name(), -1);
    }

    /**
     * Returns the loaded or last-set value, -1 if the key was never written; clear() leaves it
     * unchanged.
     */
    public int getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Commits first, then updates the field, like most setters above this point.
     */
    public PreferUserUtils setSwitchStatus(int switchStatus) {
        writeInt(context, AccountField.SWITCH_STATUS, switchStatus);
        this.switchStatus = switchStatus;
        return this;
    }

    public String getIntegral() {
        if (integral == null) integral = "";
        return integral;
    }

    /**
     * integral is held as a string, so the constructor gives "" rather than -1 when no value was
     * stored.
     */
    public PreferUserUtils setIntegral(String integral) {
        writeString(context, AccountField.INTEGRAL, integral);
        this.integral = integral;
        return this;
    }

    public String getRealIdentity() {
        if (realIdentity == null) realIdentity = "";
        return realIdentity;
    }

    /**
     * clear() resets this to "", so after a sign-out the getter returns an empty string until the
     * next setter call.
     */
    public PreferUserUtils setRealIdentity(String value) {
        writeString(context, AccountField.REAL_IDENTITY, value);
        this.realIdentity = value;
        return this;
    }

    public String getIsCredit() {
        if (isCredit == null) isCredit = "";
        return isCredit;
    }

    public PreferUserUtils setIsCredit(String value) {
        writeString(context, AccountField.IS_CREDIT, value);
        this.isCredit = value;
        return this;
    }

    public String getAuthUser() {
        if (authUser == null) authUser = "";
        return authUser;
    }

    public PreferUserUtils setAuthUser(String value) {
        writeString(context, AccountField.AUTHUSER, value);
        this.authUser = value;
        return this;
    }

    public String getAuthenForP() {
        if (authenForP == null) authenForP = "";
        return authenForP;
    }

    public PreferUserUtils setAuthenForP(String value) {
        writeString(context, AccountField.AUTHEN_FORP, value);
        this.authenForP = value;
        return this;
    }

    public String getAuthenForE() {
        if (authenForE == null) authenForE = "";
        return authenForE;
    }

    public PreferUserUtils setAuthenForE(String value) {
        writeString(context, AccountField.AUTHEN_FORE, value);
        this.authenForE = value;
        return this;
    }

    public String getIsAuction() {
        if (isAuction == null) isAuction = "";
        return isAuction;
    }


    /**
     * Assigns the field before committing, the reverse of the earlier setters. Both steps always
     * run, so the order makes no difference to a caller on this thread.
     */
    public PreferUserUtils setIsAuction(String value) {
        this.isAuction = value;
        writeString(context, AccountField.ISAUCTION, value);
        return this;
    }


    public String getSignetManage() {
        if (signetManage == null) signetManage = "";
        return signetManage;
    }


    public PreferUserUtils setSignetManage(String value) {
        this.signetManage = value;
        writeString(context, AccountField.SIGNETMANAGE, value);
        return this;
    }

    public String getMyProtocolUrl() {
        if (myProtocolUrl == null) myProtocolUrl = "";
        return myProtocolUrl;
    }

    /**
     * The field comment marks this as the protocol address. The field is set before the write, and
     * getMyProtocolUrl turns a null into "".
     */
    public PreferUserUtils setMyProtocolUrl(String myProtocolUrl) {
        this.myProtocolUrl = myProtocolUrl;
        writeString(context, AccountField.MYPROTOCOLURL, myProtocolUrl);
        return this;
    }

    public String getIsVip() {
        if (isVip == null) isVip = "";
        return isVip;
    }

    /**
     * isVip is a string flag, so callers compare text; clear() sets it to "", which is also the
     * value loaded when the key is absent.
     */
    public PreferUserUtils setIsVip(String isVip) {
        this.isVip = isVip;
        writeString(context, AccountField.IS_VIP, isVip);
        return this;
    }

    public String getNeedChange() {
        if (needChange == null) needChange = "";
        return needChange;
    }

    public PreferUserUtils setNeedChange(String needChange) {
        this.needChange = needChange;
        writeString(context, AccountField.NEEDCHANGE, needChange);
        return this;
    }


    /**
     * Null guard as elsewhere; clear() writes "" through setUrl, so this returns "" after a
     * sign-out.
     */
    public String getUrl() {
        if (url == null) url = "";
        return url;
    }

    public PreferUserUtils setUrl(String url) {
        this.url = url;
        writeString(context, AccountField.URL, url);
        return this;
    }

    public String getLinkUrl() {
        if (linkUrl == null) linkUrl = "";
        return linkUrl;
    }

    public PreferUserUtils setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        writeString(context, AccountField.LINKURL, linkUrl);
        return this;
    }

    public String getIsShow() {
        if (isShow == null) isShow = "";
        return isShow;
    }

    public PreferUserUtils setIsShow(String isShow) {
        this.isShow = isShow;
        writeString(context, AccountField.IS_SHOW, isShow);
        return this;
    }

    public String getMyBackImg1() {
        if (myBackImg1 == null) myBackImg1 = "";
        return myBackImg1;
    }

    /**
     * Writes before assigning, like the setters near the top of the class; clear() resets this and
     * myBackImg2 to "".
     */
    public PreferUserUtils setMyBackImg1(String myBackImg1) {
        writeString(context, AccountField.MYBACKIMG1, myBackImg1);
        this.myBackImg1 = myBackImg1;
        return this;
    }

    public String getMyBackImg2() {
        if (myBackImg2 == null) myBackImg2 = "";
        return myBackImg2;
    }

    public PreferUserUtils setMyBackImg2(String myBackImg2) {
        writeString(context, AccountField.MYBACKIMG2, myBackImg2);
        this.myBackImg2 = myBackImg2;
        return this;
    }

    /**
     * clear() does not call this, so the stored city name is kept across a sign-out.
     */
    public PreferUserUtils setCityName(String cityName){
        writeString(context, AccountField.CITYNAME, cityName);
        this.cityName = cityName;
        return this;
    }

    /**
     * No null guard: this returns "" when nothing was stored, but null after setCityName(null).
     */
    public String getCityName(){
        return this.cityName;
    }

    /**
     * Like the city name, the city id is not reset by clear() and is reloaded on the next start.
     */
    public PreferUserUtils setCityId(String cityId){
        writeString(context, AccountField.CITYID, cityId);
        this.cityId = cityId;
        return this;
    }

    /**
     * Same as getCityName: no null guard, so a null passed to setCityId comes back as null.
     */
    public String getCityId(){
        return this.cityId;
    }

    /**
     * clear() resets this to "" through this setter, so the reset reaches the file.
     */
    public PreferUserUtils setUpImg(String upImg){
        writeString(context, AccountField.UPIMG, upImg);
        this.upImg = upImg;
        return this;
    }

    /**
     * No null guard; returns the loaded value, "" when absent, or whatever the last setter call
     * passed.
     */
    public String getUpImg(){
        return this.upImg;
    }



    /**
     * Each constant's name() is the preference key. Constants can be reordered freely, but
     * renaming one leaves the value stored under the old name unread; spellings such as LABLE and
     * KJCONUT are the literal stored keys.
     */
    private static enum AccountField {
        UID, TOKEN, SWITCH_STATUS, FACE_URL, SEX, INVITEDESCP, NAME,
        MYYUYUECOUNT, INTRODUCE, LABLE, ISBINDALIPAY, MYDKCT, MYKJCOUNT,
        INTEGRAL, RANK, ISOFFICAL, ISZNRY, MYYXCOUNT, WORKYEARS, INVITETITLE,
        ALIPAYNAME, MYBKCOUNT, CREDIT, SPACECOIN, QQ, IDENTITY_CARD,
        IDENTITY_CARD_DATA, NOREADACTCT, KJCONUT, MYCOKJCT, DUTYID,
        INVITELINK, INVITECODE, EMAIL, JOINTIME, COMPANY, MYTBCOUNT,
        BIDCOMPLETE, ALIPAYCOUNTS, GOODNUM, TELPHONE_NUM, DOWNURL,
        REAL_IDENTITY, IS_CREDIT, AUTHUSER, AUTHEN_FORP, AUTHEN_FORE,
        ISAUCTION, SIGNETMANAGE, MYPROTOCOLURL,

        IS_VIP, HINTTEXT,
        NEEDCHANGE, URL, LINKURL, IS_SHOW,
        MYBACKIMG1, MYBACKIMG2,CITYNAME,CITYID,UPIMG,ANNOUCOUNTS
    }
}
