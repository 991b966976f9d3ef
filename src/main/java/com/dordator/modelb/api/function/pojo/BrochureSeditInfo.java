/*
 * Holds what loadBrochureForEdit returns so that an existing brochure can be shown for editing. It
 * has the customer name, title, subtitle and content text, an isstroke flag, a list of recommended
 * projects and a list of trip stops. Each project item carries its own list of reasons and a
 * nested list of kj entries, so the data is two lists deep. Gson maps every field through
 * SerializedName, and any list whose key is missing stays null rather than empty, so readers must
 * check before iterating. Each nested class is static, so Gson can build it without an outer
 * instance.
 */
package com.dordator.modelb.api.function.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrochureSeditInfo implements Serializable {
    @SerializedName("cusname")
    private String cusname;//	客户名称
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("content")
    private String content;
    /**
     * Named isstroke here, but BrochureRequest passes its isstroke argument in the isstate form
     * field when saving.
     */
    @SerializedName("isstroke")
    private int isstroke;
    /**
     * The capitalized field matches the capitalized Properties key, the same key the add and edit
     * requests post.
     */
    @SerializedName("Properties")
    private List<BrochurePropertyItem> Properties;
    /**
     * Each trip item is one stop with date, time, place and map coordinates.
     */
    @SerializedName("trip")
    private List<BrochureTripItem> trip;

    public String getCusname() {
        return cusname;
    }

    public void setCusname(String cusname) {
        this.cusname = cusname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsstroke() {
        return isstroke;
    }

    public void setIsstroke(int isstroke) {
        this.isstroke = isstroke;
    }

    public List<BrochurePropertyItem> getProperties() {
        return Properties;
    }

    public void setProperties(List<BrochurePropertyItem> properties) {
        Properties = properties;
    }

    public List<BrochureTripItem> getTrip() {
        return trip;
    }

    public void setTrip(List<BrochureTripItem> trip) {
        this.trip = trip;
    }

    /**
     * One project in the brochure. It holds many reasons and many kj entries, whereas
     * PropertiesParam holds a single reason and a single kjid, so loaded items and request params
     * do not copy across one to one.
     */
    public static class BrochurePropertyItem implements Serializable {
        /**
         * bdid and projectid are ints and read 0 when absent.
         */
        @SerializedName("bdid")
        private int bdid;
        @SerializedName("projectid")
        private int projectid;
        @SerializedName("projectname")
        private String projectname;//	楼盘名称
        @SerializedName("weizhi")
        private String weizhi;//	楼盘位置
        @SerializedName("reason")
        private List<String> reason;//	推荐理由 数组
        @SerializedName("kjs")
        private List<BrochureKjItem> kjs;

        public int getBdid() {
            return bdid;
        }

        public void setBdid(int bdid) {
            this.bdid = bdid;
        }

        public int getProjectid() {
            return projectid;
        }

        public void setProjectid(int projectid) {
            this.projectid = projectid;
        }

        public String getWeizhi() {
            return weizhi;
        }

        public void setWeizhi(String weizhi) {
            this.weizhi = weizhi;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public List<BrochureKjItem> getKjs() {
            return kjs;
        }

        public void setKjs(List<BrochureKjItem> kjs) {
            this.kjs = kjs;
        }

        public List<String> getReason() {
            return reason;
        }

        public void setReason(List<String> reason) {
            this.reason = reason;
        }

        /**
         * kjid is text here, matching PropertiesParam.kjid, while projectid above is an int and
         * PropertiesParam.projectid is text.
         */
        public static class BrochureKjItem implements Serializable {
            @SerializedName("kjid")
            private String kjid;
            @SerializedName("kjname")
            private String kjname;

            public String getKjid() {
                return kjid;
            }

            public void setKjid(String kjid) {
                this.kjid = kjid;
            }

            public String getKjname() {
                return kjname;
            }

            public void setKjname(String kjname) {
                this.kjname = kjname;
            }
        }
    }


    /**
     * One trip stop as loaded. Names and ids come paired for city, space and quyu, with the ids as
     * ints and the names as text.
     */
    public static class BrochureTripItem implements Serializable {
        @SerializedName("date")
        private String date;
        @SerializedName("address")
        private String address;
        @SerializedName("content")
        private String content;
        /**
         * Coordinates stay as text; they must be parsed before numeric use, and a missing key
         * leaves null.
         */
        @SerializedName("lat")
        private String lat;
        @SerializedName("lng")
        private String lng;
        @SerializedName("cityname")
        private String cityname;
        @SerializedName("spacename")
        private String spacename;
        @SerializedName("quyuname")
        private String quyuname;
        /**
         * Int ids read 0 when the key is absent.
         */
        @SerializedName("cityid")
        private int cityid;
        /**
         * spaceid is an int here while TripParam.spaceid is text, so copying a stop into a
         * TripParam needs String.valueOf. That turns an absent 0 into "0" rather than null.
         */
        @SerializedName("spaceid")
        private int spaceid;
        @SerializedName("quyuid")
        private int quyuid;
        @SerializedName("bsid")
        private int bsid;
        /**
         * time is separate from date, so a full moment needs both strings.
         */
        @SerializedName("time")
        private String time;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getBsid() {
            return bsid;
        }

        public void setBsid(int bsid) {
            this.bsid = bsid;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public String getSpacename() {
            return spacename;
        }

        public void setSpacename(String spacename) {
            this.spacename = spacename;
        }

        public int getSpaceid() {
            return spaceid;
        }

        public void setSpaceid(int spaceid) {
            this.spaceid = spaceid;
        }

        public String getQuyuname() {
            return quyuname;
        }

        public void setQuyuname(String quyuname) {
            this.quyuname = quyuname;
        }

        public int getQuyuid() {
            return quyuid;
        }

        public void setQuyuid(int quyuid) {
            this.quyuid = quyuid;
        }


    }
}
