/*
 * Holds the detail of one space listing: the outer result wraps a single HouseItem in body, and
 * HouseItem is a flat, mutable holder of listing, contact, media, location and status values with
 * plain getters and setters. Pictures and feature entries hang off HouseItem as lists of the small
 * picarray and Spts records. Nothing here validates or converts anything: numbers, times,
 * coordinates and most flags stay as strings, so callers parse and compare them themselves.
 * HouseItem and its nested records implement Serializable, so a whole item with its lists can
 * travel as one serialized object.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class SpaceDetailResult extends BaseResult {

    /**
     * Null until setBody is called or the field is filled some other way, so read getBody() with a
     * null check before touching the item.
     */
    private HouseItem body;

    public HouseItem getBody() {
        return body;
    }

    /**
     * Stores the given reference without copying, so later changes made through the caller's
     * HouseItem show up through getBody().
     */
    public void setBody(HouseItem body) {
        this.body = body;
    }

    /**
     * Static nested, so an item holds no reference to the enclosing result, and serializing it
     * writes only the item and its lists. Every field type must stay Serializable (String,
     * primitives, ArrayList of the nested records), or Java serialization of an item fails with
     * NotSerializableException.
     */
    public static class HouseItem implements Serializable {

        /**
         * Identifiers here are Strings, so compare them with equals rather than ==, and expect
         * null when the value was never filled.
         */
        private String id;  // 房屋编号
        private String title;  // 写字楼标题
        /**
         * Area is text, not a number; parse it before any arithmetic, and guard against null or an
         * empty string first.
         */
        private String area;  // 建筑面积
        private String workyears;  // 入驻公司
        private String typeid;  // 写字楼类型
        private String yuyueid;  // 最佳时间
        private String projectid;  // 小区名称
        /**
         * Time values (senddate, jointime, cjtime, tillkongDate) are plain strings with no format
         * enforced here; any parsing has to match the format of the incoming data.
         */
        private String senddate;  // 更新时间
        private String pyrank;  // 楼层类型
        private String layer;  // 楼层状态
        private String address;  // 地址
        private String pjtitle;   // 物业公司
        private String mobile; // 联系电话
        private String tdxz; // 产权性质
        private String gntype; // 用途类型
        private String fstatus; // 空间状态
        private String basicstate;// 空间状态
        private String dec_state;// 装修情况
        private String property;// 物业费
        /**
         * Counts are kept as strings; Integer.parseInt on them throws NumberFormatException for
         * null, empty or non-digit text, so guard before converting.
         */
        private String cjcount;// 成交数
        private String kfcount;// 带客户
        private String content; // 空间描述
        private String yixiang;// 意向品牌
        private String induname;// 意向品牌
        /**
         * Budget is text like the other money fields (property, assignment_fee, commission,
         * commission_price), so formatting and sums are up to the caller.
         */
        private String price;// 预算
        private String roomnumber;// 空间楼层
        /**
         * Public and pre-filled with an empty list, so a fresh item can be iterated without a null
         * check. That holds only until setPicarr(null) is called. Code can also write the field
         * directly, bypassing the setter.
         */
        public ArrayList<picarray> picarr = new ArrayList<picarray>() ;
        /**
         * Same contract as picarr: it starts empty and is replaced as a whole by setRoomPic.
         */
        public ArrayList<picarray> roomPic = new ArrayList<picarray>() ;
        private String jointime;
        private String dutyid;
        private String brank; // 星星
        /**
         * As an int it reads 0 when never set, so an explicit 0 and a missing value cannot be told
         * apart. The same holds for istdz, ifcollect, iskongzhi, cf_structure and most_powerful.
         */
        private int priceunit; // 单价类型
        private int istdz;
        private String business; // 商圈
        private int ifcollect;
        private String coverurl;
        private String lable;
        private String upbrokerid;
        private String upStateCount;
        private String viewsCounts;
        private String brokerurl; //经纪人详情地址
        private String attention;
        private String arcrank;
        private int iskongzhi;
        private String function;
        private String videoid;
        private String videothumb;
        private String videotitle;
        private String videourl;
        private String videoMp4Url;
        private String clinch;
        /**
         * Because an unset int reads 0, an item whose value was never filled reads as "cannot move
         * in immediately".
         */
        private int tillkong; //是否可以立即入驻  0不可以 1可以
        private String blockname;
        private String state;
        private String cjtime;
        private String brokerid;
        private String litpic;
        private String sharelink;
        /**
         * A double that reads 0.0 when never set, so 0.0 cannot be told apart from a missing
         * height.
         */
        private double layerheight; // 层高
        private int cf_structure; // 防火结构
        private String is_electricity; // 是否可以独立分电
        private int most_powerful; // 最大功率
        /**
         * Coordinates are text. Double.parseDouble throws NumberFormatException on an empty or
         * malformed string and NullPointerException on null, so check both lat and lng before
         * building a position.
         */
        private String lat;
        private String lng;
        /**
         * Starts as an empty list like picarr and is replaced as a whole by setSpts; each entry is
         * a Spts record.
         */
        public ArrayList<Spts> spts = new ArrayList<Spts>();
        private String lsjy;
        private String zrtj;
        private String assignment_fee;
        private String place1;
        private String place2;
        private String place3;
        private String place1name;
        private String place2name;
        private String place3name;
        private String uid;
        private String linkman;
        private String linkmanmobile;
        private String linkmobile;
        private String ya;
        private String fu;
        private String kjpt;
        private String ground;
        private String layerarea;
        private String isfrozen;
        private String lsjydata;
        private String functiondata;
        private String tillkongDate;
        private String truename;
        private String face;
        private String phone_num;
        private String inccosts;
        private String commission;
        private String clinchexplain;
        /**
         * Flags such as isEdit, isRefresh, isfrozen, is_credit and iscqz are Strings rather than
         * booleans. Each check must compare the exact text and treat null as its own case.
         */
        private String isEdit;
        private String isRefresh; //是否显示刷新
        /**
         * Compare as "1".equals(getIsShowMobile()): this gives false for "0" and for null, where
         * getIsShowMobile().equals("1") would throw on null.
         */
        private String isShowMobile; //是否显示电话 0:不显示  1:显示
        private String isShowMobileTips; //电话提示 ,
        private String showv;
        private String is_credit;
        private String commission_price;
        private String promiseCommisionPrice;
        private String pytype;
        private String iscqz;
        /**
         * An unset value reads 0, which by the rule above means no real-name check is required.
         */
        private int needauth; //1需要实名认证、其他不需要
        /**
         * An unset value reads 0, which by the rule above means copying is not allowed.
         */
        private int ifcopy;//是否能复制 1能、其他不能
        /**
         * Null when unset, which matches neither documented value, so callers decide how a missing
         * state is treated.
         */
        private String vstate;// 预约状态 0 未预约 1已预约
        /**
         * Stored independently of vstate; nothing in this class keeps the two flags consistent.
         */
        private String newstate;// 1 指已预定也就是转接中 0指未预定

        public String getVstate() {
            return vstate;
        }

        public void setVstate(String vstate) {
            this.vstate = vstate;
        }

        public String getNewstate() {
            return newstate;
        }

        public void setNewstate(String newstate) {
            this.newstate = newstate;
        }

        /**
         * 小：定制申请空间
         * 大：空间申请详情
         */
        private String xkid;

        public String getXkid() {
            return xkid;
        }

        public void setXkid(String xkid) {
            this.xkid = xkid;
        }

        private String tel;// 保护电话
        private String zstel;// 中介电话

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getZstel() {
            return zstel;
        }

        public void setZstel(String zstel) {
            this.zstel = zstel;
        }

        public String getShowtel() {
            return showtel;
        }

        public void setShowtel(String showtel) {
            this.showtel = showtel;
        }

        /**
         * Decides which stored number the caller shows: "1" points to getTel(), "0" to getZstel().
         * The class itself never makes this choice and keeps both numbers either way. Declaring
         * the field after its accessors has no effect on behaviour.
         */
        private String showtel;// 0展示中介电话，1展示保护电话


        public String getIscqz() {
            return iscqz;
        }

        /**
         * Unlike most setters here it returns this, so it can start a chain such as
         * item.setIscqz("1").setPytype("2"). It cannot follow a setter that returns void.
         */
        public HouseItem setIscqz(String iscqz) {
            this.iscqz = iscqz;
            return this;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public String getPromiseCommisionPrice() {
            return promiseCommisionPrice;
        }

        public void setPromiseCommisionPrice(String promiseCommisionPrice) {
            this.promiseCommisionPrice = promiseCommisionPrice;
        }

        public String getIs_credit() {
            return is_credit;
        }

        public void setIs_credit(String is_credit) {
            this.is_credit = is_credit;
        }

        public String getCommission_price() {
            return commission_price;
        }

        public void setCommission_price(String commission_price) {
            this.commission_price = commission_price;
        }


        public String getIsShowMobile() {
            return isShowMobile;
        }

        public void setIsShowMobile(String isShowMobile) {
            this.isShowMobile = isShowMobile;
        }

        public String getIsShowMobileTips() {
            return isShowMobileTips;
        }

        public void setIsShowMobileTips(String isShowMobileTips) {
            this.isShowMobileTips = isShowMobileTips;
        }

        public String getShowv() {
            return showv;
        }

        public void setShowv(String showv) {
            this.showv = showv;
        }

        public int getNeedauth() {
            return needauth;
        }

        public void setNeedauth(int needauth) {
            this.needauth = needauth;
        }

        public int getIfcopy() {
            return ifcopy;
        }

        public void setIfcopy(int ifcopy) {
            this.ifcopy = ifcopy;
        }

        public String getInduname() {
            return induname;
        }

        public void setInduname(String induname) {
            this.induname = induname;
        }

        public String getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        private String cause;

        public String getUpStateCount() {
            return upStateCount;
        }

        public void setUpStateCount(String upStateCount) {
            this.upStateCount = upStateCount;
        }

        public String getViewsCounts() {
            return viewsCounts;
        }

        public void setViewsCounts(String viewsCounts) {
            this.viewsCounts = viewsCounts;
        }

        public String getUpbrokerid() {
            return upbrokerid;
        }

        public void setUpbrokerid(String upbrokerid) {
            this.upbrokerid = upbrokerid;
        }

        public String getCjtime() {
            return cjtime;
        }

        public void setCjtime(String cjtime) {
            this.cjtime = cjtime;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public String getTudi_status() {
            return tudi_status;
        }

        public void setTudi_status(String tudi_status) {
            this.tudi_status = tudi_status;
        }

        private String tudi_status;

        public String getLsjydata() {
            return lsjydata;
        }

        public void setLsjydata(String lsjydata) {
            this.lsjydata = lsjydata;
        }

        public String getCoverurl() {
            return coverurl;
        }

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public String getArcrank() {
            return arcrank;
        }

        public void setArcrank(String arcrank) {
            this.arcrank = arcrank;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getClinch() {
            return clinch;
        }

        public void setClinch(String clinch) {
            this.clinch = clinch;
        }

        public String getVideoMp4Url() {
            return videoMp4Url;
        }

        public void setVideoMp4Url(String videoMp4Url) {
            this.videoMp4Url = videoMp4Url;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getVideothumb() {
            return videothumb;
        }

        public void setVideothumb(String videothumb) {
            this.videothumb = videothumb;
        }

        public String getVideotitle() {
            return videotitle;
        }

        public void setVideotitle(String videotitle) {
            this.videotitle = videotitle;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        private String layers;

        public String getLayers() {
            return layers;
        }

        public void setLayers(String layers) {
            this.layers = layers;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public int getIskongzhi() {
            return iskongzhi;
        }

        public void setIskongzhi(int iskongzhi) {
            this.iskongzhi = iskongzhi;
        }

        public String getFunction() {
            return function;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTillkong() {
            return tillkong;
        }

        public void setTillkong(int tillkong) {
            this.tillkong = tillkong;
        }

        public String getBrokerid() {
            return brokerid;
        }

        public void setBrokerid(String brokerid) {
            this.brokerid = brokerid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getWorkyears() {
            return workyears;
        }

        public void setWorkyears(String workyears) {
            this.workyears = workyears;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getYuyueid() {
            return yuyueid;
        }

        public void setYuyueid(String yuyueid) {
            this.yuyueid = yuyueid;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getSenddate() {
            return senddate;
        }

        public void setSenddate(String senddate) {
            this.senddate = senddate;
        }

        public String getPyrank() {
            return pyrank;
        }

        public void setPyrank(String pyrank) {
            this.pyrank = pyrank;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }


        /**
         * Returns the live list, not a copy, so adding or removing pictures through it changes
         * this item directly.
         */
        public ArrayList<picarray> getPicarr() {
            return picarr;
        }

        /**
         * Replaces the list reference without copying, so the caller's list and this item share
         * the same contents afterwards. Passing null makes getPicarr return null and breaks the
         * empty-list default.
         */
        public void setPicarr(ArrayList<picarray> picarr) {
            this.picarr = picarr;
        }

        public String getDutyid() {
            return dutyid;
        }

        public void setDutyid(String dutyid) {
            this.dutyid = dutyid;
        }

        public String getBrank() {
            return brank;
        }

        public void setBrank(String brank) {
            this.brank = brank;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getJointime() {
            return jointime;
        }

        public void setJointime(String jointime) {
            this.jointime = jointime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        private String goodnum;

        public String getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(String goodnum) {
            this.goodnum = goodnum;
        }

        public String getPjtitle() {
            return pjtitle;
        }

        public void setPjtitle(String pjtitle) {
            this.pjtitle = pjtitle;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTdxz() {
            return tdxz;
        }

        public void setTdxz(String tdxz) {
            this.tdxz = tdxz;
        }

        public String getGntype() {
            return gntype;
        }

        public void setGntype(String gntype) {
            this.gntype = gntype;
        }

        public String getBasicstate() {
            return basicstate;
        }

        public void setBasicstate(String basicstate) {
            this.basicstate = basicstate;
        }

        public String getDec_state() {
            return dec_state;
        }

        public void setDec_state(String dec_state) {
            this.dec_state = dec_state;
        }

        public String getCjcount() {
            return cjcount;
        }

        public void setCjcount(String cjcount) {
            this.cjcount = cjcount;
        }

        public String getKfcount() {
            return kfcount;
        }

        public void setKfcount(String kfcount) {
            this.kfcount = kfcount;
        }

        public int getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(int priceunit) {
            this.priceunit = priceunit;
        }

        public int getIstdz() {
            return istdz;
        }

        public void setIstdz(int istdz) {
            this.istdz = istdz;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public int getIfcollect() {
            return ifcollect;
        }

        public void setIfcollect(int ifcollect) {
            this.ifcollect = ifcollect;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getSharelink() {
            return sharelink;
        }

        public void setSharelink(String sharelink) {
            this.sharelink = sharelink;
        }

        public double getLayerheight() {
            return layerheight;
        }

        public void setLayerheight(double layerheight) {
            this.layerheight = layerheight;
        }

        public int getCf_structure() {
            return cf_structure;
        }

        public void setCf_structure(int cf_structure) {
            this.cf_structure = cf_structure;
        }

        public String getIs_electricity() {
            return is_electricity;
        }

        public void setIs_electricity(String is_electricity) {
            this.is_electricity = is_electricity;
        }

        public int getMost_powerful() {
            return most_powerful;
        }

        public void setMost_powerful(int most_powerful) {
            this.most_powerful = most_powerful;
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

        public String getAssignment_fee() {
            return assignment_fee;
        }

        public void setAssignment_fee(String assignment_fee) {
            this.assignment_fee = assignment_fee;
        }

        public String getPlace1() {
            return place1;
        }

        public void setPlace1(String place1) {
            this.place1 = place1;
        }

        public String getPlace2() {
            return place2;
        }

        public void setPlace2(String place2) {
            this.place2 = place2;
        }

        public String getPlace3() {
            return place3;
        }

        public void setPlace3(String place3) {
            this.place3 = place3;
        }

        public String getPlace1name() {
            return place1name;
        }

        public void setPlace1name(String place1name) {
            this.place1name = place1name;
        }

        public String getPlace2name() {
            return place2name;
        }

        public void setPlace2name(String place2name) {
            this.place2name = place2name;
        }

        public String getPlace3name() {
            return place3name;
        }

        public void setPlace3name(String place3name) {
            this.place3name = place3name;
        }


        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinkmanmobile() {
            return linkmanmobile;
        }

        public void setLinkmanmobile(String linkmanmobile) {
            this.linkmanmobile = linkmanmobile;
        }

        public void setLayerarea(String layerarea) {
            this.layerarea = layerarea;
        }

        public String getLayerarea() {
            return layerarea;
        }

        public String getIsfrozen() {
            return isfrozen;
        }

        public void setIsfrozen(String isfrozen) {
            this.isfrozen = isfrozen;

        }

        public String getFunctiondata() {
            return functiondata;
        }

        public void setFunctiondata(String functiondata) {
            this.functiondata = functiondata;
        }

        public String getTillkongDate() {
            return tillkongDate;
        }

        public void setTillkongDate(String tillkongDate) {
            this.tillkongDate = tillkongDate;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public void setPhone_num(String phone_num) {
            this.phone_num = phone_num;
        }

        public String getFstatus() {
            return fstatus;
        }

        public void setFstatus(String fstatus) {
            this.fstatus = fstatus;
        }

        public String getBrokerurl() {
            return brokerurl;
        }

        public void setBrokerurl(String brokerurl) {
            this.brokerurl = brokerurl;
        }

        public String getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(String isEdit) {
            this.isEdit = isEdit;
        }

        public String getClinchexplain() {
            return clinchexplain;
        }

        public String getIsRefresh() {
            return isRefresh;
        }

        public void setIsRefresh(String isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void setClinchexplain(String clinchexplain) {
            this.clinchexplain = clinchexplain;
        }

        public String getInccosts() {
            return inccosts;
        }

        public void setInccosts(String inccosts) {
            this.inccosts = inccosts;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        /**
         * Public fields with no accessors, both null until filled. It is Serializable because it
         * sits inside the picarr and roomPic lists of a Serializable HouseItem.
         */
        public static class picarray implements Serializable{
            public String picid;
            public String picurl;
        }

        /**
         * Entry type of HouseItem.spts; Serializable for the same reason as picarray, with all
         * three fields null until filled.
         */
        public static class Spts implements Serializable {
            public String id;
            public String picurl;
            public String names;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        private String place;

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getLinkmobile() {
            return linkmobile;
        }

        public void setLinkmobile(String linkmobile) {
            this.linkmobile = linkmobile;
        }

        public String getYa() {
            return ya;
        }

        public void setYa(String ya) {
            this.ya = ya;
        }

        public String getFu() {
            return fu;
        }

        public void setFu(String fu) {
            this.fu = fu;
        }

        public String getKjpt() {
            return kjpt;
        }

        public void setKjpt(String kjpt) {
            this.kjpt = kjpt;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        /**
         * Same live-list behaviour as getPicarr: changes made through the returned list change
         * this item.
         */
        public ArrayList<Spts> getSpts() {
            return spts;
        }

        /**
         * Swaps in the given list as is; passing null removes the empty default.
         */
        public void setSpts(ArrayList<Spts> spts) {
            this.spts = spts;
        }

        /**
         * Returns the live room-picture list, not a copy.
         */
        public ArrayList<picarray> getRoomPic() {
            return roomPic;
        }

        /**
         * Replaces the reference without copying, like setPicarr.
         */
        public void setRoomPic(ArrayList<picarray> roomPic) {
            this.roomPic = roomPic;
        }

    }
}
