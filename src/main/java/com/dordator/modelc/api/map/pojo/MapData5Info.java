/*
 * Holds the parsed response for a map query as four groups: independent offices, shops and
 * factories, which reuse the DataEntity type of MapData4Info, and blocks, which uses the
 * DataEntity declared here. Each DataEntity pairs a total count with a list of ListDataEntity
 * rows, and each row may carry one nested BrokerInfoBean. The nested types are inner, not static,
 * classes, so every instance is tied to an instance of the type that encloses it. There is no
 * logic beyond getters and setters, and fields left unset keep Java defaults: null for objects and
 * 0 for ints.
 */
package com.dordator.modelc.api.map.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * blocks楼盘模型
 */

public class MapData5Info implements Serializable {
    /**
     * The three independent groups hold MapData4Info.DataEntity, a different class from this
     * file's DataEntity, so code written for blocks rows does not accept their rows.
     */
    private MapData4Info.DataEntity independentOffices;
    private MapData4Info.DataEntity independentShops;
    private MapData4Info.DataEntity independentFactories;
    /**
     * blocks is the only group typed with this file's DataEntity, whose rows carry the block,
     * price and broker fields declared below.
     */
    private DataEntity blocks;

    public MapData4Info.DataEntity getIndependentOffices() {
        return independentOffices;
    }

    public void setIndependentOffices(MapData4Info.DataEntity independentOffices) {
        this.independentOffices = independentOffices;
    }

    public MapData4Info.DataEntity getIndependentShops() {
        return independentShops;
    }

    public void setIndependentShops(MapData4Info.DataEntity independentShops) {
        this.independentShops = independentShops;
    }

    public MapData4Info.DataEntity getIndependentFactories() {
        return independentFactories;
    }

    public void setIndependentFactories(MapData4Info.DataEntity independentFactories) {
        this.independentFactories = independentFactories;
    }

    public DataEntity getBlocks() {
        return blocks;
    }

    public void setBlocks(DataEntity blocks) {
        this.blocks = blocks;
    }

    /**
     * 物业listData
     */
    public class DataEntity implements Serializable{
        /**
         * Stored as received. Nothing here compares it with listData.size(), so the two can
         * differ; for example, total may read 120 while listData holds 20 rows.
         */
        private int total;

        /**
         * listData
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

        /**
         * Returns the stored list itself, not a copy, or null when it was never set, so callers
         * need a null check before iterating.
         */
        public List<ListDataEntity> getListData() {
            return listData;
        }

        /**
         * Being an inner class, a row can only be created through an enclosing DataEntity, as in
         * entity.new ListDataEntity(). Java serialization of a row also writes that enclosing
         * DataEntity and, through it, the MapData5Info above it. Field names are snake_case while
         * the accessors are camelCase; under Gson's default naming the unannotated field names
         * themselves are the JSON keys, so renaming a field changes the key it reads.
         */
        public class ListDataEntity implements Serializable{
            private String area;
            private String room_sort;
            /**
             * lng, like lat further down, is kept as a String, so any numeric parsing and the
             * handling of a bad value belong to the caller.
             */
            private String lng;
            /**
             * rent_space_count, free_space_count and sell_space_count are ints, while space_count
             * further down is a String, so the two kinds cannot be compared without parsing.
             */
            private int rent_space_count;
            private int free_space_count;
            private int sort;
            private String project_name;
            private int type;
            private String layer;
            private String block_name;
            private int is_full;
            private String block_img;
            private int project_id;
            /**
             * locations is a single String and location below is a List<String>; both are stored
             * independently and nothing here keeps them in step.
             */
            private String locations;
            private int id;
            private int sell_space_count;
            private String lat;
            /**
             * Prices are Strings and are returned exactly as stored, with no unit or number
             * formatting applied here.
             */
            private String rent_price;
            private String sell_price;
            private String space_count;
            private boolean isBulle = false;
            private List<String> location;
            /**
             * The annotation maps the JSON key broker_info onto the camelCase field brokerInfo.
             * Without it, default Gson naming would look for a key named brokerInfo and leave the
             * field null.
             */
            @SerializedName("broker_info")
            private BrokerInfoBean brokerInfo;
            /**
             * 是否已购买项目 1-已购买，0-未购买
             */
            @SerializedName("isPayed")
            private int isPayed;

            /**
             * 是否显示项目电话
             */
            @SerializedName("showtel")
            private int showtel;

