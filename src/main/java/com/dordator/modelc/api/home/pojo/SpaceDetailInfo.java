/*
 * Holds one SpaceDetailInfo record as Gson reads it from JSON. Each field's @SerializedName string
 * is the key it is read from and written to, so a JSON object maps key by key onto an instance and
 * its nested beans. Values enter only through Gson reflection or the setters, and leave through
 * getters that return the stored value or reference as it is, with no checks or conversion. No
 * method depends on another or on the order of calls. The class and each declared nested bean
 * implement Serializable, so a whole instance can go through Java serialization together with its
 * nested objects.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is used and no field has an
 * initializer. A key absent from the JSON therefore leaves the field at its Java default: null for
 * String, List and bean fields, and 0 for int fields. No serialVersionUID is declared, so the JVM
 * derives one from the class shape; adding, removing or retyping a field makes instances
 * serialized before the change unreadable.
 */
public class SpaceDetailInfo implements Serializable {

    /**
     * Gson reads an int field from a JSON number or from a string of digits, for example "42"
     * becomes 42. Text that is not a number makes the whole parse fail with a JsonSyntaxException
     * instead of skipping this one field.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("typeid")
    private int typeid;
    @SerializedName("spaceName")
    private String spaceName;
    @SerializedName("projectid")
    private int projectid;
    @SerializedName("projectName")
    private String projectName;
    /**
     * Held as the raw string from the JSON. Nothing in this class parses it, so its format is
     * whatever the source sends.
     */
    @SerializedName("senddate")
    private String senddate;
    @SerializedName("yixiang")
    private String yixiang;
    /**
     * This int sits beside the String yixiang and is read from a separate key. The underscore in
     * the key is kept in the Java name, so its accessors are getYixiang_type and setYixiang_type.
     */
    @SerializedName("yixiang_type")
    private int yixiang_type;
    /**
     * Amounts like this are held as String, so a JSON number is kept as its text (12.5 arrives as
     * "12.5"). Callers must parse it themselves and handle null or non-numeric text.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("spaceArea")
    private String spaceArea;
    @SerializedName("layer")
    private String layer;
    /**
     * Each element must be a JSON number or numeric string, otherwise the parse fails. A JSON null
     * element becomes a null Integer in the list, and unboxing it to int throws
     * NullPointerException.
     */
    @SerializedName("inccosts")
    private List<Integer> inccosts;
    @SerializedName("iszhuche")
    private String iszhuche;
    @SerializedName("clinch")
    private int clinch;
    /**
     * The Java name differs from the key dec_state. The annotation string alone decides the key,
     * so the field can be renamed freely, but editing the string stops the value from being read.
     */
    @SerializedName("dec_state")
    private String decState;

    @SerializedName("ground")
    private String ground;
    @SerializedName("kjpt")
    private String kjpt;

    @SerializedName("address")
    private String address;
    /**
     * Coordinates are kept as strings together with lng below. Turning them into numbers, for
     * example with Double.parseDouble, is left to callers, and a missing key leaves null, which
     * that call rejects.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    /**
     * Like the other int fields, brokerid is 0 when the key is missing or its value is JSON null.
     * A primitive field cannot hold null, so Gson leaves it unset.
     */
    @SerializedName("brokerid")
    private int brokerid;
    @SerializedName("spaceContent")
    private String spaceContent;
    @SerializedName("jgtime")
    private String jgtime;
    @SerializedName("afforest")
    private String afforest;
    @SerializedName("projectArea")
    private String projectArea;
    @SerializedName("structure")
    private String structure;
    @SerializedName("blocks")
    private String blocks;
    @SerializedName("ketinums")
    private String ketinums;
    @SerializedName("huotinums")
    private String huotinums;
    @SerializedName("storeyheight")
    private String storeyheight;
    @SerializedName("rank")
    private String rank;
    @SerializedName("wygs")
    private String wygs;
    @SerializedName("wuyefei")
    private String wuyefei;
    @SerializedName("carport")
    private String carport;
    @SerializedName("cnfs")
    private String cnfs;
    @SerializedName("ktlx")
    private String ktlx;
    @SerializedName("pressure")
    private String pressure;
    /**
     * int flags such as canClaim read 0 both when the server sends 0 and when the key is missing,
     * so the two cases cannot be told apart here.
     */
    @SerializedName("canClaim")
    private int canClaim;
    @SerializedName("rzqy")
    private String rzqy;

