/*
 * Holds one draft listing record as plain fields, each with a getter and setter that only read or
 * write it, with no validation, conversion or derived values. Accessors turn snake_case field
 * names into camelCase method names, so dec_state sits behind getDecState and setDecState, while
 * the fields keep their declared names. Most flags and codes are int, text and coordinates are
 * String, one price is float and five fields are typed Object. Because the class implements
 * Serializable and declares no transient fields, Java serialization writes every field listed
 * here.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's fields and methods.
 * Adding, removing or retyping any member changes it, and streams written by the earlier class
 * shape then fail to read with InvalidClassException. With no constructor declared, the implicit
 * no-argument one is the only way in, so every instance starts empty and is filled through
 * setters.
 */
public class DraftInfo implements Serializable{

    /**
     * A fresh instance holds 0 in every int field, 0.0f in trueprice and null in every String and
     * Object field. A reader therefore cannot tell a value set to 0 from one that was never set.
     */
    private int id;
    private int typeid;
    private String title;
    private int projectid;
    private int senddate;
    private int arcrank;
    /**
     * area and price are free text with no format check, unlike the numeric trueprice,
     * interval_price_begin and interval_price_end. Nothing in this class keeps these values in
     * step.
     */
    private String area;
    private int yixiang;
    private String price;
    private int place;
    private String address;
    private String function;
    private String videourl;
    private int brokerid;
    private String officebuilding;
    /**
     * Typed Object, so any value can be stored, and callers must check its runtime type before
     * casting. Serializing the record throws NotSerializableException if the stored value is not
     * Serializable, and the same holds for the four Object fields further down.
     */
    private Object introduction;
    private int iskongzhi;
    private int tillkong;
    private int state;
    private int isofficial;
    /**
     * The coordinates are kept as strings, and no parsing or range check happens here.
     */
    private String lat;
    private String lng;
    private String locations;
    private int layers;
    private String layerheight;
    private int iscqz;
    private int gntype;
    private int tdxz;
    private int basicstate;
    private String ptyt;
    private String scpt;
    private String layer;
    private String blockname;
    private String content;
    private String linkman;
    private String mobile;
    private int checkbid;
    private int qyid;
    private String projectname;
    private String lsjy;
    private String zrtj;
    private int iszhuche;
    private String spts;
    private int attention;
    private int downbrokerid;
    /**
     * The first of several snake_case fields. Its accessors use camelCase names (getDecState,
     * setDecState), so searching for an accessor name will not find the field. Renaming the field
     * changes the name Java serialization records for it.
     */
    private int dec_state;
    private int entrybid;
    private int isbind;
    private int dutyid;
    private String litpic;
    private String source;
    private int dimission;
    /**
     * Unlike the snake_case fields below, dimissionTime is already camelCase, so its accessors
     * match the field name exactly.
     */
    private int dimissionTime;
    private int istdz;
    private int business;
    /**
     * A float keeps only about seven significant digits, so large values round. For example,
     * setTrueprice(123456789) stores 123456792, the nearest float, because floats of that size are
     * spaced 8 apart.
     */
    private float trueprice;
    private int priceunit;
    private int is_del;
    private int edit_time;
    private int audit_time;
    private int assignment_fee;
    private String shjy;
    private int wyfee;
    private int wyfeeunit;
    /**
     * ifaudit and audit_pass are separate int fields, each with its own accessors, and nothing
     * here sets one from the other.
     */
    private int ifaudit;
    private String cause;
    private int cf_structure;
    private int is_electricity;
    private int most_powerful;
    private int tudi_status;
    private int clinch;
    /**
     * clinch_start_time and clinch_end_time are Object, while senddate, edit_time and refresh_time
     * are int and last_operatr_time is a String. Time values in this record therefore do not share
     * one type, and any comparison between them needs its own conversion.
     */
    private Object clinch_start_time;
    private Object clinch_end_time;
    private Object last_operate_user;
    /**
     * The field is spelled last_operatr_time, and its accessors keep that spelling:
     * getLastOperatrTime and setLastOperatrTime.
     */
    private String last_operatr_time;
    private Object update_uid;
    private int py_type;
    private String clinch_explain;
    private int open_phone;
    private int get_key;
    private int refresh_time;
    private String roomnumber;
    private int refresh_count;
    private int commission;
    /**
     * Held as int rather than boolean, like every is-prefixed field here, so the setter passes any
     * integer through unchanged and no set of allowed values is enforced.
     */
    private int isdraft;
    private int ischange;
    private String inccosts;
    private int needauth;
    private String property;
    private int ya;
    private int fu;
    private int ground;
    private String kjpt;
    private int weight;
    private int audit_pass;
    private int is_credit;
    private int commission_price;
    private int is_entertained;
    private int occupy_id;
    /**
     * The setters do not check that interval_price_begin is at most interval_price_end; each value
     * is stored as given, negatives included.
     */
    private int interval_price_begin;
    private int interval_price_end;
    private int is_fetch;
    private int showtel;

