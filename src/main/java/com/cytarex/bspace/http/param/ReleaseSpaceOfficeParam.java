/*
 * Collects every value needed to publish an office-space listing: listing and project ids, media
 * ids, contact phones, commission terms, fees, payment terms, area and price, availability,
 * decoration state and source. It is a getter/setter bean with no logic, no checks and no defaults
 * beyond Java's own: null Strings and 0 ints and floats. Amounts use mixed types: commission_price
 * is a String, while commission, area and price are floats.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 发布空间参数
 *
 */
public class ReleaseSpaceOfficeParam extends BaseParam {
    private String videoid;//视频ID
    private String xkid; //实勘id
    private String showbktel; //实勘电话
    private String showyztel; //业主电话
    /**
     * Read and written through getCommission_price and setCommission_price, whose names give the
     * bean property commission_price, matching the field.
     */
    private String commission_price;//委托佣金
    private String pricepass; //密码承揽权限
    /**
     * commission is a ratio in months (one decimal place), while commission_price is a separate
     * String amount. The two are not tied together in this class.
     */
    private float commission; //佣金比例
    private String inccosts; //物业费用
    private String kjpt; //空间平台
    /**
     * fu and ya are separate Strings, each set on its own; nothing here combines them.
     */
    private String fu; //附
    private String ya; //压
    private String property; //产权
    private String ground; //一楼还是上楼
    /**
     * An int flag that defaults to 0; the setter accepts any value.
     */
    private int needauth; //是否需要认证
    private String roomnumber;
    private int zlkjid;
    /**
     * Area and price are floats, so a value such as 0.1 is held as the nearest float rather than
     * exactly.
     */
    private float area; //面积
    /**
     * The price's unit is carried separately in priceunit, which defaults to 0 if never set.
     */
    private float price;
    private int iskongzhi;
    /**
     * The setter does not check the 1–7 range, so 0 (the default) or 8 is stored as is.
     */
    private int tillkong;  //1-7 ,周一到周日
    private String function; //功能
    private String linkman; //发布人
    private String mobile; //发布人电话
    private String content; //备注
    /**
     * kjid and zlkjid are distinct int ids, both 0 until set.
     */
    private int kjid;
    private int typeid;//物业id
    private int projectid;//房源id
    private String title;
    private int ifcopy;
    private int yixiang;
    private String blockname;
    private String layer;
    /**
     * The setter accepts any int, so the default 0 matches none of the three listed states.
     */
    private int dec_state;   //毛坯-3 精装-2 简装-1
    private String source;//房源来源
    private int priceunit; //价格单位


    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getXkid() {
        return xkid;
    }

    public void setXkid(String xkid) {
        this.xkid = xkid;
    }

    public String getShowbktel() {
        return showbktel;
    }

    /**
     * showbktel and showyztel are two separate phone Strings, and neither is format-checked.
     */
    public void setShowbktel(String showbktel) {
        this.showbktel = showbktel;
    }

    public String getShowyztel() {
        return showyztel;
    }

    public void setShowyztel(String showyztel) {
        this.showyztel = showyztel;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getPricepass() {
        return pricepass;
    }

    public void setPricepass(String pricepass) {
        this.pricepass = pricepass;
    }

    public float getCommission() {
        return commission;
    }

    /**
     * Stores the float as given; nothing here rounds it to the one decimal place noted on the
     * field.
     */
    public void setCommission(float commission) {
        this.commission = commission;
    }

    public String getInccosts() {
        return inccosts;
    }

    public void setInccosts(String inccosts) {
        this.inccosts = inccosts;
    }

    public String getKjpt() {
        return kjpt;
    }

    public void setKjpt(String kjpt) {
        this.kjpt = kjpt;
    }

    public String getYa() {
        return ya;
    }

    public void setYa(String ya) {
        this.ya = ya;
    }

    public String getFu() {
        return fu;
    }

    public void setFu(String fu) {
        this.fu = fu;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public int getNeedauth() {
        return needauth;
    }

    public void setNeedauth(int needauth) {
        this.needauth = needauth;
    }

    /**
     * getRoomnumber, getZlkjid and setRoomnumber are interleaved here; the order of accessors has
     * no effect on behaviour.
     */
    public String getRoomnumber() {
        return roomnumber;
    }

    public int getZlkjid() {
        return zlkjid;
    }

    public void setZlkjid(int zlkjid) {
        this.zlkjid = zlkjid;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public int getIfcopy() {
        return ifcopy;
    }

    /**
     * ifcopy and yixiang are int flags that stay 0 unless set.
     */
    public void setIfcopy(int ifcopy) {
        this.ifcopy = ifcopy;
    }

    public int getTypeid() {
        return typeid;
    }

    /**
     * typeid and projectid are plain ints, and no link between them is checked.
     */
    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getKjid() {
        return kjid;
    }

    public void setKjid(int kjid) {
        this.kjid = kjid;
    }

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getIskongzhi() {
        return iskongzhi;
    }

    public void setIskongzhi(int iskongzhi) {
        this.iskongzhi = iskongzhi;
    }

    public int getTillkong() {
        return tillkong;
    }

    public void setTillkong(int tillkong) {
        this.tillkong = tillkong;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    /**
     * The remark text is stored as given and is null until set.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    /**
     * The underscore is kept in the accessor name so that the bean property is dec_state, matching
     * the field.
     */
    public int getDec_state() {
        return dec_state;
    }

    public void setDec_state(int dec_state) {
        this.dec_state = dec_state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(int priceunit) {
        this.priceunit = priceunit;
    }
}
