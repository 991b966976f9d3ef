/*
 * Holds one customer record, which getCustomerInfo receives as a list, and Gson fills each field
 * from the JSON key in its @SerializedName. Many keys come in pairs: a text field and a field with
 * a Num suffix, such as wtState and wtStateNum, or getway and getwayNum. The text fields are
 * Strings and most Num fields are ints. The location arrives twice: as the flat place1 to place3
 * fields with their names, and as placeArr, a list of PlaceArrBean entries. Int fields stay 0 when
 * their key is missing, and a non-integer value in any of them makes Gson fail the whole record.
 */
package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomerInfoInfo implements Serializable {
    /**
     * This id is an int, but BrokersMySpaceListInfo keeps its id as a String, so a JSON value such
     * as 12.5 or an empty string makes parsing fail here.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("yxtype")
    private String yxtype;
    @SerializedName("wtState")
    private String wtState;
    @SerializedName("truename")
    private String truename;
    @SerializedName("sex")
    private String sex;
    @SerializedName("phone")
    private String phone;
    @SerializedName("typeid")
    private String typeid;
    @SerializedName("getway")
    private String getway;
    @SerializedName("face")
    private String face;
    /**
     * The Java name is importantGrade and the JSON key is important_grade, which is the same key
     * that getCustomerList and getTagList send as a form field.
     */
    @SerializedName("important_grade")
    private String importantGrade;
    @SerializedName("cityid")
    private String cityid;
    /**
     * minarea and maxarea are ints, so a fractional area such as 80.5 in the reply makes the parse
     * fail instead of being rounded.
     */
    @SerializedName("minarea")
    private int minarea;
    @SerializedName("maxarea")
    private int maxarea;
    /**
     * maxprice is a String. Its unit is kept separately in maxpriceUnit, and its int code in
     * maxpriceUnitNum.
     */
    @SerializedName("maxprice")
    private String maxprice;
    @SerializedName("maxpriceUnit")
    private String maxpriceUnit;
    @SerializedName("enterpriseName")
    private String enterpriseName;
    /**
     * enterpriseType is the int code and enterpriseTypeName is a separate String, and Gson fills
     * each one on its own from the reply.
     */
    @SerializedName("enterpriseType")
    private int enterpriseType;
    @SerializedName("yjrz")
    private String yjrz;
    @SerializedName("requirements")
    private String requirements;
    /**
     * addtime is kept as the String the server sends, and nothing here parses it as a date.
     */
    @SerializedName("addtime")
    private String addtime;
    @SerializedName("place1")
    private String place1;
    @SerializedName("place2")
    private String place2;
    @SerializedName("place3")
    private String place3;
    /**
     * This record carries place1Name, which BrokersMySpaceListInfo does not have.
     */
    @SerializedName("place1Name")
    private String place1Name;
    @SerializedName("place2Name")
    private String place2Name;
    @SerializedName("place3Name")
    private String place3Name;
    /**
     * The Num fields from here on are ints, except sexNum, which is a String, so a numeric check
     * on sexNum needs parsing first.
     */
    @SerializedName("typeidNum")
    private int typeidNum;
    @SerializedName("getwayNum")
    private int getwayNum;
    @SerializedName("wtStateNum")
    private int wtStateNum;
    @SerializedName("sexNum")
    private String sexNum;
    @SerializedName("important_gradeNum")
    private int importantGradeNum;
    @SerializedName("yxtypeNum")
    private int yxtypeNum;
    @SerializedName("yjrzNum")
    private int yjrzNum;
    @SerializedName("maxpriceUnitNum")
    private int maxpriceUnitNum;
    @SerializedName("spacename")
    private String spacename;
    @SerializedName("enterpriseTypeName")
    private String enterpriseTypeName;
    /**
     * Stays null when the key is absent or is JSON null, so callers must check it before
     * iterating. Otherwise Gson builds an ArrayList for this List field.
     */
    @SerializedName("placeArr")
    private List<PlaceArrBean> placeArr;

    /**
     * Returns the stored list itself, so any change a caller makes to it also shows up in this
     * record.
     */
    public List<PlaceArrBean> getPlaceArr() {
        return placeArr;
    }

    public void setPlaceArr(List<PlaceArrBean> placeArr) {
        this.placeArr = placeArr;
    }

    public String getPlace1Name() {
        return place1Name;
    }

    public void setPlace1Name(String place1Name) {
        this.place1Name = place1Name;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYxtype() {
        return yxtype;
    }

    public void setYxtype(String yxtype) {
        this.yxtype = yxtype;
    }

    /**
     * wtState is stored as a String, while updateWtState sends wtState as an int. The int form of
     * this pair is wtStateNum.
     */
    public String getWtState() {
        return wtState;
    }

    public void setWtState(String wtState) {
        this.wtState = wtState;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getGetway() {
        return getway;
    }

    public void setGetway(String getway) {
        this.getway = getway;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getImportantGrade() {
        return importantGrade;
    }

    public void setImportantGrade(String importantGrade) {
        this.importantGrade = importantGrade;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public int getMinarea() {
        return minarea;
    }

    public void setMinarea(int minarea) {
        this.minarea = minarea;
    }

    public int getMaxarea() {
        return maxarea;
    }

    public void setMaxarea(int maxarea) {
        this.maxarea = maxarea;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getMaxpriceUnit() {
        return maxpriceUnit;
    }

    public void setMaxpriceUnit(String maxpriceUnit) {
        this.maxpriceUnit = maxpriceUnit;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getYjrz() {
        return yjrz;
    }

    public void setYjrz(String yjrz) {
        this.yjrz = yjrz;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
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

    public int getGetwayNum() {
        return getwayNum;
    }

    public void setGetwayNum(int getwayNum) {
        this.getwayNum = getwayNum;
    }

    public int getWtStateNum() {
        return wtStateNum;
    }

    public void setWtStateNum(int wtStateNum) {
        this.wtStateNum = wtStateNum;
    }

    public String getSexNum() {
        return sexNum;
    }

    public void setSexNum(String sexNum) {
        this.sexNum = sexNum;
    }

    public int getImportantGradeNum() {
        return importantGradeNum;
    }

    public void setImportantGradeNum(int importantGradeNum) {
        this.importantGradeNum = importantGradeNum;
    }

    public int getYxtypeNum() {
        return yxtypeNum;
    }

    public void setYxtypeNum(int yxtypeNum) {
        this.yxtypeNum = yxtypeNum;
    }

    public int getTypeidNum() {
        return typeidNum;
    }

    public void setTypeidNum(int typeidNum) {
        this.typeidNum = typeidNum;
    }

    public int getYjrzNum() {
        return yjrzNum;
    }

    public void setYjrzNum(int yjrzNum) {
        this.yjrzNum = yjrzNum;
    }

    public int getMaxpriceUnitNum() {
        return maxpriceUnitNum;
    }

    public void setMaxpriceUnitNum(int maxpriceUnitNum) {
        this.maxpriceUnitNum = maxpriceUnitNum;
    }

    public String getSpacename() {
        return spacename;
    }

    public void setSpacename(String spacename) {
        this.spacename = spacename;
    }

    public String getEnterpriseTypeName() {
        return enterpriseTypeName;
    }

    public void setEnterpriseTypeName(String enterpriseTypeName) {
        this.enterpriseTypeName = enterpriseTypeName;
    }


    /**
     * In PlaceArrBean, place1 is an int, but in the outer record place1 is a String, so the same
     * key is read with different types in the two places. A non-numeric place1 inside placeArr
     * makes the parse fail.
     */
    public class PlaceArrBean implements Serializable {

        @SerializedName("place1")
        private int place1;
        @SerializedName("place2")
        private String place2;
        @SerializedName("place3")
        private String place3;
        @SerializedName("place1Name")
        private String place1Name;
        @SerializedName("place2Name")
        private String place2Name;
        @SerializedName("place3Name")
        private String place3Name;

        /**
         * Returns 0 when the entry had no place1.
         */
        public int getPlace1() {
            return place1;
        }

        public void setPlace1(int place1) {
            this.place1 = place1;
        }

        public String getPlace2() {
            return place2;
        }

        /**
         * place2 and place3 stay Strings in each entry, as they are in the outer record.
         */
        public void setPlace2(String place2) {
            this.place2 = place2;
        }

        public String getPlace3() {
            return place3;
        }

        public void setPlace3(String place3) {
            this.place3 = place3;
        }

        public String getPlace1Name() {
            return place1Name;
        }

        public void setPlace1Name(String place1Name) {
            this.place1Name = place1Name;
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
    }
}
