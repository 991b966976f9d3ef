/*
 * Holds a single detail record decoded from JSON by Gson. Each field is bound to its JSON key
 * through @SerializedName, so field names and keys can differ: office_img fills officeImg, and
 * booking_type fills bookingType. Nested JSON objects decode into the nested bean classes behind
 * share, crumbs, brokerInfo, projectComparison, price and phone, and two JSON arrays decode into
 * string lists. The class and every nested bean implement Serializable, so a decoded object graph
 * can also pass through Java object serialization. No method does more than read or write one
 * field.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if every non-null field's type is also serializable. String,
 * the nested beans here and common lists such as ArrayList all qualify, so any new nested type
 * added as a field must implement Serializable too, or writing throws NotSerializableException.
 */
public class ProjectDetailInfo implements Serializable {

    /**
     * When a key is missing from the JSON, Gson leaves the field at its Java default: int fields
     * such as id read as 0, and String, List and bean fields read as null. Callers cannot tell a
     * missing int from a real 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("is_entertained")
    private int isEntertained;
    @SerializedName("is_auth")
    private int is_auth;
    /**
     * Both prices are kept as the strings that were sent, with their units held apart in
     * zupriceUnit and shoupriceUnit. Any arithmetic or comparison needs parsing first, and parsing
     * fails on null or non-numeric text.
     */
    @SerializedName("zuprice")
    private String zuprice;
    @SerializedName("shouprice")
    private String shouprice;
    @SerializedName("address")
    private String address;
    /**
     * Coordinates are strings, not numbers. Double.parseDouble throws NullPointerException when
     * the key was absent (null) and NumberFormatException on empty text, so check the value before
     * converting it.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    @SerializedName("jgtime")
    private String jgtime;
    @SerializedName("afforest")
    private String afforest;
    @SerializedName("area")
    private String area;
    @SerializedName("structure")
    private String structure;
    @SerializedName("blocks")
    private String blocks;
    @SerializedName("ketinums")
    private String ketinums;
    @SerializedName("huotinums")
    private String huotinums;
    @SerializedName("storeyheight")
    private String storeyheight;
    @SerializedName("rank")
    private String rank;
    @SerializedName("wygs")
    private String wygs;
    @SerializedName("wuyefei")
    private String wuyefei;
    @SerializedName("carport")
    private String carport;
    @SerializedName("cnfs")
    private String cnfs;
    @SerializedName("ktlx")
    private String ktlx;
    @SerializedName("pressure")
    private String pressure;
    @SerializedName("rzqy")
    private String rzqy;
    @SerializedName("content")
    private String content;
    @SerializedName("district")
    private String district;
    @SerializedName("metroInfo")
    private String metroInfo;
    /**
     * Like the other int flags here (isEntertained, isPayed, showtel, isCollected, showWYTel),
     * status is a raw int with no constants or range checks in this class. Whatever value the JSON
     * carries is stored unchanged.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("zstel")
    private String zstel;
    @SerializedName("isPayed")
    private int isPayed;
    @SerializedName("showtel")
    private int showtel;
    /**
     * share and the other nested-object fields stay null when the JSON omits the object or sends
     * null. A chained call such as getShare().getShareUrl() therefore needs a null check first.
     */
    @SerializedName("share")
    private ShareBean share;
    @SerializedName("isCollected")
    private int isCollected;
    @SerializedName("zupriceUnit")
    private String zupriceUnit;
    @SerializedName("shoupriceUnit")
    private String shoupriceUnit;
    /**
     * rankOrSaleSpaceCount and rankSpaceCount, declared further down, are separate keys decoded
     * independently, and nothing here keeps them in step.
     */
    @SerializedName("rankOrSaleSpaceCount")
    private int rankOrSaleSpaceCount;
    @SerializedName("areaRange")
    private String areaRange;
    /**
     * crumbs groups three show/info string pairs (city, list and project) under one JSON object.
     */
    @SerializedName("crumbs")
    private CrumbsBean crumbs;
    @SerializedName("brokerInfo")
    private BrokerInfoBean brokerInfo;
    @SerializedName("showWYTel")
    private int showWYTel;
    /**
     * projectComparison groups average prices for project, district and business, all held as
     * strings, plus a max pair held as doubles.
     */
    @SerializedName("projectComparison")
    private ProjectComparisonBean projectComparison;
    /**
     * topImg and officeImg decode from JSON arrays of strings. A missing key gives null rather
     * than an empty list, while an empty array gives an empty list.
     */
    @SerializedName("topImg")
    private List<String> topImg;
    /**
     * The JSON key office_img differs from the field name, so any JSON built by hand must use
     * office_img for Gson to fill this field.
     */
    @SerializedName("office_img")
    private List<String> officeImg;
    @SerializedName("yetai")
    private String yetai;
    @SerializedName("leixing")
    private String leixing;
    @SerializedName("tzqd")
    private String tzqd;
    @SerializedName("ssyq")
    private String ssyq;
    @SerializedName("czyq")
    private String czyq;
    @SerializedName("cydw")
    private String cydw;
    /**
     * zuCount and shouCount are decoded separately from rankOrSaleSpaceCount. Each reads 0 both
     * when sent as 0 and when absent.
     */
    @SerializedName("zuCount")
    private int zuCount;
    @SerializedName("shouCount")
    private int shouCount;
    @SerializedName("rankSpaceCount")
    private int rankSpaceCount;
    @SerializedName("face")
    private String face;
    /**
     * The snake-case key booking_type maps onto the camelCase field. It is a raw int, so an absent
     * key reads as 0.
     */
    @SerializedName("booking_type")
    private int bookingType;
    @SerializedName("facility")
    private String facility;
    /**
     * price and phone use non-static inner classes, unlike crumbs, brokerInfo and
     * projectComparison, whose types are static nested. Each instance of an inner class is tied to
     * an enclosing ProjectDetailInfo.
     */
    @SerializedName("price")
    private PriceEntity price;
    /**
     * phone carries the same two keys (tel400 and showTel400) as brokerInfo, but in a separate
     * PhoneBean type. The two objects are decoded and stored independently, so one can be null
     * while the other is set.
     */
    @SerializedName("phone")
    private PhoneBean phone;

