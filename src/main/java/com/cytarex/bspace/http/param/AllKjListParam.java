/*
 * Collects the filters, paging, map bounds and location data for a space listing search into one
 * mutable object on top of the inherited base parameters. Most setters return this, so a request
 * can be built in one chained expression. The two user-position setters return void and so break
 * such a chain. Several string filters start with non-null defaults, so an object whose setters
 * never ran still reports definite values. toString prints most fields but leaves out the user
 * position, showysp and ids.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AllKjListParam extends BaseParam {
    /**
     * These four float coordinates are separate from the string point_lng and point_lat below. As
     * primitives they read 0.0 until set and are never null.
     */
    private float zxlng;
    private float zxlat;
    private float yslng;
    private float yslat;
    /**
     * 一 级类型
     */
    private int typeid;
    /**
     *  分销商id
     */
    private int pid;
    /**
     * 关键字
     */
    private String kw = "";
    /**
     * 区域ID
     */
    private int regionid;
    /**
     * 商圈ID
     */
    private int sqid;
    /**
     * 价型  1=单价，2=日租，3=月租
     */
    private int price;
    /**
     * 意向   物业类别  1=租赁，2=出售
     */
    private int yixiang;
    /**
     * 面积范围  1=50以下，2=50~100，3=100~500，4=1000~5000，5=5000以上
     */
    private int area;
    /**
     * 页码
     */
    private int page;
    /**
     * 每页显示个数 默认20 最大100
     */
    private int pagesize;
    /**
     * 排序
     */
    private int order;
    /**
     * 地图中定位（中心点）的经度
     */
    private String point_lng;
    /**
     * 地图中定位（中心点）的纬度
     */
    private String point_lat;
    /**
     * 搜索地图的时候，是否附近搜索，“1”代表是，“0”代表否
     */
    private int nearby;
    /**
     * 搜索来源 0是地图1是网页端
     */
    private int searchsource;
    /**
     * 地铁名称 nearby = ‘1’时生效
     */
    private String subwayname;
    /**
     * 校园ID 多个用逗号分隔
     */
    private String pjid;
    /**
     * 最小价格，单位为元
     */
    private String price_min = "-1";
    /**
     * 最大价格，单位为元
     */
    private String price_max = "-1";
    /**
     * 最小面积
     */
    private String area_min = "-1";
    /**
     * 最大面积
     */
    private String area_max = "-1";
    /**
     * 不传或0代表不是租铺 1租铺
     */
    private int zs;
    /**
     * 搜索来源   0=app，1=微信，2=官网
     */
    private int business;
    /**
     * 用户当前位置经度
     */
    private String myself_lng;
    /**
     * 用户当前位置纬度
     */
    private String myself_lat;
    /**
     * Neither showysp nor ids appears in toString, so text built from it will not show them.
     */
    private String showysp;
    private String ids;


    /**
     * Builds the text by plain concatenation in declaration order and wraps string fields in
     * single quotes. A null prints as 'null' and the default empty kw prints as ''.
     */
    @Override
    public String toString() {
        return "AllKjListParam{" +
                "zxlng=" + zxlng +
                ", zxlat=" + zxlat +
                ", yslng=" + yslng +
                ", yslat=" + yslat +
                ", typeid=" + typeid +
                ", pid=" + pid +
                ", kw='" + kw + '\'' +
                ", regionid=" + regionid +
                ", sqid=" + sqid +
                ", price=" + price +
                ", yixiang=" + yixiang +
                ", area=" + area +
                ", page=" + page +
                ", pagesize=" + pagesize +
                ", order=" + order +
                ", point_lng='" + point_lng + '\'' +
                ", point_lat='" + point_lat + '\'' +
                ", nearby=" + nearby +
                ", searchsource=" + searchsource +
                ", subwayname='" + subwayname + '\'' +
                ", pjid='" + pjid + '\'' +
                ", price_min='" + price_min + '\'' +
                ", price_max='" + price_max + '\'' +
                ", area_min='" + area_min + '\'' +
                ", area_max='" + area_max + '\'' +
                ", zs=" + zs +
                ", business=" + business +
                '}';
    }

    public String getIds() {
        return ids;
    }

    /**
     * Like most setters here, it returns this, so new AllKjListParam().setIds(x).setPage(1) sets
     * both fields on the same instance.
     */
    public AllKjListParam setIds(String ids) {
        this.ids = ids;
        return this;
    }

    public String getMyself_lat() {
        return myself_lat;
    }

    /**
     * Returns void, unlike the chained setters, so it must be called as its own statement and
     * cannot sit inside a setX(...).setY(...) chain.
     */
    public void setMyself_lat(String myself_lat) {
        this.myself_lat = myself_lat;
    }

    public String getMyself_lng() {
        return myself_lng;
    }

    public void setMyself_lng(String myself_lng) {
        this.myself_lng = myself_lng;
    }

    public String getShowysp() {
        return showysp;
    }

    public AllKjListParam setShowysp(String showysp) {
        this.showysp = showysp;
        return this;
    }

    public int getNearby() {
        return nearby;
    }

    /**
     * Stores the flag as an int. The field comment uses 1 for a nearby search and 0 otherwise, and
     * 0 is also what an unset field reads.
     */
    public AllKjListParam setNearby(int nearby) {
        this.nearby = nearby;
        return this;
    }

    public int getSearchsource() {
        return searchsource;
    }

    public AllKjListParam setSearchsource(int searchsource) {
        this.searchsource = searchsource;
        return this;
    }

    public String getSubwayname() {
        return subwayname;
    }

    public AllKjListParam setSubwayname(String subwayname) {
        this.subwayname = subwayname;
        return this;
    }

    public String getPjid() {
        return pjid;
    }

    /**
     * Holds the whole comma-separated list in one string; this class does no splitting.
     */
    public AllKjListParam setPjid(String pjid) {
        this.pjid = pjid;
        return this;
    }

    /**
     * Returns "-1" until setPrice_min is called, because of the field initializer. Passing null
     * replaces that default with null.
     */
    public String getPrice_min() {
        return price_min;
    }

    public AllKjListParam setPrice_min(String price_min) {
        this.price_min = price_min;
        return this;
    }

    public String getPrice_max() {
        return price_max;
    }

    public AllKjListParam setPrice_max(String price_max) {
        this.price_max = price_max;
        return this;
    }

    /**
     * Gets the same "-1" starting value as the price bounds, and keeps it until a setter replaces
     * it.
     */
    public String getArea_min() {
        return area_min;
    }

    public AllKjListParam setArea_min(String area_min) {
        this.area_min = area_min;
        return this;
    }

    public String getArea_max() {
        return area_max;
    }

    public AllKjListParam setArea_max(String area_max) {
        this.area_max = area_max;
        return this;
    }

    public int getZs() {
        return zs;
    }

    /**
     * An unset zs reads 0, the same value the field comment gives for not a rented shop.
     */
    public AllKjListParam setZs(int zs) {
        this.zs = zs;
        return this;
    }

    public float getZxlng() {
        return zxlng;
    }

    public AllKjListParam setZxlng(float zxlng) {
        this.zxlng = zxlng;
        return this;
    }

    public float getZxlat() {
        return zxlat;
    }

    public AllKjListParam setZxlat(float zxlat) {
        this.zxlat = zxlat;
        return this;
    }

    public float getYslng() {
        return yslng;
    }

    public AllKjListParam setYslng(float yslng) {
        this.yslng = yslng;
        return this;
    }

    public float getYslat() {
        return yslat;
    }

    public AllKjListParam setYslat(float yslat) {
        this.yslat = yslat;
        return this;
    }

    public int getTypeid() {
        return typeid;
    }

    public AllKjListParam setTypeid(int typeid) {
        this.typeid = typeid;
        return this;
    }

    public int getPid() {
        return pid;
    }

    public AllKjListParam setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public String getKw() {
        return kw;
    }

    /**
     * Stores the argument as is. Because kw starts as "", getKw returns null only after
     * setKw(null).
     */
    public AllKjListParam setKw(String kw) {
        this.kw = kw;
        return this;
    }

    public int getRegionid() {
        return regionid;
    }

    public AllKjListParam setRegionid(int regionid) {
        this.regionid = regionid;
        return this;
    }

    public int getSqid() {
        return sqid;

    }

    public AllKjListParam setSqid(int sqid) {
        this.sqid = sqid;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public AllKjListParam setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getYixiang() {
        return yixiang;
    }

    public AllKjListParam setYixiang(int yixiang) {
        this.yixiang = yixiang;
        return this;
    }

    public int getArea() {
        return area;
    }

    public AllKjListParam setArea(int area) {
        this.area = area;
        return this;
    }

    /**
     * Primitive int, so an unset page reads 0.
     */
    public int getPage() {
        return page;
    }

    public AllKjListParam setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPagesize() {
        return pagesize;
    }

    /**
     * Stores the value unchanged: no default of 20 or cap of 100 is applied here, so
     * setPagesize(500) keeps 500.
     */
    public AllKjListParam setPagesize(int pagesize) {
        this.pagesize = pagesize;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public AllKjListParam setOrder(int order) {
        this.order = order;
        return this;
    }

    public int getBusiness() {
        return business;
    }

    /**
     * 0 is both the unset value and the code the field comment gives for the app source, so the
     * two cannot be told apart from this field.
     */
    public AllKjListParam setBusiness(int business) {
        this.business = business;
        return this;
    }

    public String getPoint_lng() {
        return point_lng;
    }

    /**
     * Takes the map centre as a string, unlike the float bound coordinates, so no numeric
     * conversion happens here.
     */
    public AllKjListParam setPoint_lng(String point_lng) {
        this.point_lng = point_lng;
        return this;
    }

    public String getPoint_lat() {
        return point_lat;
    }

    public AllKjListParam setPoint_lat(String point_lat) {
        this.point_lat = point_lat;
        return this;
    }
}
