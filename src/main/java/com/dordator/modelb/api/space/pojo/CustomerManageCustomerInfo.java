/*
 * Holds one customer record as read from JSON with Gson. Each annotated field takes the value of
 * the JSON key named in its annotation, and the getters and setters only read or write that field,
 * with no checks or conversions. A list of PlaceArrBean entries carries three numbered place
 * codes, each with a name. Both classes implement Serializable, so a record and its place list can
 * go through Java serialization.
 */
package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members, and adding,
 * removing or retyping a field changes it. JSON keys that are absent leave fields at their Java
 * defaults: 0 for int, null for String and List, false for isEdit.
 */
public class CustomerManageCustomerInfo implements Serializable{




    @SerializedName("face")
    private String face;
    @SerializedName("minarea")
    private String minarea;
    @SerializedName("maxarea")
    private String maxarea;
    @SerializedName("typeid")
    private int typeid;
    @SerializedName("num")
    private String num;
    @SerializedName("uname")
    private String uname;
    /**
     * yxtype and yxtypeNum come from separate JSON keys, and getway, wtState and important_grade
     * follow the same text-plus-Num pattern. Nothing here links a pair, so setting one value
     * leaves the other unchanged.
     */
    @SerializedName("yxtype")
    private String yxtype;
    @SerializedName("yxtypeNum")
    private int yxtypeNum;
    @SerializedName("id")
    private int id;
    @SerializedName("truename")
    private String truename;
    @SerializedName("phone")
    private String phone;
    @SerializedName("getway")
    private String getway;
    @SerializedName("getwayNum")
    private int getwayNum;
    @SerializedName("wtState")
    private String wtState;
    @SerializedName("wtStateNum")
    private int wtStateNum;
    /**
     * The Java name differs from the JSON key important_grade because the annotation, not the
     * field name, decides the key; renaming the field keeps the Gson mapping as long as the
     * annotation stays.
     */
    @SerializedName("important_grade")
    private String importantGrade;
    /**
     * Its accessors are getImportantGradeNum and setImportantGradeNum, and the setter's parameter
     * is named important_grade even though it writes this field.
     */
    @SerializedName("important_gradeNum")
    private int important_gradeNum;
    @SerializedName("addtime")
    private int addtime;
    @SerializedName("havetime")
    private int havetime;
    @SerializedName("update_time")
    private int updateTime;
    @SerializedName("time")
    private String time;
    /**
     * This field has no annotation, so with Gson's default naming policy its key is the field name
     * isEdit. Its accessors are getIsEdit and setIsEdit rather than the isEdit() form.
     */
    private boolean isEdit;
    @SerializedName("placeArr")
    private List<PlaceArrBean> placeArr;

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this record.
     * The value is null if the key was absent and the setter was never called.
     */
    public List<PlaceArrBean> getPlaceArr() {
        return placeArr;
    }

    public void setPlaceArr(List<PlaceArrBean> placeArr) {
        this.placeArr = placeArr;
    }

    /**
     * A non-static inner class: each entry holds an implicit reference to an enclosing record, so
     * code outside must create one with outer.new PlaceArrBean(), and serializing an entry also
     * writes that record.
     */
    public class PlaceArrBean implements Serializable{

        @SerializedName("place1")
        private int place1;
        @SerializedName("place2")
        private int place2;
        @SerializedName("place3")
        private int place3;
        @SerializedName("place1Name")
        private String place1Name;
        @SerializedName("place2Name")
        private String place2Name;
        @SerializedName("place3Name")
        private String place3Name;

        public int getPlace1() {
            return place1;
        }

        public void setPlace1(int place1) {
            this.place1 = place1;
        }

        public int getPlace2() {
            return place2;
        }

        public void setPlace2(int place2) {
            this.place2 = place2;
        }

        public int getPlace3() {
            return place3;
        }

        public void setPlace3(int place3) {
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
    public int getGetwayNum() {
        return getwayNum;
    }

    public void setGetwayNum(int getwayNum) {
        this.getwayNum = getwayNum;
    }

    public int getImportantGradeNum() {
        return important_gradeNum;
    }

    public void setImportantGradeNum(int important_grade) {
        this.important_gradeNum = important_grade;
    }

    public int getWtStateNum() {
        return wtStateNum;
    }

    public void setWtStateNum(int wtStateNum) {
        this.wtStateNum = wtStateNum;
    }

    public int getYxtypeNum() {
        return yxtypeNum;
    }

    public void setYxtypeNum(int yxtypeNum) {
        this.yxtypeNum = yxtypeNum;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMinarea() {
        return minarea;
    }

    public void setMinarea(String minarea) {
        this.minarea = minarea;
    }

    public String getMaxarea() {
        return maxarea;
    }

    public void setMaxarea(String maxarea) {
        this.maxarea = maxarea;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getYxtype() {
        return yxtype;
    }

    public void setYxtype(String yxtype) {
        this.yxtype = yxtype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGetway() {
        return getway;
    }

    public void setGetway(String getway) {
        this.getway = getway;
    }

    public String getWtState() {
        return wtState;
    }

    public void setWtState(String wtState) {
        this.wtState = wtState;
    }

    public String getImportantGrade() {
        return importantGrade;
    }

    public void setImportantGrade(String importantGrade) {
        this.importantGrade = importantGrade;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public int getHavetime() {
        return havetime;
    }

    public void setHavetime(int havetime) {
        this.havetime = havetime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