    @SerializedName("projectContent")
    private String projectContent;
    /**
     * This nested object is null when the key is absent or null, so each caller must null-check it
     * before reading rent or loan values.
     */
    @SerializedName("rentLoan")
    private RentLoanBean rentLoan;
    @SerializedName("priceUnit")
    private String priceUnit;
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @SerializedName("stationRange")
    private String stationRange;
    @SerializedName("areaUnit")
    private String areaUnit;
    //居住状态
    @SerializedName("occupancyStatus")
    private String occupancyStatus;
    //物业电话是否显示
    @SerializedName("showWYTel")
    private int showWYTel;
    /**
     * Filled from a nested JSON object into BrokerInfoBean. It is null if the response has no
     * brokerInfo key.
     */
    @SerializedName("brokerInfo")
    private BrokerInfoBean brokerInfo;
    @SerializedName("place")
    private String place;

    /**
     * Holds four price beans and one unit bean from a nested object. Any of them can be null on
     * its own when its key is missing.
     */
    @SerializedName("projectComparison")
    private ProjectComparisonBean projectComparison;
    @SerializedName("metro")
    private String metro;
    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("unitPriceUnit")
    private String unitPriceUnit;

    @SerializedName("mobile")
    private String mobile;
    //是否已认领
    @SerializedName("isClaimed")
    private int isClaimed;

    /**
     * The amount and its unit come from two separate keys, monthlyRent and monthlyRentUnit. Either
     * one can be null without the other.
     */
    @SerializedName("monthlyRent")
    private String monthlyRent;
    @SerializedName("monthlyRentUnit")
    private String monthlyRentUnit;
    @SerializedName("face")
    private String face;
    @SerializedName("is_auth")
    private int is_auth;
    @SerializedName("status")
    private int status;
    @SerializedName("zstel")
    private String zstel;
    /**
     * An int flag with the usual 0 default when the key is missing.
     */
    @SerializedName("isPayed")
    private int isPayed;

    /**
     * This getter uses videoid before the field's declaration below. Java allows that in method
     * bodies, and the order of declarations has no effect on Gson's mapping.
     */
    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    /**
     * videoid:视频id
     */
    @SerializedName("videoid")
    private String videoid;

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    /**
     * Kept as plain text and not checked to be a valid URL.
     */
    @SerializedName("coverurl")
    private String coverurl;

    public String getVstate() {
        return vstate;
    }

    public void setVstate(String vstate) {
        this.vstate = vstate;
    }

    /**
     * A String, not an int like the other state flags, so callers compare text values.
     */
    @SerializedName("vstate")
    private String vstate;

    /**
     * Returns the int behind the isClaimed key, which is 0 when the key is missing.
     */
    public int getIsClaimed() {
        return isClaimed;
    }