    public PhoneBean getPhone() {
        return phone;
    }

    public void setPhone(PhoneBean phone) {
        this.phone = phone;
    }

    /**
     * These accessors sit above the field they use. Neither Java nor Gson depends on declaration
     * order, so this works the same as the other getters.
     */
    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    /**
     * Despite being declared after several methods, areaUnit is an ordinary instance field bound
     * to its own JSON key, and it defaults to null like the other strings.
     */
    @SerializedName("areaUnit")
    private String areaUnit;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * Bean-style tools that derive property names from getters will see isAuth here, while Gson
     * reads and writes the key is_auth.
     */
    public int getIsAuth() {
        return is_auth;
    }

    public void setIsAuth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getZstel() {
        return zstel;
    }

    public void setZstel(String zstel) {
        this.zstel = zstel;
    }

    public int getIsPayed() {
        return isPayed;
    }

    public void setIsPayed(int isPayed) {
        this.isPayed = isPayed;
    }

    public int getShowtel() {
        return showtel;
    }

    public void setShowtel(int showtel) {
        this.showtel = showtel;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * ProjectDetailInfo.PriceEntity is the same type as the price field's PriceEntity, only
     * spelled out with its full qualified name.
     */
    public void setPrice(ProjectDetailInfo.PriceEntity price) {
        this.price = price;
    }

    public ProjectDetailInfo.PriceEntity getPrice() {
        return price;
    }

    public int getZuCount() {
        return zuCount;
    }

    public void setZuCount(int zuCount) {
        this.zuCount = zuCount;
    }

    public int getShouCount() {
        return shouCount;
    }

    public void setShouCount(int shouCount) {
        this.shouCount = shouCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsEntertained() {
        return isEntertained;
    }

    public void setIsEntertained(int isEntertained) {
        this.isEntertained = isEntertained;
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

    public String getJgtime() {
        return jgtime;
    }

    public void setJgtime(String jgtime) {
        this.jgtime = jgtime;
    }

    public String getAfforest() {
        return afforest;
    }

    public void setAfforest(String afforest) {
        this.afforest = afforest;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public String getKetinums() {
        return ketinums;
    }

    public void setKetinums(String ketinums) {
        this.ketinums = ketinums;
    }

    public String getHuotinums() {
        return huotinums;
    }

    public void setHuotinums(String huotinums) {
        this.huotinums = huotinums;
    }

    public String getStoreyheight() {
        return storeyheight;
    }

    public void setStoreyheight(String storeyheight) {
        this.storeyheight = storeyheight;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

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

    public String getRzqy() {
        return rzqy;
    }

    public void setRzqy(String rzqy) {
        this.rzqy = rzqy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMetroInfo() {
        return metroInfo;
    }

    public void setMetroInfo(String metroInfo) {
        this.metroInfo = metroInfo;
    }

    public String getZupriceUnit() {
        return zupriceUnit;
    }

    public void setZupriceUnit(String zupriceUnit) {
        this.zupriceUnit = zupriceUnit;
    }

    public String getShoupriceUnit() {
        return shoupriceUnit;
    }

    public void setShoupriceUnit(String shoupriceUnit) {
        this.shoupriceUnit = shoupriceUnit;
    }

    public int getRankOrSaleSpaceCount() {
        return rankOrSaleSpaceCount;
    }

    public void setRankOrSaleSpaceCount(int rankOrSaleSpaceCount) {
        this.rankOrSaleSpaceCount = rankOrSaleSpaceCount;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public CrumbsBean getCrumbs() {
        return crumbs;
    }

    public void setCrumbs(CrumbsBean crumbs) {
        this.crumbs = crumbs;
    }

    public BrokerInfoBean getBrokerInfo() {
        return brokerInfo;
    }

    public void setBrokerInfo(BrokerInfoBean brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    public int getShowWYTel() {
        return showWYTel;
    }

    public void setShowWYTel(int showWYTel) {
        this.showWYTel = showWYTel;
    }

    public ProjectComparisonBean getProjectComparison() {
        return projectComparison;
    }

    public void setProjectComparison(ProjectComparisonBean projectComparison) {
        this.projectComparison = projectComparison;
    }

    /**
     * Returns the stored list itself, so changes the caller makes are seen by this object and by
     * anyone else holding the same list.
     */
    public List<String> getTopImg() {
        return topImg;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getTopImg.
     */
    public void setTopImg(List<String> topImg) {
        this.topImg = topImg;
    }

    public String getYetai() {
        return yetai;
    }

    public void setYetai(String yetai) {
        this.yetai = yetai;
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

    public int getRankSpaceCount() {
        return rankSpaceCount;
    }

    public void setRankSpaceCount(int rankSpaceCount) {
        this.rankSpaceCount = rankSpaceCount;
    }

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    /**
     * Like getTopImg, this hands out the stored list itself, and a missing office_img key makes it
     * null.
     */
    public List<String> getOfficeImg() {
        return officeImg;
    }

    public void setOfficeImg(List<String> officeImg) {
        this.officeImg = officeImg;
    }

    /**
     * ShareBean is a non-static inner class, so code that creates one directly needs an enclosing
     * instance, as in detail.new ShareBean(). Java serialization of a ShareBean also writes that
     * enclosing ProjectDetailInfo through the hidden outer reference.
     */
    public class ShareBean implements Serializable {

        @SerializedName("title")
        private String title;
        @SerializedName("img")
        private String img;
        @SerializedName("content")
        private String content;
        @SerializedName("shareUrl")
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }



    /**
     * CrumbsBean is static nested, so it can be created without a ProjectDetailInfo. Its three
     * parts are separate classes that share the same two string keys, show and info.
     */
    public static class CrumbsBean implements Serializable {

        @SerializedName("city")
        private CityBean city;
        @SerializedName("list")
        private ListBean list;
        @SerializedName("project")
        private ProjectBean project;

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        /**
         * CityBean, ListBean and ProjectBean have identical fields but no common type other than
         * Serializable. A helper written for one of them cannot accept the others without changing
         * their declarations.
         */
        public static class CityBean implements Serializable {

            @SerializedName("show")
            private String show;
            @SerializedName("info")
            private String info;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }

        public static class ListBean implements Serializable {

            @SerializedName("show")
            private String show;
            @SerializedName("info")
            private String info;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }

        public static class ProjectBean implements Serializable {

            @SerializedName("show")
            private String show;
            @SerializedName("info")
            private String info;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }
    }

    /**
     * Both values are strings that default to null when absent. BrokerInfoBean is static nested,
     * whereas PhoneBean, which uses the same keys, is an inner class.
     */
    public static class BrokerInfoBean implements Serializable {

        @SerializedName("tel400")
        private String tel400;
        @SerializedName("showTel400")
        private String showTel400;

        public String getTel400() {
            return tel400;
        }

        public void setTel400(String tel400) {
            this.tel400 = tel400;
        }

        public String getShowTel400() {
            return showTel400;
        }

        public void setShowTel400(String showTel400) {
            this.showTel400 = showTel400;
        }
    }

    /**
     * The first three members share the zuAvgPrice and shouAvgPrice keys as strings, while MaxBean
     * uses the same keys as doubles. The JSON under max must therefore be numeric, because
     * non-numeric text makes Gson's decoding fail.
     */
    public static class ProjectComparisonBean implements Serializable {

        @SerializedName("project")
        private ProjectBeanX project;
        @SerializedName("district")
        private DistrictBean district;
        @SerializedName("business")
        private BusinessBean business;
        @SerializedName("max")
        private MaxBean max;

        public ProjectBeanX getProject() {
            return project;
        }

        public void setProject(ProjectBeanX project) {
            this.project = project;
        }

        public DistrictBean getDistrict() {
            return district;
        }

        public void setDistrict(DistrictBean district) {
            this.district = district;
        }

        public BusinessBean getBusiness() {
            return business;
        }

        public void setBusiness(BusinessBean business) {
            this.business = business;
        }

        public MaxBean getMax() {
            return max;
        }

        public void setMax(MaxBean max) {
            this.max = max;
        }

        /**
         * Average prices are kept as the strings that were sent, and a missing key leaves null.
         */
        public static class ProjectBeanX implements Serializable {

            @SerializedName("zuAvgPrice")
            private String zuAvgPrice;
            @SerializedName("shouAvgPrice")
            private String shouAvgPrice;

            public String getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(String zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public String getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(String shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }

        /**
         * Same shape as ProjectBeanX. Because these values are strings, comparing them with
         * MaxBean's doubles needs parsing, which fails on null or non-numeric text.
         */
        public static class DistrictBean implements Serializable {

            @SerializedName("zuAvgPrice")
            private String zuAvgPrice;
            @SerializedName("shouAvgPrice")
            private String shouAvgPrice;

            public String getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(String zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public String getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(String shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }

        /**
         * Same two string keys as ProjectBeanX and DistrictBean, decoded from the business object.
         */
        public static class BusinessBean implements Serializable {

            @SerializedName("zuAvgPrice")
            private String zuAvgPrice;
            @SerializedName("shouAvgPrice")
            private String shouAvgPrice;

            public String getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(String zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public String getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(String shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }

        /**
         * Primitive doubles default to 0.0, so an absent max key and a sent 0 look the same. The
         * sibling beans differ here: their string fields would be null when absent.
         */
        public static class MaxBean implements Serializable {

            @SerializedName("zuAvgPrice")
            private double zuAvgPrice;
            @SerializedName("shouAvgPrice")
            private double shouAvgPrice;

            public double getZuAvgPrice() {
                return zuAvgPrice;
            }

            public void setZuAvgPrice(double zuAvgPrice) {
                this.zuAvgPrice = zuAvgPrice;
            }

            public double getShouAvgPrice() {
                return shouAvgPrice;
            }

            public void setShouAvgPrice(double shouAvgPrice) {
                this.shouAvgPrice = shouAvgPrice;
            }
        }
    }

    /**
     * A non-static inner class holding minPrice as text and its unit separately. Code that builds
     * one directly needs an enclosing instance, as in detail.new PriceEntity().
     */
    public class PriceEntity implements Serializable {
        @SerializedName("minPrice")
        private String minPrice;
        @SerializedName("unit")
        private String unit;

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }


    /**
     * Same keys as BrokerInfoBean but a distinct, non-static type. Here the accessors list
     * showTel400 before tel400, which has no effect on behaviour.
     */
    public class PhoneBean implements Serializable {

        @SerializedName("tel400")
        private String tel400;
        @SerializedName("showTel400")
        private String showTel400;

        public String getShowTel400() {
            return showTel400;
        }

        public void setShowTel400(String showTel400) {
            this.showTel400 = showTel400;
        }

        public String getTel400() {
            return tel400;
        }

        public void setTel400(String tel400) {
            this.tel400 = tel400;
        }
    }
}
