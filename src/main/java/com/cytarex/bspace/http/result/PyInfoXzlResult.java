/*
 * Groups the values of one result object on top of BaseResult. Every scalar is kept as a String
 * except one int in BudinginfoBean, and grouped sub-records sit in static nested bean classes. The
 * outer object owns one DefinfoBean, one ZbinfoBean, a list of strings and lists of seven nested
 * bean types, and ZbinfoBean in turn owns six small two-field beans. No method computes or checks
 * anything: each getter returns what was stored and each setter only stores. So every reference
 * field stays null until its setter runs, and setters may be called in any order.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field of this class therefore changes that identifier, and instances
 * serialized before the change fail to deserialize. Each nested class derives its own identifier
 * the same way.
 */
public class PyInfoXzlResult extends BaseResult implements Serializable {

    /**
     * This zstel is independent of the zstel field in WuyeinfoBean: writing one never updates the
     * other, so each must be set on its own object.
     */
    private String zstel;
    private String zsnum;
    private String zrnum;
    /**
     * Kept as a String, like the rent and sale prices further down, so any arithmetic or sorting
     * on it needs parsing first, and the reader must handle a null or non-numeric value. None of
     * the three prices is derived from another.
     */
    private String avgprice;    //均价

    /**
     * Held as a String rather than a boolean, so readers must compare its text to decide whether
     * to show the tip. Null, which it holds until set, is a separate case from any text value.
     */
    private String isShowSubwayTips;    //是否显示地铁提示
    private String subwayTips;
    private String kjarearange;
    private String cydw;
    /**
     * tzqd, cydw and leixing also exist in each AllInfo entry, and area also exists in
     * KjslistBean. These are separate storage, so setting the outer value leaves every entry
     * unchanged, and entries may differ from it and from one another.
     */
    private String tzqd;    // 投资强度
    private String area;    // 面积
    private String loudongs;    //  楼栋信息
    private String leixing;    //楼宇类型

    /**
     * A single nested bean, not a list. It stays null until setDefinfo is called, so readers of
     * getDefinfo must check for null before reaching deftitle or defimgarr.
     */
    private DefinfoBean definfo;

    /**
     * Entries of this list are AllInfo objects. The list is null until setAllinfo runs, which is a
     * different case from an empty list when a caller checks its size.
     */
    private List<AllInfo> allinfo;

    public String getShowTel() {
        return showTel;
    }

    public void setShowTel(String showTel) {
        this.showTel = showTel;
    }

    /**
     * Declared after its accessors. Field position within the class body does not matter to
     * methods in Java, so the getter and setter above already read and write this field; the same
     * holds for uppjid, wyid, gdtype and the other fields declared late.
     */
    private String showTel;

    public String getZstel() {
        return zstel;
    }

    public void setZstel(String zstel) {
        this.zstel = zstel;
    }

    public String getZsnum() {
        return zsnum;
    }

    /**
     * Returns this so calls can be chained, as in result.setZsnum(a).setZrnum(b).setAvgprice(c).
     * Setters such as setZstel, setDefinfo or setShowTel return void, so a chain can end with one
     * of them but cannot continue past it.
     */
    public PyInfoXzlResult setZsnum(String zsnum) {
        this.zsnum = zsnum;
        return this;
    }

    public String getZrnum() {
        return zrnum;
    }

    public PyInfoXzlResult setZrnum(String zrnum) {
        this.zrnum = zrnum;
        return this;
    }

    public String getAvgprice() {
        return avgprice;
    }

    public PyInfoXzlResult setAvgprice(String avgprice) {
        this.avgprice = avgprice;
        return this;
    }

    public List<AllInfo> getAllinfo() {
        return allinfo;
    }

    /**
     * Stores the caller's list reference without copying it. Later additions or removals on that
     * list, or on the list returned by getAllinfo, change what this object holds, and every other
     * list setter in this file behaves the same way.
     */
    public PyInfoXzlResult setAllinfo(List<AllInfo> allinfo) {
        this.allinfo = allinfo;
        return this;
    }

    public DefinfoBean getDefinfo() {
        return definfo;
    }

    public void setDefinfo(DefinfoBean definfo) {
        this.definfo = definfo;
    }

    public String getLeixing() {
        return leixing;
    }

    public PyInfoXzlResult setLeixing(String leixing) {
        this.leixing = leixing;
        return this;
    }

    public String getLoudongs() {
        return loudongs;
    }

    public PyInfoXzlResult setLoudongs(String loudongs) {
        this.loudongs = loudongs;
        return this;
    }