            /**
             * 项目电话
             */
            @SerializedName("zstel")
            private String zstel;

            public String getZstel() {
                return zstel;
            }

            public void setZstel(String zstel) {
                this.zstel = zstel;
            }

            /**
             * Returns the raw int as stored; no range is checked, so any number other than the
             * documented flag values passes through unchanged.
             */
            public int getShowtel() {
                return showtel;
            }

            public void setShowtel(int showtel) {
                this.showtel = showtel;
            }

            /**
             * Returns 0 both when 0 was set and when nothing was set, since the int field defaults
             * to 0, so the two cases cannot be told apart here.
             */
            public int getIsPayed() {
                return isPayed;
            }

            public void setIsPayed(int isPayed) {
                this.isPayed = isPayed;
            }

            /**
             * Null when no broker object was set on this row.
             */
            public BrokerInfoBean getBrokerInfo() {
                return brokerInfo;
            }

            public void setBrokerInfo(BrokerInfoBean brokerInfo) {
                this.brokerInfo = brokerInfo;
            }

            public String getSpaceCount() {
                return space_count;
            }

            public void setSpaceCount(String space_count) {
                this.space_count = space_count;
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

            public boolean isBulle() {
                return isBulle;
            }

            public void setBulle(boolean isBulle) {
                this.isBulle = isBulle;
            }


            public void setArea(String area) {
                this.area = area;
            }

            public void setRoomSort(String room_sort) {
                this.room_sort = room_sort;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setRentSpaceCount(int rent_space_count) {
                this.rent_space_count = rent_space_count;
            }

            public void setFreeSpaceCount(int free_space_count) {
                this.free_space_count = free_space_count;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setProjectName(String project_name) {
                this.project_name = project_name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setLayer(String layer) {
                this.layer = layer;
            }

            public void setBlockName(String block_name) {
                this.block_name = block_name;
            }

            public void setIsFull(int is_full) {
                this.is_full = is_full;
            }

            public void setBlockImg(String block_img) {
                this.block_img = block_img;
            }

            public void setProjectId(int project_id) {
                this.project_id = project_id;
            }

            public void setLocations(String locations) {
                this.locations = locations;
            }

            public void setLocation(List<String> location) {
                this.location = location;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSellSpaceCount(int sell_space_count) {
                this.sell_space_count = sell_space_count;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getArea() {
                return area;
            }

            public String getRoomSort() {
                return room_sort;
            }

            public String getLng() {
                return lng;
            }

            public int getRentSpaceCount() {
                return rent_space_count;
            }

            public int getFreeSpaceCount() {
                return free_space_count;
            }

            public int getSort() {
                return sort;
            }

            public String getProjectName() {
                return project_name;
            }

            public int getType() {
                return type;
            }

            public String getLayer() {
                return layer;
            }

            public String getBlockName() {
                return block_name;
            }

            public int getIsFull() {
                return is_full;
            }

            public String getBlockImg() {
                return block_img;
            }

            public int getProjectId() {
                return project_id;
            }

            public String getLocations() {
                return locations;
            }

            /**
             * Returns the stored list reference, so changes made through it by a caller alter this
             * row.
             */
            public List<String> getLocation() {
                return location;
            }

            public int getId() {
                return id;
            }

            public int getSellSpaceCount() {
                return sell_space_count;
            }

            public String getLat() {
                return lat;
            }

            /**
             * Also an inner class, so each instance needs an enclosing ListDataEntity. Every field
             * is annotated with a key equal to its own name, which pins the JSON keys: a Java
             * field can be renamed and still read the same key, as long as its annotation is left
             * as it is.
             */
            public class BrokerInfoBean implements Serializable{

                @SerializedName("bid")
                private int bid;

                @SerializedName("truename")
                private String truename;
                /**
                 * isfrozen and isofficial are int flags returned as received; no range is
                 * enforced.
                 */
                @SerializedName("isfrozen")
                private int isfrozen;
                @SerializedName("face")
                private String face;
                @SerializedName("isofficial")
                private int isofficial;
                /**
                 * phone_main, phone_num and mobiles are separate Strings; nothing here combines
                 * them or picks between them.
                 */
                @SerializedName("phone_main")
                private String phone_main;
                @SerializedName("phone_num")
                private String phone_num;
                @SerializedName("rank")
                private String rank;
                @SerializedName("mobiles")
                private String mobiles;

                public int getBid() {
                    return bid;
                }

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
