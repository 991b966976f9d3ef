/*
 * Models one row of the booking list that Gson builds from the server's JSON. Each field is bound
 * to a fixed JSON key by @SerializedName, so Java names and accessor names may differ from the
 * keys. Numeric keys use int fields that default to 0 when absent, except wtState, which is boxed
 * and stays null. Several numeric-looking values, such as price, bid and status, are kept as
 * strings, exactly as sent. Labels arrive as a nested list of LabelBean.
 */
package com.dordator.modelc.api.reservation.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomercenterMyBespeakListInfo implements Serializable {
    @SerializedName("area")
    private String area;
    @SerializedName("metro")
    private String metro;
    @SerializedName("project")
    private String project;
    /**
     * The key "wizhi1" is bound as it stands; the accessors keep the same spelling.
     */
    @SerializedName("wizhi1")
    private String wizhi1;
    /**
     * The Java field keeps the key's underscore, while the accessors are named getPriceUnit and
     * setPriceUnit.
     */
    @SerializedName("price_unit")
    private String price_unit;
    /**
     * discount is an int, so a row without this key reads as 0.
     */
    @SerializedName("discount")
    private int discount;
    /**
     * price is a String, so no number parsing happens here; formatting and arithmetic are left to
     * the caller.
     */
    @SerializedName("price")
    private String price;
    /**
     * label is null when the key is missing and empty when the server sends [].
     */
    @SerializedName("label")
    private List<LabelBean> label;
    @SerializedName("kjsid")
    private int kjsid;
    /**
     * bid is a String, while id, projectid and kjsid are ints.
     */
    @SerializedName("bid")
    private String bid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("img")
    private String img;
    @SerializedName("typeid")
    private int typeid;
    @SerializedName("logo")
    private String logo;
    /**
     * This numeric id is an int, whereas ReservationService.deleteBespeak takes its id as a
     * String.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("projectid")
    private int projectid;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("title")
    private String title;
    @SerializedName("truename")
    private String truename;
    @SerializedName("type")
    private int type;
    /**
     * The JSON key is bespeak_time, and the value is stored as the raw string without date
     * parsing.
     */
    @SerializedName("bespeak_time")
    private String bespeakTime;
    @SerializedName("space_id")
    private int spaceId;
    /**
     * status is a String here, unlike the int status in PictureInfo.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("appointId")
    private String appointId;
    /**
     * This Integer stays null when the key is absent, so callers that unbox getWtState must check
     * for null first.
     */
    @SerializedName("wtState")
    private Integer wtState;

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public Integer getWtState() {
        return wtState;
    }

    public void setWtState(Integer wtState) {
        this.wtState = wtState;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getWizhi1() {
        return wizhi1;
    }

    public void setWizhi1(String wizhi1) {
        this.wizhi1 = wizhi1;
    }

    public String getPriceUnit() {
        return price_unit;
    }

    public void setPriceUnit(String price_unit) {
        this.price_unit = price_unit;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBespeakTime() {
        return bespeakTime;
    }

    public void setBespeakTime(String bespeakTime) {
        this.bespeakTime = bespeakTime;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * LabelBean is a non-static inner class, so Java serialization of a label also writes its
     * enclosing row.
     */
    public class LabelBean implements Serializable {
        @SerializedName("labelid")
        private int labelid;
        @SerializedName("name")
        private String name;

        public int getLabelid() {
            return labelid;
        }

        public void setLabelid(int labelid) {
            this.labelid = labelid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
