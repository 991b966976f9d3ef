/*
 * Holds one row of the space list that getMySpaceList parses, and Gson fills each field from the
 * JSON key in its @SerializedName. Most fields are Strings, even the identifiers, area and price,
 * because Gson reads either a JSON string or a JSON number into a String. isdraft and auditStatus
 * are ints, so they stay 0 when their key is absent, and a non-integer value in either one makes
 * the whole parse fail. The class is Serializable, so a whole row can go through Java
 * serialization. The getters and setters only read and write the fields.
 */
package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrokersMySpaceListInfo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("yixiang")
    private String yixiang;
    @SerializedName("projectid")
    private String projectid;
    @SerializedName("typeid")
    private String typeid;
    @SerializedName("litpic")
    private String litpic;
    @SerializedName("area")
    private String area;
    @SerializedName("price")
    private String price;
    @SerializedName("clinch")
    private String clinch;
    /**
     * Stays 0 when the reply omits isdraft, so a missing key looks the same as an explicit 0.
     */
    @SerializedName("isdraft")
    private int isdraft;
    @SerializedName("senddate")
    private String senddate;
    /**
     * The Java name clinchExplain differs from the JSON key clinch_explain, so the field can be
     * renamed as long as the annotation stays the same.
     */
    @SerializedName("clinch_explain")
    private String clinchExplain;
    /**
     * place1 to place3 are read as Strings. Of these, only place2 and place3 have matching Name
     * fields in this class.
     */
    @SerializedName("place1")
    private String place1;
    @SerializedName("place2")
    private String place2;
    @SerializedName("place3")
    private String place3;
    @SerializedName("projectTitle")
    private String projectTitle;
    @SerializedName("place2Name")
    private String place2Name;
    @SerializedName("place3Name")
    private String place3Name;
    @SerializedName("priceUnit")
    private String priceUnit;
    /**
     * Follows the same rule as isdraft: it stays 0 when absent and must be an integer.
     */
    @SerializedName("auditStatus")
    private int auditStatus;
    @SerializedName("thumb")
    private String thumb;

    /**
     * id is a String here, but CustomerInfoInfo keeps its id as an int, so comparing ids across
     * the two classes needs a conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYixiang() {
        return yixiang;
    }

    public void setYixiang(String yixiang) {
        this.yixiang = yixiang;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getClinch() {
        return clinch;
    }

    public void setClinch(String clinch) {
        this.clinch = clinch;
    }

    public int getIsdraft() {
        return isdraft;
    }

    public void setIsdraft(int isdraft) {
        this.isdraft = isdraft;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getClinchExplain() {
        return clinchExplain;
    }

    public void setClinchExplain(String clinchExplain) {
        this.clinchExplain = clinchExplain;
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

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getPlace2Name() {
        return place2Name;
    }

    public void setPlace2Name(String place2Name) {
        this.place2Name = place2Name;
    }

    public String getPlace3Name() {
        return place3Name;
    }

    public void setPlace3Name(String place3Name) {
        this.place3Name = place3Name;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
