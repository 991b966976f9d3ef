/*
 * Holds one user's account record as a flat bean in which each field has a setter and a getter
 * that only assign or return it, with no validation, defaults or derived values. Nearly every
 * field is a String, even those holding counts, amounts, flags or times, so callers parse or
 * compare text; token_expire alone is a long. Apart from the token and wechatid pairs at the top,
 * setters sit in one block and getters in another, each in its own order, so adding a field means
 * writing an accessor in both blocks.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * No field is transient, so Java serialization of an instance writes every field, token and pwd
 * included, and reading it back restores them all.
 */
public class UserInfo implements Serializable {
    private String IDnumber;
    private String alipaycounts;
    private String alipayname;
    /**
     * bid, brokerid and upbrokerid are separate Strings; nothing here links them or checks them
     * against each other.
     */
    private String bid;
    private String brokerid;
    private String cardimg_f;
    private String cardimg_z;
    private String cause;
    private String checkID;
    private String code;
    private String company;
    private String createtime;
    /**
     * credit, funds, integral and similar amount-like fields are Strings, so any arithmetic means
     * parsing them at the caller, which must handle null or non-numeric text.
     */
    private String credit;
    /**
     * department and departmentation are distinct fields with their own accessors; setting one
     * does not fill the other.
     */
    private String department;
    private String departmentation;
    private String deviceid;
    private String dutyid;
    private String email;
    private String face;
    private String firstTime;
    private String funds;
    private String goodnum;
    private String industryid;
    private String integral;
    /**
     * introduce and introduction are also two independent fields; a value written through one
     * setter is not visible through the other getter.
     */
    private String introduce;
    private String introduction;
    private String invitecode;
    /**
     * The is_ fields are Strings, not booleans, so a check compares text, and a flag that was
     * never set is null rather than false.
     */
    private String is_authentication;
    private String is_credit;
    private String is_fhq_manager;
    private String is_invite;
    private String is_pore;
    private String is_vip;
    /**
     * isfrozen and isofficial have no underscore, so their accessors are setIsfrozen/getIsfrozen
     * and setIsofficial/getIsofficial with a lowercase letter after Is, unlike setIsVip.
     */
    private String isfrozen;
    private String isofficial;
    private String jobs;
    private String jointime;
    private String last_man;
    private String last_time;
    private String loginip;
    /**
     * Times such as logintime, createtime, jointime and last_time are plain Strings that nothing
     * here parses, so ordering or arithmetic on them is left to callers and depends on the format
     * of the text.
     */
    private String logintime;
    private String marketchannel;
    private String mobile;
    private String money_pack;
    private String new_cyys;
    private String new_projects;
    private String openposition;
    private String otherTime;
    private String phone_main;
    private String phone_num;
    /**
     * place, place1 and place2 are three independent Strings; nothing keeps them consistent with
     * each other.
     */
    private String place;
    private String place1;
    private String place2;
    private String projects;
    private String pwd;
    private String qq;
    private String rank;
    private String roletype;
    private String sex;
    private String source;
    /**
     * space_coin and space_coin_freeze are separate Strings; no relation between the two amounts
     * is enforced here.
     */
    private String space_coin;
    private String space_coin_freeze;
    private String status;
    private String token;
    /**
     * Primitive long, so a freshly built instance reports 0 instead of null. Its accessors are
     * named getToken_expired/setToken_expired, with a trailing d the field lacks, so bean-property
     * tools see token_expired.
     */
    private long token_expire;
    private String truename;
    private String type;
    private String uname;
    private String underarea;
    private String unionid;
    private String upbrokerid;
    private String utype;
    private String wechatid;

    public String getToken() {
        return token;
    }

