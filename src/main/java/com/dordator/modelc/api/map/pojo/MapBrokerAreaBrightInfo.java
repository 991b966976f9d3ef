/*
 * Models one payload that pairs an area record with a user record, reached through getOnlineArea
 * and getOnlineUser. The area record holds a ShapeEntity one level deeper, so the whole thing is a
 * three-level tree of plain holders with no logic. Each setter stores the reference it is given
 * and each getter returns it unchanged, so a list passed in stays shared with the caller. Both
 * nested types are inner, non-static classes, so each instance is bound to an enclosing object and
 * must be created through one, as in outer.new OnlineAreaEntity().
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;
import java.util.List;

public class MapBrokerAreaBrightInfo implements Serializable{

    /**
     * Both references stay null until their setters run and nothing supplies a default, so callers
     * must check before reading nested fields.
     */
    private OnlineAreaEntity onlineArea;
    private OnlineUserEntity onlineUser;

    public void setOnlineArea(OnlineAreaEntity onlineArea) {
        this.onlineArea = onlineArea;
    }

    public void setOnlineUser(OnlineUserEntity onlineUser) {
        this.onlineUser = onlineUser;
    }

    public OnlineAreaEntity getOnlineArea() {
        return onlineArea;
    }

    public OnlineUserEntity getOnlineUser() {
        return onlineUser;
    }

    /**
     * As an inner class, each instance keeps a hidden reference to the MapBrokerAreaBrightInfo
     * that created it, and Java serialization of an area writes that outer object as well.
     */
    public class OnlineAreaEntity  implements Serializable {

        private int uid;
        private int place3;
        private int place1;
        /**
         * lng and lat are Strings stored beside the location list; the three are set separately,
         * so changing one leaves the others as they were.
         */
        private String lng;
        /**
         * The field keeps the create_time spelling while its accessors use CreateTime, so code
         * that maps by field name sees create_time and code that maps by accessor sees CreateTime.
         */
        private int create_time;
        private ShapeEntity shape;
        private int place2;
        private List<String> location;
        private int id;
        private String lat;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setPlace3(int place3) {
            this.place3 = place3;
        }

        public void setPlace1(int place1) {
            this.place1 = place1;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setCreateTime(int create_time) {
            this.create_time = create_time;
        }

        public void setShape(ShapeEntity shape) {
            this.shape = shape;
        }

        public void setPlace2(int place2) {
            this.place2 = place2;
        }

        public void setLocation(List<String> location) {
            this.location = location;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public int getUid() {
            return uid;
        }

        public int getPlace3() {
            return place3;
        }

        public int getPlace1() {
            return place1;
        }

        public String getLng() {
            return lng;
        }

        public int getCreateTime() {
            return create_time;
        }

        public ShapeEntity getShape() {
            return shape;
        }

        public int getPlace2() {
            return place2;
        }

        public List<String> getLocation() {
            return location;
        }

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        /**
         * Nested inside the inner class, so a ShapeEntity can only be created through an
         * OnlineAreaEntity instance.
         */
        public class ShapeEntity  implements Serializable {

            /**
             * Three levels of lists end in Strings; nothing here checks the depth or parses the
             * strings, so any numeric conversion and shape check is left to the reader.
             */
            private List<List<List<String>>> coordinates;
            private String type;

            public void setCoordinates(List<List<List<String>>> coordinates) {
                this.coordinates = coordinates;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<List<List<String>>> getCoordinates() {
                return coordinates;
            }

            public String getType() {
                return type;
            }
        }
    }

    /**
     * Also an inner class; all eight fields are Strings, including rank and isofficial, so callers
     * compare text rather than numbers.
     */
    public class OnlineUserEntity  implements Serializable {

        private String truename;
        private String face;
        private String mobiles;
        private String rank;
        private String isofficial;
        /**
         * phone_num and phone_main keep underscores in the field names while their accessors use
         * PhoneNum and PhoneMain.
         */
        private String phone_num;
        private String bid;
        private String phone_main;

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setMobiles(String mobiles) {
            this.mobiles = mobiles;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setIsofficial(String isofficial) {
            this.isofficial = isofficial;
        }

        public void setPhoneNum(String phone_num) {
            this.phone_num = phone_num;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setPhoneMain(String phone_main) {
            this.phone_main = phone_main;
        }

        public String getTruename() {
            return truename;
        }

        public String getFace() {
            return face;
        }

        public String getMobiles() {
            return mobiles;
        }

        public String getRank() {
            return rank;
        }

        public String getIsofficial() {
            return isofficial;
        }

        public String getPhoneNum() {
            return phone_num;
        }

        public String getBid() {
            return bid;
        }

        public String getPhoneMain() {
            return phone_main;
        }
    }
}
