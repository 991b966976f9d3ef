/*
 * Response for a building resource detail page, holding one listing's identity, photos, rent and
 * transfer prices, counters, coordinates, building facts, surrounding amenities and owning
 * project. Prices, property fee and score are floats and counters are ints, so they default to 0
 * when never set, while most descriptive facts, floor counts and area included, stay as Strings.
 * Nested ZbInfo groups four amenity objects and Uppjarr holds a single project record; both, and
 * the amenity classes, implement Serializable. Every member is reached through a plain getter and
 * setter pair with no checks.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 楼盘资源详情返回
 */
public class PyInfoResult extends BaseResult {
    private String id;
    private String title;
    /**
     * No initializer, so the photo list is null until set.
     */
    private ArrayList<String> wypic;

    /**
     * A float holds about seven significant digits: a price of 12345678.9 is stored as 12345679,
     * so large prices lose their fractional part.
     */
    private float zuprice;        //楼盘出租价格
    private float shouprice;        //转让价格
    /**
     * These counters default to 0 when never set, which cannot be told apart from a real count of
     * zero.
     */
    private int attention;
    private int kjcount;
    private int commentcount;

    /**
     * Latitude and longitude are kept as text; Double.parseDouble on them throws for null or empty
     * values, so check before numeric use.
     */
    private String lat;//纬度
    private String lng;//经度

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

    /**
     * These fields follow the lat and lng accessors in the source; since none has an initializer,
     * their position changes nothing about construction.
     */
    private String area;//面积
    private String uplayers;//地上楼层数
    private String downlayers;//地下楼层数
    private String rank;//物业等级
    /**
     * Counts held as int, unlike uplayers and downlayers beside them, which are Strings.
     */
    private int ketinums; //可提空间
    private int huotinums;//空置
    /**
     * Float like the prices, so the same precision limit applies to the property fee.
     */
    private float wuyefei;//物业费
    private String jgtime;//竣工时间
    private String address; //地址
    private String wygs;//物业公司
    private String place;//人流量
    private String sq;//商圈
    private String content;//楼盘简介
    /**
     * Null until set; code reading amenities must check this and each of its four members, which
     * are separate objects.
     */
    private ZbInfo zbinfo; //周边
    private String senddate;//创建时间
    private String blocks;//扇区
    private String cydw;//产业定位
    /**
     * Holds a single Uppjarr record rather than a list.
     */
    private Uppjarr uppjarr;//所属项目
    /**
     * Defaults to 0.0 when never set, so a missing score and a zero score look alike.
     */
    private float score;//分数

    public String getCydw() {
        return cydw;
    }

    public void setCydw(String cydw) {
        this.cydw = cydw;
    }

    public String getBlocks() {
        return blocks;
    }

    public void setBlocks(String blocks) {
        this.blocks = blocks;
    }

    public ZbInfo getZbinfo() {
        return zbinfo;
    }

    public void setZbinfo(ZbInfo zbinfo) {
        this.zbinfo = zbinfo;
    }

    /**
     * Groups four amenity kinds; Hotel, Restaurant and Bank share the num and time shape, while
     * Subway carries a name in place of num.
     */
    public static class ZbInfo implements Serializable {
        private Hotel hotel;
        private Restaurant restaurant;
        private Bank bank;
        private Subway subway;

        public Hotel getHotel() {
            return hotel;
        }

        public void setHotel(Hotel hotel) {
            this.hotel = hotel;
        }

        public Restaurant getRestaurant() {
            return restaurant;
        }

        public void setRestaurant(Restaurant restaurant) {
            this.restaurant = restaurant;
        }

        public Bank getBank() {
            return bank;
        }

        public void setBank(Bank bank) {
            this.bank = bank;
        }

        public Subway getSubway() {
            return subway;
        }

        public void setSubway(Subway subway) {
            this.subway = subway;
        }

        /**
         * Subway alone has a name field; its time, like every amenity's, stays as unparsed text.
         */
        public static class Subway implements Serializable {
            private String name;
            private String time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Same shape as Restaurant and Hotel but a separate class, so changing one leaves the
         * others untouched.
         */
        public static class Bank implements Serializable {
            private String num;
            private String time;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public static class Restaurant implements Serializable {
            private String num;
            private String time;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }


        }

        public static class Hotel implements Serializable {
            private String num;
            private String time;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

    }

    /**
     * Implements Serializable and holds only Strings and an int, so it serializes without further
     * work.
     */
    public static class Uppjarr implements Serializable {
        private String uppjid;
        private String uppjtitle;
        /**
         * Type is an int here, while BelongProjectResult.BelongPj keeps its type as a String, so
         * the two cannot be compared without conversion.
         */
        private int uppjtype;

        public String getUppjid() {
            return uppjid;
        }

        public void setUppjid(String uppjid) {
            this.uppjid = uppjid;
        }

        public String getUppjtitle() {
            return uppjtitle;
        }

        public void setUppjtitle(String uppjtitle) {
            this.uppjtitle = uppjtitle;
        }

        public int getUppjtype() {
            return uppjtype;
        }

        public void setUppjtype(int uppjtype) {
            this.uppjtype = uppjtype;
        }
    }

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

    /**
     * Returns the stored list, not a copy, so callers' edits change this result.
     */
    public ArrayList<String> getWypic() {
        return wypic;
    }

    public void setWypic(ArrayList<String> wypic) {
        this.wypic = wypic;
    }

    public float getZuprice() {
        return zuprice;
    }

    /**
     * Stores the value as given; zero or negative prices are not rejected.
     */
    public void setZuprice(float zuprice) {
        this.zuprice = zuprice;
    }

    public float getShouprice() {
        return shouprice;
    }

    public void setShouprice(float shouprice) {
        this.shouprice = shouprice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUplayers() {
        return uplayers;
    }

    public void setUplayers(String uplayers) {
        this.uplayers = uplayers;
    }

    public String getDownlayers() {
        return downlayers;
    }

    public void setDownlayers(String downlayers) {
        this.downlayers = downlayers;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getKetinums() {
        return ketinums;
    }

    public void setKetinums(int ketinums) {
        this.ketinums = ketinums;
    }

    public int getHuotinums() {
        return huotinums;
    }

    public void setHuotinums(int huotinums) {
        this.huotinums = huotinums;
    }

    public float getWuyefei() {
        return wuyefei;
    }

    public void setWuyefei(float wuyefei) {
        this.wuyefei = wuyefei;
    }

    public String getJgtime() {
        return jgtime;
    }

    public void setJgtime(String jgtime) {
        this.jgtime = jgtime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWygs() {
        return wygs;
    }

    public void setWygs(String wygs) {
        this.wygs = wygs;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSq() {
        return sq;
    }

    public void setSq(String sq) {
        this.sq = sq;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Uppjarr getUppjarr() {
        return uppjarr;
    }

    public void setUppjarr(Uppjarr uppjarr) {
        this.uppjarr = uppjarr;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getKjcount() {
        return kjcount;
    }

    public void setKjcount(int kjcount) {
        this.kjcount = kjcount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    /**
     * Creation time kept as raw text; nothing here parses or checks its format.
     */
    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }
}