    public void setIsClaimed(int isClaimed) {
        this.isClaimed = isClaimed;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnitPriceUnit() {
        return unitPriceUnit;
    }

    public void setUnitPriceUnit(String unitPriceUnit) {
        this.unitPriceUnit = unitPriceUnit;
    }

    public int getYixiang_type() {
        return yixiang_type;
    }

    public void setYixiang_type(int yixiang_type) {
        this.yixiang_type = yixiang_type;
    }

    public String getMonthlyRentUnit() {
        return monthlyRentUnit;
    }

    public void setMonthlyRentUnit(String monthlyRentUnit) {
        this.monthlyRentUnit = monthlyRentUnit;
    }

    public String getMonthlyRent() {
        return monthlyRent;
    }

    public void setMonthlyRent(String monthlyRent) {
        this.monthlyRent = monthlyRent;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getZstel() {
        return zstel;
    }

    public void setZstel(String zstel) {
        this.zstel = zstel;
    }

    public int getIsPayed() {
        return isPayed;
    }

    public void setIsPayed(int isPayed) {
        this.isPayed = isPayed;
    }

    /**
     * showtel and showWYTel are separate keys with separate fields. Setting one does not change
     * the other.
     */
    public int getShowtel() {
        return showtel;
    }

    public void setShowtel(int showtel) {
        this.showtel = showtel;
    }

    @SerializedName("showtel")
    private int showtel;

    /**
     * Returns the ShareBean instance itself, not a copy, so setters called on it change this
     * record's share data.
     */
    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * ShareBean is a non-static inner class, unlike the other nested beans.
     */
    @SerializedName("share")
    private ShareBean share;

    public int getIsCollected() {
        return isCollected;
    }

    /**
     * Changes only this object in memory. Nothing in this class sends the new value anywhere.
     */
    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    @SerializedName("isCollected")
    private int isCollected;
    @SerializedName("cydw")
    private String cydw;
    /**
     * shjy, spts and lsjy are lists of strings, and each is null when its key is absent rather
     * than empty.
     */
    @SerializedName("shjy")
    private List<String> shjy;
    @SerializedName("spts")
    private List<String> spts;
    @SerializedName("leixing")
    private String leixing;
    @SerializedName("czyq")
    private String czyq;
    @SerializedName("lsjy")
    private List<String> lsjy;
    @SerializedName("zrtj")
    private String zrtj;
    /**
     * A field named function is legal Java. Its key is the same word.
     */
    @SerializedName("function")
    private String function;
    @SerializedName("iscqz")
    private String iscqz;
    @SerializedName("most_powerful")
    private String most_powerful;
    @SerializedName("yetai")
    private String yetai;
    @SerializedName("tzqd")
    private String tzqd;
    @SerializedName("ssyq")
    private String ssyq;
    @SerializedName("assignment_fee")
    private String assignment_fee;
    @SerializedName("iskongzhi")
    private String iskongzhi;
    @SerializedName("wyfee")
    private String wyfee;
    @SerializedName("wyfeeunit")
    private String wyfeeunit;
    /**
     * Held as a String even though the name starts with is, so callers compare text rather than
     * reading a boolean. The key is is_entertained.
     */
    @SerializedName("is_entertained")
    private String isEntertained;
    @SerializedName("attention")
    private int attention;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpaceArea() {
        return spaceArea;
    }

    public void setSpaceArea(String spaceArea) {
        this.spaceArea = spaceArea;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it or removes from it changes this
     * object's data. The list is null when the key was missing.
     */
    public List<Integer> getInccosts() {
        return inccosts;
    }

    public void setInccosts(List<Integer> inccosts) {
        this.inccosts = inccosts;
    }

    public String getIszhuche() {
        return iszhuche;
    }

    public void setIszhuche(String iszhuche) {
        this.iszhuche = iszhuche;
    }

    public int getClinch() {
        return clinch;
    }

    public void setClinch(int clinch) {
        this.clinch = clinch;
    }

    /**
     * Returns the value read from the dec_state key.
     */
    public String getDecState() {
        return decState;
    }

    public void setDecState(String decState) {
        this.decState = decState;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getKjpt() {
        return kjpt;
    }

    public void setKjpt(String kjpt) {
        this.kjpt = kjpt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw coordinate text, or null when the key was missing.
     */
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

    public int getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(int brokerid) {
        this.brokerid = brokerid;
    }

    public String getSpaceContent() {
        return spaceContent;
    }

    public void setSpaceContent(String spaceContent) {
        this.spaceContent = spaceContent;
    }

    public String getJgtime() {
        return jgtime;
    }

    public void setJgtime(String jgtime) {
        this.jgtime = jgtime;
    }

    public String getAfforest() {
        return afforest;
    }

    public void setAfforest(String afforest) {
        this.afforest = afforest;
    }

    public String getProjectArea() {
        return projectArea;
    }

    public void setProjectArea(String projectArea) {
        this.projectArea = projectArea;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getBlocks() {
        return blocks;
    }

    public void setBlocks(String blocks) {
        this.blocks = blocks;
    }

    public String getKetinums() {
        return ketinums;
    }

    public void setKetinums(String ketinums) {
        this.ketinums = ketinums;
    }

    public String getHuotinums() {
        return huotinums;
    }

    public void setHuotinums(String huotinums) {
        this.huotinums = huotinums;
    }

    public String getStoreyheight() {
        return storeyheight;
    }

    public void setStoreyheight(String storeyheight) {
        this.storeyheight = storeyheight;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getWygs() {
        return wygs;
    }

    public void setWygs(String wygs) {
        this.wygs = wygs;
    }

    public String getWuyefei() {
        return wuyefei;
    }

    public void setWuyefei(String wuyefei) {
        this.wuyefei = wuyefei;
    }

    public String getCarport() {
        return carport;
    }

    public void setCarport(String carport) {
        this.carport = carport;
    }

    public String getCnfs() {
        return cnfs;
    }

    public void setCnfs(String cnfs) {
        this.cnfs = cnfs;
    }

    public String getKtlx() {
        return ktlx;
    }

    public void setKtlx(String ktlx) {
        this.ktlx = ktlx;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public int getCanClaim() {
        return canClaim;
    }

    public void setCanClaim(int canClaim) {
        this.canClaim = canClaim;
    }

    public String getRzqy() {
        return rzqy;
    }

    public void setRzqy(String rzqy) {
        this.rzqy = rzqy;
    }

    public String getProjectContent() {
        return projectContent;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
    }

    /**
     * May return null, as described on the field.
     */
    public RentLoanBean getRentLoan() {
        return rentLoan;
    }

    public void setRentLoan(RentLoanBean rentLoan) {
        this.rentLoan = rentLoan;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getStationRange() {
        return stationRange;
    }

    public void setStationRange(String stationRange) {
        this.stationRange = stationRange;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getOccupancyStatus() {
        return occupancyStatus;
    }

    public void setOccupancyStatus(String occupancyStatus) {
        this.occupancyStatus = occupancyStatus;
    }

    public int getShowWYTel() {
        return showWYTel;
    }

    public void setShowWYTel(int showWYTel) {
        this.showWYTel = showWYTel;
    }

    /**
     * May return null when the response has no brokerInfo object.
     */
    public BrokerInfoBean getBrokerInfo() {
        return brokerInfo;
    }

    public void setBrokerInfo(BrokerInfoBean brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Returns the nested comparison bean, which may be null, and whose inner beans may each be
     * null.
     */
    public ProjectComparisonBean getProjectComparison() {
        return projectComparison;
    }

    public void setProjectComparison(ProjectComparisonBean projectComparison) {
        this.projectComparison = projectComparison;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    /**
     * This getter sits above its field. Declaration order has no effect in Java or on Gson's
     * mapping.
     */
    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * An int count that defaults to 0 when the key is missing.
     */
    @SerializedName("collectCount")
    private int collectCount;

    /**
     * Returns the live list reference, which is null when the key is missing.
     */
    public List<String> getSlideshow() {
        return slideshow;
    }

    public void setSlideshow(List<String> slideshow) {
        this.slideshow = slideshow;
    }

    /**
     * A list of strings read as JSON text elements.
     */
    @SerializedName("slideshow")
    private List<String> slideshow;

    /**
     * A static nested class, so it has no link to an enclosing SpaceDetailInfo and can be built or
     * deserialized on its own.
     */
    public static class RentLoanBean implements Serializable {

        /**
         * houseRent is int while its unit is String. A non-numeric houseRent value makes the whole
         * parse fail.
         */
        @SerializedName("houseRent")
        private int houseRent;
        @SerializedName("houseRentUnit")
        private String houseRentUnit;
        /**
         * Read as an int, with the same parsing rule as houseRent. Its unit comes from the
         * separate canLoanUnit key.
         */
        @SerializedName("canLoan")
        private int canLoan;
        @SerializedName("canLoanUnit")
        private String canLoanUnit;
        @SerializedName("timeLimit")
        private String timeLimit;
        /**
         * monthlyPayments is a String, unlike houseRent and canLoan, so a JSON number here is kept
         * as its text.
         */
        @SerializedName("monthlyPayments")
        private String monthlyPayments;
        @SerializedName("monthlyPaymentsUnit")
        private String monthlyPaymentsUnit;

        public int getHouseRent() {
            return houseRent;
        }

        public void setHouseRent(int houseRent) {
            this.houseRent = houseRent;
        }

        public String getHouseRentUnit() {
            return houseRentUnit;
        }

        public void setHouseRentUnit(String houseRentUnit) {
            this.houseRentUnit = houseRentUnit;
        }

        public int getCanLoan() {
            return canLoan;
        }

        public void setCanLoan(int canLoan) {
            this.canLoan = canLoan;
        }

        public String getCanLoanUnit() {
            return canLoanUnit;
        }

        public void setCanLoanUnit(String canLoanUnit) {
            this.canLoanUnit = canLoanUnit;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getMonthlyPayments() {
            return monthlyPayments;
        }

        public void setMonthlyPayments(String monthlyPayments) {
            this.monthlyPayments = monthlyPayments;
        }

        public String getMonthlyPaymentsUnit() {
            return monthlyPaymentsUnit;
        }

        public void setMonthlyPaymentsUnit(String monthlyPaymentsUnit) {
            this.monthlyPaymentsUnit = monthlyPaymentsUnit;
        }
    }

    /**
     * A static nested class with two String fields. showTel400 is text, not a boolean, so callers
     * check its string value.
     */
    public static class BrokerInfoBean implements Serializable {

        @SerializedName("showTel400")
        private String showTel400;
        @SerializedName("tel400")
        private String tel400;

        public String getShowTel400() {
            return showTel400;
        }

        public void setShowTel400(String showTel400) {
            this.showTel400 = showTel400;
        }

        public String getTel400() {
            return tel400;
        }

        public void setTel400(String tel400) {
            this.tel400 = tel400;
        }
    }

    /**
     * Because this class is non-static, creating one in code needs an enclosing instance, as in
     * info.new ShareBean(). Java serialization of a ShareBean also writes that enclosing
     * SpaceDetailInfo.
     */
    public class ShareBean implements Serializable {

        @SerializedName("title")
        private String title;
        @SerializedName("img")
        private String img;
        @SerializedName("content")
        private String content;
        /**
         * Stored as given, with no URL checks.
         */
        @SerializedName("shareUrl")
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * The underscore from the key most_powerful is kept in the accessor names.
     */
    public String getMost_powerful() {
        return most_powerful;
    }

    public void setMost_powerful(String most_powerful) {
        this.most_powerful = most_powerful;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getIscqz() {
        return iscqz;
    }

    public void setIscqz(String iscqz) {
        this.iscqz = iscqz;
    }

    public String getYetai() {
        return yetai;
    }

    public void setYetai(String yetai) {
        this.yetai = yetai;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getTzqd() {
        return tzqd;
    }

    public void setTzqd(String tzqd) {
        this.tzqd = tzqd;
    }

    public String getSsyq() {
        return ssyq;
    }

    public void setSsyq(String ssyq) {
        this.ssyq = ssyq;
    }

    public String getCzyq() {
        return czyq;
    }

    public void setCzyq(String czyq) {
        this.czyq = czyq;
    }

    public String getCydw() {
        return cydw;
    }

    public void setCydw(String cydw) {
        this.cydw = cydw;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<String> getShjy() {
        return shjy;
    }

    public void setShjy(List<String> shjy) {
        this.shjy = shjy;
    }

    public List<String> getSpts() {
        return spts;
    }

    public void setSpts(List<String> spts) {
        this.spts = spts;
    }

    public List<String> getLsjy() {
        return lsjy;
    }

    public void setLsjy(List<String> lsjy) {
        this.lsjy = lsjy;
    }

    public String getZrtj() {
        return zrtj;
    }

    public void setZrtj(String zrtj) {
        this.zrtj = zrtj;
    }

    /**
     * Returns the text of the assignment_fee key unparsed.
     */
    public String getAssignment_fee() {
        return assignment_fee;
    }

    public void setAssignment_fee(String assignment_fee) {
        this.assignment_fee = assignment_fee;
    }

    public String getIskongzhi() {
        return iskongzhi;
    }

    public void setIskongzhi(String iskongzhi) {
        this.iskongzhi = iskongzhi;
    }

    public String getWyfee() {
        return wyfee;
    }

    public void setWyfee(String wyfee) {
        this.wyfee = wyfee;
    }

    public String getWyfeeunit() {
        return wyfeeunit;
    }

    public void setWyfeeunit(String wyfeeunit) {
        this.wyfeeunit = wyfeeunit;
    }

    /**
     * Returns 0 when the record had no id key.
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

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Returns the raw text of is_entertained, which may be null.
     */
    public String getIsEntertained() {
        return isEntertained;
    }

    public void setIsEntertained(String isEntertained) {
        this.isEntertained = isEntertained;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getYixiang() {
        return yixiang;
    }

    public void setYixiang(String yixiang) {
        this.yixiang = yixiang;
    }


    /**
     * A static nested holder whose five fields each map to their own key inside the
     * projectComparison object. Each field is null when its key is missing.
     */
    public static class ProjectComparisonBean implements Serializable {

        /**
         * The key is "Unit" with a capital U. Gson matches keys case-sensitively, so a lowercase
         * "unit" in the JSON would leave this field null.
         */
        @SerializedName("Unit")
        private UnitBean Unit;
        @SerializedName("project")
        private ProjectBean project;
        @SerializedName("district")
        private DistrictBean district;
        @SerializedName("business")
        private BusinessBean business;
        @SerializedName("max")
        private MaxBean max;

        public UnitBean getUnit() {
            return Unit;
        }

        public void setUnit(UnitBean Unit) {
            this.Unit = Unit;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public DistrictBean getDistrict() {
            return district;
        }

        public void setDistrict(DistrictBean district) {
            this.district = district;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(BusinessBean business) {
            this.business = business;
        }

        public MaxBean getMax() {
            return max;
        }

        public void setMax(MaxBean max) {
            this.max = max;
        }

        /**
         * Holds only two unit strings, shouPriceUnit and zuPriceUnit. Their names match the
         * shouAvgPrice and zuAvgPrice fields of the sibling beans.
         */
        public static class UnitBean implements Serializable {

            @SerializedName("shouPriceUnit")
            private String shouPriceUnit;
            @SerializedName("zuPriceUnit")
            private String zuPriceUnit;

            public String getZuPriceUnit() {
                return zuPriceUnit;
            }

            public void setZuPriceUnit(String zuPriceUnit) {
                this.zuPriceUnit = zuPriceUnit;
            }

            public String getShouPriceUnit() {
                return shouPriceUnit;
            }

            public void setShouPriceUnit(String shouPriceUnit) {
                this.shouPriceUnit = shouPriceUnit;
            }
        }

        /**
         * ProjectBean, DistrictBean, BusinessBean and MaxBean have the same two fields but are
         * separate classes. A change to one, such as a new key, must be repeated in the others if
         * they should stay alike.
         */
        public static class ProjectBean implements Serializable {

            @SerializedName("shouAvgPrice")
            private String shouAvgPrice;
            @SerializedName("zuAvgPrice")
            private String zuAvgPrice;

            public String getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(String zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public String getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(String shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }

        /**
         * Same shape as ProjectBean and read from the district key.
         */
        public static class DistrictBean implements Serializable {

            @SerializedName("shouAvgPrice")
            private String shouAvgPrice;
            @SerializedName("zuAvgPrice")
            private String zuAvgPrice;

            public String getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(String zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public String getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(String shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }

        /**
         * Same shape as ProjectBean and read from the business key.
         */
        public static class BusinessBean implements Serializable {

            @SerializedName("shouAvgPrice")
            private String shouAvgPrice;
            @SerializedName("zuAvgPrice")
            private String zuAvgPrice;

            public String getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(String zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public String getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(String shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }

        /**
         * Same shape as ProjectBean and read from the max key. Both values are strings, so any
         * numeric comparison is left to callers.
         */
        public static class MaxBean implements Serializable {

            @SerializedName("shouAvgPrice")
            private String shouAvgPrice;
            @SerializedName("zuAvgPrice")
            private String zuAvgPrice;

            public String getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(String zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public String getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(String shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }
    }
}
