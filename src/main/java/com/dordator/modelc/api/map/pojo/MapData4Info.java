/*
 * Holds six groups of map listings, from independentShops to factoryBuildings, each a DataEntity
 * that pairs a total with a list of ListDataEntity rows. Each row is a flat record of many fields
 * plus a broker object whose type is nested in MapData5Info. Gson's @SerializedName is applied to
 * a few fields. With Gson's default naming, every other field uses its Java name as the JSON key,
 * so underscore names such as type_name are the keys read, while the accessors use camel case. All
 * nested types are inner classes, so each must be created through an enclosing instance.
 */
package com.dordator.modelc.api.map.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MapData4Info implements Serializable {

    /**
     * The six groups are separate references with no default, so a group that is never set stays
     * null; callers must check each group before reading total or listData.
     */
    private DataEntity independentShops;
    private DataEntity independentOffices;
    private DataEntity independentFactories;
    private DataEntity officeBuildings;
    private DataEntity shopBuildings;
    private DataEntity factoryBuildings;

    /**
     * The accessors come in mixed order, but each one stores or returns only its own group and
     * none touches another.
     */
    public void setIndependentShops(DataEntity independentShops) {
        this.independentShops = independentShops;
    }

    public DataEntity getIndependentShops() {
        return independentShops;
    }

    public DataEntity getIndependentOffices() {
        return independentOffices;
    }

    public void setIndependentOffices(DataEntity independentOffices) {
        this.independentOffices = independentOffices;
    }

    public DataEntity getIndependentFactories() {
        return independentFactories;
    }

    public void setIndependentFactories(DataEntity independentFactories) {
        this.independentFactories = independentFactories;
    }

    public DataEntity getOfficeBuildings() {
        return officeBuildings;
    }

    public void setOfficeBuildings(DataEntity officeBuildings) {
        this.officeBuildings = officeBuildings;
    }

    public DataEntity getShopBuildings() {
        return shopBuildings;
    }

    public void setShopBuildings(DataEntity shopBuildings) {
        this.shopBuildings = shopBuildings;
    }

    public DataEntity getFactoryBuildings() {
        return factoryBuildings;
    }

    public void setFactoryBuildings(DataEntity factoryBuildings) {
        this.factoryBuildings = factoryBuildings;
    }

    /**
     * An inner class of MapData4Info, so each instance carries a reference to the outer object;
     * Java serialization of a DataEntity therefore also writes that outer object and its other
     * groups.
     */
    public class DataEntity implements Serializable {

        /**
         * total is stored on its own and is never computed from listData, so it can differ from
         * listData.size(); for example, total 120 while listData holds 20 rows, and nothing here
         * keeps the two equal.
         */
        private int total;
        /**
         * May be null when unset, and setListData keeps the caller's own list, so later changes to
         * that list show through getListData.
         */
        private List<ListDataEntity> listData;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setListData(List<ListDataEntity> listData) {
            this.listData = listData;
        }

        public int getTotal() {
            return total;
        }

        public List<ListDataEntity> getListData() {
            return listData;
        }

        /**
         * One listing row; as an inner class of DataEntity it can only be created through a
         * DataEntity, which in turn needs a MapData4Info.
         */
        public class ListDataEntity implements Serializable {

            /**
             * Under Gson's default naming the underscore field names (type_name, dec_state_name,
             * line_name and the rest) are the JSON keys. The camel-case accessor names play no
             * part in parsing, so renaming one of these fields changes which key it reads.
             */
            private String type_name;
            private String dec_state_name;
            /**
             * int fields such as refresh_time and senddate hold at most 2147483647; under Gson a
             * larger number, or one with a non-zero fractional part, makes the parse throw rather
             * than being cut down.
             */
            private int refresh_time;
            private int arcrank;
            /**
             * price is a String while priceunit is an int; trueprice, rent_price and sell_price
             * are further separate Strings, and nothing here combines or checks any of them.
             */
            private String price;
            private int priceunit;
            private String line_name;
            private int typeid;
            private int id;
            private int state;
            /**
             * lat and lng are Strings that are never parsed; they sit apart from locations and
             * location, and none of the four setters updates the others.
             */
            private String lat;
            private String place3Name;
            /**
             * area is an int, so under Gson a source value such as 12.5 makes the parse fail,
             * while a missing key leaves 0.
             */
            private int area;
            private int clinch;
            private String business_name;
            private int needauth;
            private String lng;
            private String feature_name;
            private String place2Name;
            /**
             * place1, place2 and place3 are ints, each matched by name to String fields such as
             * place1Name and place1Pinyin; each is set on its own, so changing a number does not
             * refresh its names.
             */
            private int place3;
            private int place1;
            private int distance_info;
            private int tillkong;
            private int place2;
            private String place1Pinyin;
            private String place1Name;
            private int dutyid;
            private String trueprice;
            private int iskongzhi;
            private String title;
            private String metro_station_name;
            private int metro_station;
            private String tillkong_name;
            private int dec_state;
            private int senddate;
            private String litpic;
            /**
             * projectid is an int here while MapBubbleInfo keeps it as a String; comparing them
             * needs a conversion such as Integer.parseInt, which throws NumberFormatException on
             * text that is not a whole number.
             */
            private int projectid;
            /**
             * featureId is a String, while id, typeid and dutyid are ints, so these values cannot
             * be compared with each other directly.
             */
            private String featureId;
            private String projectTitle;
            private String place2Pinyin;
            private String yixiang_name;
            private String address;
            private int business;
            private int line_num;
            private String place3Pinyin;
            private int space_weight;
            private int yixiang;
            private String locations;
            /**
             * setLocation keeps the caller's list rather than a copy, so later edits to that list
             * show up in this row.
             */
            private List<String> location;
            private String subway_station_name;
            private int custom;
            /**
             * The annotation maps the JSON key broker_info onto brokerInfo; without it Gson would
             * look for a key named brokerInfo and leave the field null. The type is the class
             * nested in MapData5Info, so changes to that class change how this key parses.
             */
            @SerializedName("broker_info")
            private MapData5Info.DataEntity.ListDataEntity.BrokerInfoBean brokerInfo;
            /**
             * The annotation fixes the key as zstel, so renaming this field does not change the
             * key Gson reads.
             */
            @SerializedName("zstel")
            private String zstel;
            /**
             * showtel is an int fixed to the key showtel; when Gson finds no such key it stays 0,
             * the same as an explicit 0.
             */
            @SerializedName("showtel")
            private int showtel;
            /**
             * The value is an int, so its accessors are getIsPayed and setIsPayed rather than the
             * boolean isX form; the annotation keeps the key as isPayed.
             */
            @SerializedName("isPayed")
            private int isPayed;

            /**
             * have_block is an int rather than a boolean, so under Gson a JSON true or false for
             * this key makes the parse fail, and a missing key leaves 0.
             */
            private int have_block; // 是否有楼盘

            /**
             * rent_price and sell_price are never parsed, so amounts keep exactly the text the
             * source sent.
             */
            private String rent_price; // 租金

            private String sell_price; // 售价

            /**
             * space_count is a String while free_space_count is an int, and the two are set
             * separately, so nothing keeps them in step.
             */
            private String space_count; // 空房间数量

            private int free_space_count; // 空房间数量

            private String mapimg;

            /**
             * Under Gson this reads the key isBulle, and it stays false when the key is absent or
             * setIsBulle is never called; its getter is getIsBulle, not isBulle.
             */
            private boolean isBulle = false;

            public String getZstel() {
                return zstel;
            }

            public void setZstel(String zstel) {
                this.zstel = zstel;
            }

            public int getShowtel() {
                return showtel;
            }

            public void setShowtel(int showtel) {
                this.showtel = showtel;
            }

            public int getIsPayed() {
                return isPayed;
            }

            public void setIsPayed(int isPayed) {
                this.isPayed = isPayed;
            }

            public MapData5Info.DataEntity.ListDataEntity.BrokerInfoBean getBrokerInfo() {
                return brokerInfo;
            }

            public void setBrokerInfo(MapData5Info.DataEntity.ListDataEntity.BrokerInfoBean brokerInfo) {
                this.brokerInfo = brokerInfo;
            }

            public int getHaveBlock() {
                return have_block;
            }

            public void setHaveBlock(int have_block) {
                this.have_block = have_block;
            }

            public String getMapimg() {
                return mapimg;
            }

            public void setMapimg(String mapimg) {
                this.mapimg = mapimg;
            }

            public String getRentPrice() {
                return rent_price;
            }

            public void setRentPrice(String rent_price) {
                this.rent_price = rent_price;
            }

            public String getSellPrice() {
                return sell_price;
            }

            public void setSellPrice(String sell_price) {
                this.sell_price = sell_price;
            }

            public String getSpaceCount() {
                return space_count;
            }

            public void setSpaceCount(String space_count) {
                this.space_count = space_count;
            }

            public boolean getIsBulle() {
                return isBulle;
            }

            public void setIsBulle(boolean isBulle) {
                this.isBulle = isBulle;
            }

            public int getCustom() {
                return custom;
            }

            public void setCustom(int custom) {
                this.custom = custom;
            }

            public int getFreeSpaceCount() {
                return free_space_count;
            }

            public void setFreeSpaceCount(int free_space_count) {
                this.free_space_count = free_space_count;
            }

            /**
             * Each setter below writes one underscore field under a camel-case name, for example
             * setTypeName writes type_name, with no conversion or check.
             */
            public void setTypeName(String type_name) {
                this.type_name = type_name;
            }

            public void setDecStateName(String dec_state_name) {
                this.dec_state_name = dec_state_name;
            }

            public void setRefreshTime(int refresh_time) {
                this.refresh_time = refresh_time;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPriceunit(int priceunit) {
                this.priceunit = priceunit;
            }

            public void setLineName(String line_name) {
                this.line_name = line_name;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setPlace3Name(String place3Name) {
                this.place3Name = place3Name;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public void setClinch(int clinch) {
                this.clinch = clinch;
            }

            public void setBusinessName(String business_name) {
                this.business_name = business_name;
            }

            public void setNeedauth(int needauth) {
                this.needauth = needauth;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setFeatureName(String feature_name) {
                this.feature_name = feature_name;
            }

            public void setPlace2Name(String place2Name) {
                this.place2Name = place2Name;
            }

            public void setPlace3(int place3) {
                this.place3 = place3;
            }

            public void setPlace1(int place1) {
                this.place1 = place1;
            }

            public void setDistanceInfo(int distance_info) {
                this.distance_info = distance_info;
            }

            public void setTillkong(int tillkong) {
                this.tillkong = tillkong;
            }

            public void setPlace2(int place2) {
                this.place2 = place2;
            }

            public void setPlace1Pinyin(String place1Pinyin) {
                this.place1Pinyin = place1Pinyin;
            }

            public void setPlace1Name(String place1Name) {
                this.place1Name = place1Name;
            }

            public void setDutyid(int dutyid) {
                this.dutyid = dutyid;
            }

            public void setTrueprice(String trueprice) {
                this.trueprice = trueprice;
            }

            public void setIskongzhi(int iskongzhi) {
                this.iskongzhi = iskongzhi;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setMetroStationName(String metro_station_name) {
                this.metro_station_name = metro_station_name;
            }

            public void setMetroStation(int metro_station) {
                this.metro_station = metro_station;
            }

            public void setTillkongName(String tillkong_name) {
                this.tillkong_name = tillkong_name;
            }

            public void setDecState(int dec_state) {
                this.dec_state = dec_state;
            }

            public void setSenddate(int senddate) {
                this.senddate = senddate;
            }

            public void setLitpic(String litpic) {
                this.litpic = litpic;
            }

            public void setProjectid(int projectid) {
                this.projectid = projectid;
            }

            public void setFeatureId(String featureId) {
                this.featureId = featureId;
            }

            public void setProjectTitle(String projectTitle) {
                this.projectTitle = projectTitle;
            }

            public void setPlace2Pinyin(String place2Pinyin) {
                this.place2Pinyin = place2Pinyin;
            }

            public void setYixiangName(String yixiang_name) {
                this.yixiang_name = yixiang_name;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBusiness(int business) {
                this.business = business;
            }

            public void setLineNum(int line_num) {
                this.line_num = line_num;
            }

            public void setPlace3Pinyin(String place3Pinyin) {
                this.place3Pinyin = place3Pinyin;
            }

            public void setSpaceWeight(int space_weight) {
                this.space_weight = space_weight;
            }

            public void setYixiang(int yixiang) {
                this.yixiang = yixiang;
            }

            public void setLocations(String locations) {
                this.locations = locations;
            }

            public void setLocation(List<String> location) {
                this.location = location;
            }

            public void setSubwayStationName(String subway_station_name) {
                this.subway_station_name = subway_station_name;
            }

            /**
             * The getters return fields unchanged, so an omitted String or List comes back null
             * and an omitted int comes back 0.
             */
            public String getTypeName() {
                return type_name;
            }

            public String getDecStateName() {
                return dec_state_name;
            }

            public int getRefreshTime() {
                return refresh_time;
            }

            public int getArcrank() {
                return arcrank;
            }

            public void setArcrank(int arcrank) {
                this.arcrank = arcrank;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Returns the raw int; nothing here turns it into a unit label or applies it to price.
             */
            public int getPriceunit() {
                return priceunit;
            }

            public String getLineName() {
                return line_name;
            }

            public int getTypeid() {
                return typeid;
            }

            public int getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            public String getLat() {
                return lat;
            }

            public String getPlace3Name() {
                return place3Name;
            }

            public int getArea() {
                return area;
            }

            public int getClinch() {
                return clinch;
            }

            public String getBusinessName() {
                return business_name;
            }

            public int getNeedauth() {
                return needauth;
            }

            public String getLng() {
                return lng;
            }

            public String getFeatureName() {
                return feature_name;
            }

            public String getPlace2Name() {
                return place2Name;
            }

            public int getPlace3() {
                return place3;
            }

            public int getPlace1() {
                return place1;
            }

            public int getDistanceInfo() {
                return distance_info;
            }

            public int getTillkong() {
                return tillkong;
            }

            public int getPlace2() {
                return place2;
            }

            public String getPlace1Pinyin() {
                return place1Pinyin;
            }

            public String getPlace1Name() {
                return place1Name;
            }

            public int getDutyid() {
                return dutyid;
            }

            public String getTrueprice() {
                return trueprice;
            }

            public int getIskongzhi() {
                return iskongzhi;
            }

            public String getTitle() {
                return title;
            }

            public String getMetroStationName() {
                return metro_station_name;
            }

            public int getMetroStation() {
                return metro_station;
            }

            public String getTillkongName() {
                return tillkong_name;
            }

            public int getDecState() {
                return dec_state;
            }

            public int getSenddate() {
                return senddate;
            }

            public String getLitpic() {
                return litpic;
            }

            public int getProjectid() {
                return projectid;
            }

            public String getFeatureId() {
                return featureId;
            }

            public String getProjectTitle() {
                return projectTitle;
            }

            public String getPlace2Pinyin() {
                return place2Pinyin;
            }

            public String getYixiangName() {
                return yixiang_name;
            }

            public String getAddress() {
                return address;
            }

            public int getBusiness() {
                return business;
            }

            public int getLineNum() {
                return line_num;
            }

            public String getPlace3Pinyin() {
                return place3Pinyin;
            }

            public int getSpaceWeight() {
                return space_weight;
            }

            public int getYixiang() {
                return yixiang;
            }

            public String getLocations() {
                return locations;
            }

            public List<String> getLocation() {
                return location;
            }

            public String getSubwayStationName() {
                return subway_station_name;
            }




            public class BrokerInfoBean implements Serializable {

                /**
                 * bid is an int here, while MapBrokerInfo and OnlineUserEntity keep bid as a
                 * String, so moving values between them needs a conversion.
                 */
                @SerializedName("bid")
                private int bid;
                @SerializedName("truename")
                private String truename;
                /**
                 * isfrozen and isofficial are ints, and a missing key leaves them at 0 under Gson,
                 * the same as an explicit 0.
                 */
                @SerializedName("isfrozen")
                private int isfrozen;
                @SerializedName("face")
                private String face;
                @SerializedName("isofficial")
                private int isofficial;
                /**
                 * The keys stay phone_main and phone_num while the accessors use PhoneMain and
                 * PhoneNum, so code that maps by accessor name will not match these keys.
                 */
                @SerializedName("phone_main")
                private String phone_main;
                @SerializedName("phone_num")
                private String phone_num;
                @SerializedName("rank")
                private String rank;
                /**
                 * mobiles is kept as one String with no splitting or validation.
                 */
                @SerializedName("mobiles")
                private String mobiles;

                public int getBid() {
                    return bid;
                }

                /**
                 * Takes an int, so a String bid from MapBrokerInfo must be parsed before it is
                 * passed here.
                 */
                public void setBid(int bid) {
                    this.bid = bid;
                }

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }

                public int getIsfrozen() {
                    return isfrozen;
                }

                public void setIsfrozen(int isfrozen) {
                    this.isfrozen = isfrozen;
                }

                public String getFace() {
                    return face;
                }

                public void setFace(String face) {
                    this.face = face;
                }

                public int getIsofficial() {
                    return isofficial;
                }

                public void setIsofficial(int isofficial) {
                    this.isofficial = isofficial;
                }

                public String getPhoneMain() {
                    return phone_main;
                }

                public void setPhoneMain(String phone_main) {
                    this.phone_main = phone_main;
                }

                public String getPhoneNum() {
                    return phone_num;
                }

                public void setPhoneNum(String phone_num) {
                    this.phone_num = phone_num;
                }

                public String getRank() {
                    return rank;
                }

                public void setRank(String rank) {
                    this.rank = rank;
                }

                public String getMobiles() {
                    return mobiles;
                }

                public void setMobiles(String mobiles) {
                    this.mobiles = mobiles;
                }
            }
        }
    }
}