    /**
     * setToken and setToken_expired are independent, so updating one leaves the other unchanged.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public long getToken_expired() {
        return token_expire;
    }

    /**
     * Accepts any long, zero and negative values included; this setter does no range check.
     */
    public void setToken_expired(long token_expire) {
        this.token_expire = token_expire;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    /**
     * Setters from here store the argument unchecked, so null or empty strings are kept as given
     * and overwrite any earlier value.
     */
    public void setCardimgZ(String cardimg_z) {
        this.cardimg_z = cardimg_z;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setIsFhqManager(String is_fhq_manager) {
        this.is_fhq_manager = is_fhq_manager;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The parameter is named idNumber while the field is IDnumber, so the assignment needs no this
     * qualifier; the accessors keep the field's capitalisation.
     */
    public void setIDnumber(String idNumber) {
        IDnumber = idNumber;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * phone_num, phone_main and mobile are three separate fields, and setting one leaves the
     * others as they were.
     */
    public void setPhoneNum(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setFunds(String funds) {
        this.funds = funds;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }

    public void setIsfrozen(String isfrozen) {
        this.isfrozen = isfrozen;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCheckID(String checkID) {
        this.checkID = checkID;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setIsCredit(String is_credit) {
        this.is_credit = is_credit;
    }

    public void setUnderarea(String underarea) {
        this.underarea = underarea;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setIsInvite(String is_invite) {
        this.is_invite = is_invite;
    }

    public void setIsVip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setSpaceCoin(String space_coin) {
        this.space_coin = space_coin;
    }

    public void setNewProjects(String new_projects) {
        this.new_projects = new_projects;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    public void setPhoneMain(String phone_main) {
        this.phone_main = phone_main;
    }

    public void setPlace1(String place1) {
        this.place1 = place1;
    }

    /**
     * Like setCardimgZ, this maps the lowercase letter after cardimg_ to a capital in the accessor
     * name, so the field is cardimg_f.
     */
    public void setCardimgF(String cardimg_f) {
        this.cardimg_f = cardimg_f;
    }

    public void setPlace2(String place2) {
        this.place2 = place2;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }

    public void setLastMan(String last_man) {
        this.last_man = last_man;
    }

    public void setDutyid(String dutyid) {
        this.dutyid = dutyid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setDepartmentation(String departmentation) {
        this.departmentation = departmentation;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setMoneyPack(String money_pack) {
        this.money_pack = money_pack;
    }

    public void setAlipaycounts(String alipaycounts) {
        this.alipaycounts = alipaycounts;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setLastTime(String last_time) {
        this.last_time = last_time;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNewCyys(String new_cyys) {
        this.new_cyys = new_cyys;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIsAuthentication(String is_authentication) {
        this.is_authentication = is_authentication;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setMarketchannel(String marketchannel) {
        this.marketchannel = marketchannel;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public void setUpbrokerid(String upbrokerid) {
        this.upbrokerid = upbrokerid;
    }

    public void setOtherTime(String otherTime) {
        this.otherTime = otherTime;
    }

    public void setSpaceCoinFreeze(String space_coin_freeze) {
        this.space_coin_freeze = space_coin_freeze;
    }

    public void setOpenposition(String openposition) {
        this.openposition = openposition;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setIsPore(String is_pore) {
        this.is_pore = is_pore;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public void setAlipayname(String alipayname) {
        this.alipayname = alipayname;
    }

    /**
     * Getters from here return the stored reference as is, or null when it was never set, so a
     * caller cannot tell a missing value from one explicitly set to null.
     */
    public String getCardimgZ() {
        return cardimg_z;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public String getProjects() {
        return projects;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public String getUtype() {
        return utype;
    }

    public String getIsFhqManager() {
        return is_fhq_manager;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getIDnumber() {
        return IDnumber;
    }

    public String getRank() {
        return rank;
    }

    public String getPhoneNum() {
        return phone_num;
    }

    public String getFunds() {
        return funds;
    }

    public String getRoletype() {
        return roletype;
    }

    public String getIsfrozen() {
        return isfrozen;
    }

    public String getCredit() {
        return credit;
    }

    public String getCheckID() {
        return checkID;
    }

    public String getQq() {
        return qq;
    }

    public String getIsCredit() {
        return is_credit;
    }

    public String getUnderarea() {
        return underarea;
    }

    public String getLogintime() {
        return logintime;
    }

    public String getUname() {
        return uname;
    }

    public String getIsInvite() {
        return is_invite;
    }

    public String getIsVip() {
        return is_vip;
    }

    public String getSpaceCoin() {
        return space_coin;
    }

    public String getNewProjects() {
        return new_projects;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public String getPhoneMain() {
        return phone_main;
    }

    public String getPlace1() {
        return place1;
    }

    public String getCardimgF() {
        return cardimg_f;
    }

    public String getPlace2() {
        return place2;
    }

    public String getLoginip() {
        return loginip;
    }

    public String getLastMan() {
        return last_man;
    }

    public String getDutyid() {
        return dutyid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getDepartmentation() {
        return departmentation;
    }

    public String getStatus() {
        return status;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getCode() {
        return code;
    }

    public String getCause() {
        return cause;
    }

    public String getMoneyPack() {
        return money_pack;
    }

    public String getAlipaycounts() {
        return alipaycounts;
    }

    public String getIntegral() {
        return integral;
    }

    public String getLastTime() {
        return last_time;
    }

    /**
     * company also appears in SEditPersonMessageInfo and UserDetailInfo.InfoEntity, but the
     * classes share no code, so a value set in one is not reflected in the others.
     */
    public String getCompany() {
        return company;
    }

    public String getPlace() {
        return place;
    }

    public String getDepartment() {
        return department;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getEmail() {
        return email;
    }

    public String getNewCyys() {
        return new_cyys;
    }

    /**
     * This class stores truename, while SEditPersonMessageInfo and InfoEntity store real_name, so
     * moving the value between them is done by hand.
     */
    public String getTruename() {
        return truename;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * sex is a String here and in SEditPersonMessageInfo, so its allowed values are not fixed by
     * either type.
     */
    public String getSex() {
        return sex;
    }

    public String getJobs() {
        return jobs;
    }

    /**
     * mobile here and mobile in UserDetailInfo.InfoEntity are independent copies; updating one
     * does not update the other.
     */
    public String getMobile() {
        return mobile;
    }

    public String getIsAuthentication() {
        return is_authentication;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getMarketchannel() {
        return marketchannel;
    }

    public String getFace() {
        return face;
    }

    public String getIndustryid() {
        return industryid;
    }

    public String getJointime() {
        return jointime;
    }

    public String getUpbrokerid() {
        return upbrokerid;
    }

    public String getOtherTime() {
        return otherTime;
    }

    public String getSpaceCoinFreeze() {
        return space_coin_freeze;
    }

    public String getOpenposition() {
        return openposition;
    }

    public String getBid() {
        return bid;
    }

    public String getIsPore() {
        return is_pore;
    }

    public String getGoodnum() {
        return goodnum;
    }

    /**
     * alipayname and alipaycounts are independent fields, each read and written only through its
     * own accessor pair.
     */
    public String getAlipayname() {
        return alipayname;
    }
}