    public String getArea() {
        return area;
    }

    public PyInfoXzlResult setArea(String area) {
        this.area = area;
        return this;
    }

    public String getTzqd() {
        return tzqd;
    }

    public PyInfoXzlResult setTzqd(String tzqd) {
        this.tzqd = tzqd;
        return this;
    }

    public String getCydw() {
        return cydw;
    }

    public PyInfoXzlResult setCydw(String cydw) {
        this.cydw = cydw;
        return this;
    }

    /**
     * One entry of the allinfo list. As a static nested class it keeps no reference to an outer
     * PyInfoXzlResult, so it can be built, stored or serialized on its own, and it declares
     * Serializable so the outer list can be serialized with it. Its cydw, tzqd and leixing are
     * per-entry values unrelated to the outer fields of the same name.
     */
    public static class AllInfo implements Serializable {
        private String rank;
        private String basicstate;
        private String cydw;

        private String czyq;
        private String ssyq;
        private String tzqd;
        private String leixing; //楼宇类型

        public String getUppjid() {
            return uppjid;
        }

        public void setUppjid(String uppjid) {
            this.uppjid = uppjid;
        }

        public String getUppjname() {
            return uppjname;
        }

        public void setUppjname(String uppjname) {
            this.uppjname = uppjname;
        }

        /**
         * uppjid and uppjname also appear in BaseinfoBean with their own comments. The copies here
         * are separate per-entry values and are not kept in step with those.
         */
        private String uppjid;
        private String uppjname;
        private String yetai;
        private String wyarea;

        public String getYetai() {
            return yetai;
        }

        public void setYetai(String yetai) {
            this.yetai = yetai;
        }

        public String getWyarea() {
            return wyarea;
        }