    /**
     * Each accessor from here to the end returns or assigns one field directly, with no side
     * effects. Setters can therefore be called in any order and any number of times, and the last
     * call wins.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public int getSenddate() {
        return senddate;
    }

    public void setSenddate(int senddate) {
        this.senddate = senddate;
    }

    public int getArcrank() {
        return arcrank;
    }

    public void setArcrank(int arcrank) {
        this.arcrank = arcrank;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(int brokerid) {
        this.brokerid = brokerid;
    }

    public String getOfficebuilding() {
        return officebuilding;
    }

    public void setOfficebuilding(String officebuilding) {
        this.officebuilding = officebuilding;
    }

    /**
     * Returns the stored reference unchanged; if it points to a mutable object, changes made
     * through it also change this record.
     */
    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public int getIskongzhi() {
        return iskongzhi;
    }

    public void setIskongzhi(int iskongzhi) {
        this.iskongzhi = iskongzhi;
    }

    public int getTillkong() {
        return tillkong;
    }

    public void setTillkong(int tillkong) {
        this.tillkong = tillkong;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(int isofficial) {
        this.isofficial = isofficial;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public int getLayers() {
        return layers;
    }

    public void setLayers(int layers) {
        this.layers = layers;
    }

    public String getLayerheight() {
        return layerheight;
    }

    public void setLayerheight(String layerheight) {
        this.layerheight = layerheight;
    }

    public int getIscqz() {
        return iscqz;
    }

    public void setIscqz(int iscqz) {
        this.iscqz = iscqz;
    }

    public int getGntype() {
        return gntype;
    }

    public void setGntype(int gntype) {
        this.gntype = gntype;
    }

    public int getTdxz() {
        return tdxz;
    }

    public void setTdxz(int tdxz) {
        this.tdxz = tdxz;
    }

    public int getBasicstate() {
        return basicstate;
    }

    public void setBasicstate(int basicstate) {
        this.basicstate = basicstate;
    }

    public String getPtyt() {
        return ptyt;
    }

    public void setPtyt(String ptyt) {
        this.ptyt = ptyt;
    }

    public String getScpt() {
        return scpt;
    }

    public void setScpt(String scpt) {
        this.scpt = scpt;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCheckbid() {
        return checkbid;
    }

    public void setCheckbid(int checkbid) {
        this.checkbid = checkbid;
    }

    public int getQyid() {
        return qyid;
    }

    public void setQyid(int qyid) {
        this.qyid = qyid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getLsjy() {
        return lsjy;
    }

    public void setLsjy(String lsjy) {
        this.lsjy = lsjy;
    }

    public String getZrtj() {
        return zrtj;
    }

    public void setZrtj(String zrtj) {
        this.zrtj = zrtj;
    }

    public int getIszhuche() {
        return iszhuche;
    }

    public void setIszhuche(int iszhuche) {
        this.iszhuche = iszhuche;
    }

    public String getSpts() {
        return spts;
    }

    public void setSpts(String spts) {
        this.spts = spts;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getDownbrokerid() {
        return downbrokerid;
    }

    public void setDownbrokerid(int downbrokerid) {
        this.downbrokerid = downbrokerid;
    }

    public int getDecState() {
        return dec_state;
    }

    public void setDecState(int dec_state) {
        this.dec_state = dec_state;
    }

    public int getEntrybid() {
        return entrybid;
    }

    public void setEntrybid(int entrybid) {
        this.entrybid = entrybid;
    }

    public int getIsbind() {
        return isbind;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public int getDutyid() {
        return dutyid;
    }

    public void setDutyid(int dutyid) {
        this.dutyid = dutyid;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getDimission() {
        return dimission;
    }

    public void setDimission(int dimission) {
        this.dimission = dimission;
    }

    public int getDimissionTime() {
        return dimissionTime;
    }

    public void setDimissionTime(int dimissionTime) {
        this.dimissionTime = dimissionTime;
    }

    public int getIstdz() {
        return istdz;
    }

    public void setIstdz(int istdz) {
        this.istdz = istdz;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public float getTrueprice() {
        return trueprice;
    }

    /**
     * Takes a float, so a double price must be cast first and loses the digits beyond float
     * precision; the cast is the caller's step, not this method's.
     */
    public void setTrueprice(float trueprice) {
        this.trueprice = trueprice;
    }

    public int getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(int priceunit) {
        this.priceunit = priceunit;
    }

    /**
     * Returns the raw int, to which the class gives no meaning, so any value a setter stored comes
     * back as is.
     */
    public int getIsDel() {
        return is_del;
    }

    public void setIsDel(int is_del) {
        this.is_del = is_del;
    }

    public int getEditTime() {
        return edit_time;
    }

    public void setEditTime(int edit_time) {
        this.edit_time = edit_time;
    }

    public int getAuditTime() {
        return audit_time;
    }

    public void setAuditTime(int audit_time) {
        this.audit_time = audit_time;
    }

    public int getAssignmentFee() {
        return assignment_fee;
    }

    public void setAssignmentFee(int assignment_fee) {
        this.assignment_fee = assignment_fee;
    }

    public String getShjy() {
        return shjy;
    }

    public void setShjy(String shjy) {
        this.shjy = shjy;
    }

    public int getWyfee() {
        return wyfee;
    }

    public void setWyfee(int wyfee) {
        this.wyfee = wyfee;
    }

    public int getWyfeeunit() {
        return wyfeeunit;
    }

    public void setWyfeeunit(int wyfeeunit) {
        this.wyfeeunit = wyfeeunit;
    }

    public int getIfaudit() {
        return ifaudit;
    }

    public void setIfaudit(int ifaudit) {
        this.ifaudit = ifaudit;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public int getCfStructure() {
        return cf_structure;
    }

    public void setCfStructure(int cf_structure) {
        this.cf_structure = cf_structure;
    }

    public int getIsElectricity() {
        return is_electricity;
    }

    public void setIsElectricity(int is_electricity) {
        this.is_electricity = is_electricity;
    }

    public int getMostPowerful() {
        return most_powerful;
    }

    public void setMostPowerful(int most_powerful) {
        this.most_powerful = most_powerful;
    }

    public int getTudiStatus() {
        return tudi_status;
    }

    public void setTudiStatus(int tudi_status) {
        this.tudi_status = tudi_status;
    }

    public int getClinch() {
        return clinch;
    }

    public void setClinch(int clinch) {
        this.clinch = clinch;
    }

    /**
     * Returns the Object exactly as stored, which may be null, a String, a number or whatever a
     * caller set. No conversion happens here.
     */
    public Object getClinchStartTime() {
        return clinch_start_time;
    }

    public void setClinchStartTime(Object clinch_start_time) {
        this.clinch_start_time = clinch_start_time;
    }

    public Object getClinchEndTime() {
        return clinch_end_time;
    }

    public void setClinchEndTime(Object clinch_end_time) {
        this.clinch_end_time = clinch_end_time;
    }

    public Object getLastOperateUser() {
        return last_operate_user;
    }

    public void setLastOperateUser(Object last_operate_user) {
        this.last_operate_user = last_operate_user;
    }

    public String getLastOperatrTime() {
        return last_operatr_time;
    }

    public void setLastOperatrTime(String last_operatr_time) {
        this.last_operatr_time = last_operatr_time;
    }

    public Object getUpdateUid() {
        return update_uid;
    }

    public void setUpdateUid(Object update_uid) {
        this.update_uid = update_uid;
    }

    public int getPyType() {
        return py_type;
    }

    public void setPyType(int py_type) {
        this.py_type = py_type;
    }

    public String getClinchExplain() {
        return clinch_explain;
    }

    public void setClinchExplain(String clinch_explain) {
        this.clinch_explain = clinch_explain;
    }

    public int getOpenPhone() {
        return open_phone;
    }

    public void setOpenPhone(int open_phone) {
        this.open_phone = open_phone;
    }

    public int getGetKey() {
        return get_key;
    }

    public void setGetKey(int get_key) {
        this.get_key = get_key;
    }

    public int getRefreshTime() {
        return refresh_time;
    }

    public void setRefreshTime(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public int getRefreshCount() {
        return refresh_count;
    }

    public void setRefreshCount(int refresh_count) {
        this.refresh_count = refresh_count;
    }

    /**
     * commission and commission_price are separate int fields with separate accessors, so setting
     * one leaves the other unchanged.
     */
    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    /**
     * Returns isdraft as an int, and callers test its value themselves because the class offers no
     * boolean view.
     */
    public int getIsdraft() {
        return isdraft;
    }

    public void setIsdraft(int isdraft) {
        this.isdraft = isdraft;
    }

    public int getIschange() {
        return ischange;
    }

    public void setIschange(int ischange) {
        this.ischange = ischange;
    }

    public String getInccosts() {
        return inccosts;
    }

    public void setInccosts(String inccosts) {
        this.inccosts = inccosts;
    }

    public int getNeedauth() {
        return needauth;
    }

    public void setNeedauth(int needauth) {
        this.needauth = needauth;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getYa() {
        return ya;
    }

    public void setYa(int ya) {
        this.ya = ya;
    }

    public int getFu() {
        return fu;
    }

    public void setFu(int fu) {
        this.fu = fu;
    }

    public int getGround() {
        return ground;
    }

    public void setGround(int ground) {
        this.ground = ground;
    }

    public String getKjpt() {
        return kjpt;
    }

    public void setKjpt(String kjpt) {
        this.kjpt = kjpt;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAuditPass() {
        return audit_pass;
    }

    public void setAuditPass(int audit_pass) {
        this.audit_pass = audit_pass;
    }

    public int getIsCredit() {
        return is_credit;
    }

    public void setIsCredit(int is_credit) {
        this.is_credit = is_credit;
    }

    public int getCommissionPrice() {
        return commission_price;
    }

    public void setCommissionPrice(int commission_price) {
        this.commission_price = commission_price;
    }

    public int getIsEntertained() {
        return is_entertained;
    }

    public void setIsEntertained(int is_entertained) {
        this.is_entertained = is_entertained;
    }

    public int getOccupyId() {
        return occupy_id;
    }

    public void setOccupyId(int occupy_id) {
        this.occupy_id = occupy_id;
    }

    /**
     * Returns the lower interval value as stored. It can exceed the value from
     * getIntervalPriceEnd, because neither setter compares the two.
     */
    public int getIntervalPriceBegin() {
        return interval_price_begin;
    }

    public void setIntervalPriceBegin(int interval_price_begin) {
        this.interval_price_begin = interval_price_begin;
    }

    public int getIntervalPriceEnd() {
        return interval_price_end;
    }

    public void setIntervalPriceEnd(int interval_price_end) {
        this.interval_price_end = interval_price_end;
    }

    public int getIsFetch() {
        return is_fetch;
    }

    public void setIsFetch(int is_fetch) {
        this.is_fetch = is_fetch;
    }

    /**
     * showtel and open_phone are distinct int fields with their own accessors, so changing one
     * does not update the other.
     */
    public int getShowtel() {
        return showtel;
    }

    public void setShowtel(int showtel) {
        this.showtel = showtel;
    }
}