        public void setWyarea(String wyarea) {
            this.wyarea = wyarea;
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

        public String getBasicstate() {
            return basicstate;
        }

        public void setBasicstate(String basicstate) {
            this.basicstate = basicstate;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }

    /**
     * Single-object group holding one String and one List of String. A null defimgarr, its value
     * before setDefimgarr runs, is different from an empty list, so code iterating it must check
     * for null first.
     */
    public static class DefinfoBean implements Serializable {
        private String deftitle;    //特征标签
        private List<String> defimgarr;

        public String getDeftitle() {
            return deftitle;
        }

        public void setDeftitle(String deftitle) {
            this.deftitle = deftitle;
        }

        public List<String> getDefimgarr() {
            return defimgarr;
        }

        public void setDefimgarr(List<String> defimgarr) {
            this.defimgarr = defimgarr;
        }
    }

    public String getIsShowSubwayTips() {
        return isShowSubwayTips;
    }

    public void setIsShowSubwayTips(String isShowSubwayTips) {
        this.isShowSubwayTips = isShowSubwayTips;
    }

    public String getSubwayTips() {
        return subwayTips;
    }

    public void setSubwayTips(String subwayTips) {
        this.subwayTips = subwayTips;
    }

    /**
     * wyid is declared in the field block below; until setWyid is called this returns null.
     */
    public String getWyid() {
        return wyid;
    }

    public void setWyid(String wyid) {
        this.wyid = wyid;
    }

    public String getKjarearange() {
        return kjarearange;
    }

    public void setKjarearange(String kjarearange) {
        this.kjarearange = kjarearange;
    }

    /**
     * Second block of fields, declared after many accessors. zuprice and shouprice sit beside
     * avgprice but nothing here relates them: each is set on its own. Likewise, zunum and shounum,
     * and kjcount and allkjcount, are plain strings with no check that one agrees with another.
     */
    private String address;
    private String title;
    private String lat;
    private String lng;
    private String zuprice;//租均价
    private String shouprice;//售均价
    private String zunum;
    private String shounum;
    private String xmts_all;
    private String etitles;
    private String content;
    private String wyid;
    private String sharelink;
    private String ifyuyue;
    private String tel;
    private String kjcount;
    private String noshowqi;
    private String teladdstart;
    private String allkjcount;
    /**
     * Holds the ZbinfoBean group. Reaching any of its six inner beans takes two null checks, one
     * for zbinfo and one for the inner bean, since each stays null until set.
     */
    private ZbinfoBean zbinfo;
    /**
     * These seven lists, like allinfo, are declared as the List interface. Java serialization of
     * this object succeeds only if each list actually assigned is itself serializable, as the
     * standard ArrayList is.
     */
    private List<String> wypic;
    private List<KjslistBean> kjslist;
    private List<BaseinfoBean> baseinfo;
    private List<BudinginfoBean> budinginfo;
    private List<WuyeinfoBean> wuyeinfo;
    private List<RecommendpjBean> recommendpj;
    private List<BlocknameinfoBean> blocknameinfo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getZuprice() {
        return zuprice;
    }

    public void setZuprice(String zuprice) {
        this.zuprice = zuprice;
    }

    public String getShouprice() {
        return shouprice;
    }

    public void setShouprice(String shouprice) {
        this.shouprice = shouprice;
    }

    public String getZunum() {
        return zunum;
    }

    public void setZunum(String zunum) {
        this.zunum = zunum;
    }

    public String getShounum() {
        return shounum;
    }

    public void setShounum(String shounum) {
        this.shounum = shounum;
    }

    public String getXmts_all() {
        return xmts_all;
    }

    public void setXmts_all(String xmts_all) {
        this.xmts_all = xmts_all;
    }

    public String getEtitles() {
        return etitles;
    }

    public void setEtitles(String etitles) {
        this.etitles = etitles;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ZbinfoBean getZbinfo() {
        return zbinfo;
    }

    public void setZbinfo(ZbinfoBean zbinfo) {
        this.zbinfo = zbinfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getIfyuyue() {
        return ifyuyue;
    }

    public void setIfyuyue(String ifyuyue) {
        this.ifyuyue = ifyuyue;
    }

    /**
     * Returns the stored list itself, so a caller that sorts or edits it changes this object's
     * contents.
     */
    public List<String> getWypic() {
        return wypic;
    }

    public void setWypic(List<String> wypic) {
        this.wypic = wypic;
    }

    public List<KjslistBean> getKjslist() {
        return kjslist;
    }

    public void setKjslist(List<KjslistBean> kjslist) {
        this.kjslist = kjslist;
    }

    public List<BaseinfoBean> getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(List<BaseinfoBean> baseinfo) {
        this.baseinfo = baseinfo;
    }

    public List<BudinginfoBean> getBudinginfo() {
        return budinginfo;
    }

    public void setBudinginfo(List<BudinginfoBean> budinginfo) {
        this.budinginfo = budinginfo;
    }

    public List<WuyeinfoBean> getWuyeinfo() {
        return wuyeinfo;
    }

    public void setWuyeinfo(List<WuyeinfoBean> wuyeinfo) {
        this.wuyeinfo = wuyeinfo;
    }

    public List<RecommendpjBean> getRecommendpj() {
        return recommendpj;
    }

    public void setRecommendpj(List<RecommendpjBean> recommendpj) {
        this.recommendpj = recommendpj;
    }

    public List<BlocknameinfoBean> getBlocknameinfoBean() {
        return blocknameinfo;
    }

    public void setBlocknameinfo(List<BlocknameinfoBean> blocknameinfo) {
        this.blocknameinfo = blocknameinfo;
    }

    public String getKjcount() {
        return kjcount;
    }

    public void setKjcount(String kjcount) {
        this.kjcount = kjcount;
    }

    public String getAllkjcount() {
        return allkjcount;
    }

    public void setAllkjcount(String allkjcount) {
        this.allkjcount = allkjcount;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTeladdstart() {
        return teladdstart;
    }

    public void setTeladdstart(String teladdstart) {
        this.teladdstart = teladdstart;
    }

    public String getNoshowqi() {
        return noshowqi;
    }

    public void setNoshowqi(String noshowqi) {
        this.noshowqi = noshowqi;
    }

    /**
     * Groups an emptynum string with six beans (hotel, restaurant, bank, gym, shopping and
     * parking), each holding a num and a time string. Each bean is a separate object, so a null
     * parking says nothing about whether hotel or any other bean is set.
     */
    public static class ZbinfoBean implements Serializable {
        private String emptynum;
        private HotelBean hotel;
        private RestaurantBean restaurant;
        private BankBean bank;
        private GymBean gym;
        private ShoppingBean shopping;
        private ParkingBean parking;

        public String getEmptynum() {
            return emptynum;
        }

        public void setEmptynum(String emptynum) {
            this.emptynum = emptynum;
        }

        public HotelBean getHotel() {
            return hotel;
        }

        public void setHotel(HotelBean hotel) {
            this.hotel = hotel;
        }

        public RestaurantBean getRestaurant() {
            return restaurant;
        }

        public void setRestaurant(RestaurantBean restaurant) {
            this.restaurant = restaurant;
        }

        public BankBean getBank() {
            return bank;
        }

        public void setBank(BankBean bank) {
            this.bank = bank;
        }

        public GymBean getGym() {
            return gym;
        }

        public void setGym(GymBean gym) {
            this.gym = gym;
        }

        public ShoppingBean getShopping() {
            return shopping;
        }

        public void setShopping(ShoppingBean shopping) {
            this.shopping = shopping;
        }

        public ParkingBean getParking() {
            return parking;
        }

        public void setParking(ParkingBean parking) {
            this.parking = parking;
        }

        /**
         * ParkingBean and the five classes after it have the same two fields but are distinct
         * types. An instance of one cannot be passed to another's setter, and a field change in
         * one class must be repeated in the others to keep them matching.
         */
        public static class ParkingBean implements Serializable {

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

        public static class ShoppingBean implements Serializable {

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

        public static class GymBean implements Serializable {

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

        public static class BankBean implements Serializable {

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

        public static class RestaurantBean implements Serializable {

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

        public static class HotelBean implements Serializable {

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
     * One entry of kjslist. All thirteen fields are Strings, including price and area, so numeric
     * comparisons or totals across entries need parsing and must allow for null in any entry.
     */
    public static class KjslistBean implements Serializable {

        private String id;
        private String area;
        private String yixiang;
        private String price;
        private String priceunit;
        private String litpic;
        private String pic;
        private String showv;
        private String clinch;
        private String typeid;
        private String business;
        /**
         * is_credit and is_credit_string are stored separately. Setting one never changes the
         * other, so the text may be present while the flag string is null, or the reverse.
         */
        private String is_credit;
        private String is_credit_string; //积分折算文案

        public String getIs_credit_string() {
            return is_credit_string;
        }

        /**
         * Returns this for chaining, unlike setIs_credit and the other setters in this class,
         * which return void. A call such as bean.setIs_credit_string(s).setId(x) compiles, but
         * nothing can be chained after setId.
         */
        public KjslistBean setIs_credit_string(String is_credit_string) {
            this.is_credit_string = is_credit_string;
            return this;
        }

        public String getIs_credit() {
            return is_credit;
        }

        public void setIs_credit(String is_credit) {
            this.is_credit = is_credit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShowv() {
            return showv;
        }

        public void setShowv(String showv) {
            this.showv = showv;
        }

        public String getClinch() {
            return clinch;
        }

        public void setClinch(String clinch) {
            this.clinch = clinch;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }
    }

    /**
     * One entry of baseinfo. Its address is separate from the outer address field, and its uppjid
     * and uppjname are separate from those in AllInfo, so the same-named values can differ between
     * these places.
     */
    public static class BaseinfoBean implements Serializable {

        private String cq;
        private String uppjid; // 上级片区id
        private String kfs;
        private String address;
        private String uppjname; // 上级片区名称
        private String kfsintro;
        private String other_name;// 项目别名
        private String up_pytype;// 上级片区 拼音

        public String getUp_pytype() {
            return up_pytype;
        }

        public void setUp_pytype(String up_pytype) {
            this.up_pytype = up_pytype;
        }

        public String getOther_name() {
            return other_name;
        }

        public void setOther_name(String other_name) {
            this.other_name = other_name;
        }

        public String getUppjid() {
            return uppjid;
        }

        public void setUppjid(String uppjid) {
            this.uppjid = uppjid;
        }

        public String getUppjname() {
            return uppjname;
        }

        public void setUppjname(String uppjname) {
            this.uppjname = uppjname;
        }

        public String getCq() {
            return cq;
        }

        public void setCq(String cq) {
            this.cq = cq;
        }

        public String getKfs() {
            return kfs;
        }

        public void setKfs(String kfs) {
            this.kfs = kfs;
        }

        public String getKfsintro() {
            return kfsintro;
        }

        public void setKfsintro(String kfsintro) {
            this.kfsintro = kfsintro;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * One entry of budinginfo, and the only class here with a primitive field: dianti is an int
     * while every other field in it is a String.
     */
    public static class BudinginfoBean implements Serializable {
        private String blocks;
        private String wyarea;
        private String structure;
        private String storeyheight;
        private String rank;
        /**
         * As an int this defaults to 0 and can never be null. An entry whose value was never set
         * therefore cannot be told apart from one set to zero, and getDianti always returns a
         * number.
         */
        private int dianti;
        private String jcarea;
        private String afforest;
        private String dec_state;

        public String getWyarea() {
            return wyarea;
        }

        public void setWyarea(String wyarea) {
            this.wyarea = wyarea;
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


        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getStoreyheight() {
            return storeyheight;
        }

        public void setStoreyheight(String storeyheight) {
            this.storeyheight = storeyheight;
        }

        public String getJcarea() {
            return jcarea;
        }

        public void setJcarea(String jcarea) {
            this.jcarea = jcarea;
        }

        public String getDec_state() {
            return dec_state;
        }

        public void setDec_state(String dec_state) {
            this.dec_state = dec_state;
        }

        public int getDianti() {
            return dianti;
        }

        public void setDianti(int dianti) {
            this.dianti = dianti;
        }

        public String getAfforest() {
            return afforest;
        }

        public void setAfforest(String afforest) {
            this.afforest = afforest;
        }
    }

    /**
     * One entry of wuyeinfo. Its fields are declared in two places: a first block here, and
     * txsbtype, ktlx and gdtype further down between accessors. All are plain Strings, and its
     * zstel is separate from the outer zstel.
     */
    public static class WuyeinfoBean implements Serializable {

        private String zstel;
        private String gstype;
        private String cwjg;
        private String wygs;
        private String wuyefei;
        private String carport;
        private String cnfs;
        private String gdcost;
        private String pressure;
        private String gncost;
        private String gscost;
        private String txsbcost;
        private String ktopen;

        public String getTxsbcost() {
            return txsbcost;
        }

        public void setTxsbcost(String txsbcost) {
            this.txsbcost = txsbcost;
        }

        private String txsbtype;
        private String ktlx;

        public String getGdtype() {
            return gdtype;
        }

        public void setGdtype(String gdtype) {
            this.gdtype = gdtype;
        }

        private String gdtype;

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

        public String getGdcost() {
            return gdcost;
        }

        public void setGdcost(String gdcost) {
            this.gdcost = gdcost;
        }

        public String getTxsbtype() {
            return txsbtype;
        }

        public void setTxsbtype(String txsbtype) {
            this.txsbtype = txsbtype;
        }

        public String getZstel() {
            return zstel;
        }

        public void setZstel(String zstel) {
            this.zstel = zstel;
        }

        public String getCwjg() {
            return cwjg;
        }

        public void setCwjg(String cwjg) {
            this.cwjg = cwjg;
        }

        public String getGstype() {
            return gstype;
        }

        public void setGstype(String gstype) {
            this.gstype = gstype;
        }

        public String getGscost() {
            return gscost;
        }

        public void setGscost(String gscost) {
            this.gscost = gscost;
        }

        public String getGncost() {
            return gncost;
        }

        public void setGncost(String gncost) {
            this.gncost = gncost;
        }

        public String getKtopen() {
            return ktopen;
        }

        public void setKtopen(String ktopen) {
            this.ktopen = ktopen;
        }
    }

    /**
     * One entry of recommendpj. setTypeid and setPytype return this and can start a chain, while
     * setTjwyid, setTjwytitle, setLitpic, setDistance and setTjwylitpic return void. distance is a
     * String, so ordering entries by it needs parsing.
     */
    public static class RecommendpjBean implements Serializable {

        private String tjwyid;
        private String tjwytitle;
        private String litpic;
        private String distance;
        private String tjwylitpic;
        private String typeid;
        private String pytype;

        public String getTypeid() {
            return typeid;
        }

        public RecommendpjBean setTypeid(String typeid) {
            this.typeid = typeid;
            return this;
        }

        public String getPytype() {
            return pytype;
        }

        public RecommendpjBean setPytype(String pytype) {
            this.pytype = pytype;
            return this;
        }

        public String getTjwyid() {
            return tjwyid;
        }

        public void setTjwyid(String tjwyid) {
            this.tjwyid = tjwyid;
        }

        public String getTjwytitle() {
            return tjwytitle;
        }

        public void setTjwytitle(String tjwytitle) {
            this.tjwytitle = tjwytitle;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getTjwylitpic() {
            return tjwylitpic;
        }

        public void setTjwylitpic(String tjwylitpic) {
            this.tjwylitpic = tjwylitpic;
        }
    }

    /**
     * One entry of blocknameinfo with three Strings; pjid and blockname are declared after their
     * accessors, which Java allows.
     */
    public static class BlocknameinfoBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPjid() {
            return pjid;
        }

        public void setPjid(String pjid) {
            this.pjid = pjid;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        private String pjid;
        private String blockname;

    }
}
