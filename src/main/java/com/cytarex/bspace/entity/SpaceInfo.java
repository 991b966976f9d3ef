/*
 * Mutable bean for one saved listing draft, with one field per column, filled and read through
 * plain getters and setters that neither check nor convert values. Every field except id, layer
 * and iskongzhi is a String, so numeric-looking values such as area or price are kept as the text
 * given and any parsing is left to callers.
 */
package com.cytarex.bspace.entity;

/**
 * 草稿空间 (a listing draft): one row of the SpaceInfo table, one field per column (BaseDao maps them by name; id is _id).
 */
public class SpaceInfo {
    /**
     * A primitive long, so a draft built with the empty constructor reads id 0 until setId is
     * called, and it can never be null the way the String fields can.
     */
    private long id;
    /**
     * A String distinct from the long id; nothing here ties the two together, so setting one never
     * changes the other.
     */
    private String temp_kjid;
    private String uid;
    private String type_id;
    /**
     * space_title, project_name and project_id are independent: setting project_id does not fill
     * project_name, and setting project_name does not fill project_id.
     */
    private String space_title;
    private String project_name;
    private String project_id;
    private String block_name;
    /**
     * One of the three primitive fields: an int starts at 0 and cannot be null, so a draft whose
     * layer was never set cannot be told apart from one set to 0. layers below is a separate
     * String field.
     */
    private int layer;
    private String source;
    private String yixiang;
    /**
     * area and price are Strings, so a value like 120.5 is stored exactly as the text supplied,
     * with no rounding, range check or unit. price_unit is held separately, and nothing here
     * combines them.
     */
    private String area;
    private String price;
    private String price_unit;
    private String dec_state;
    private String function;
    /**
     * An int like layer, so it defaults to 0 when unset, while tillkong next to it is a String and
     * defaults to null.
     */
    private int iskongzhi;
    private String tillkong;
    private String city_name;
    private String dis_name;
    /**
     * lat and lng are Strings, so a coordinate such as 31.23 keeps whatever precision and format
     * the caller wrote, and nothing here checks that both are set together.
     */
    private String lat;
    private String lng;
    private String kj_address;
    /**
     * place1 to place3 are three independent fields; nothing enforces an order or requires a later
     * one to be set only when an earlier one is.
     */
    private String place1;
    private String place2;
    private String place3;
    private String business_name;
    private String cf_structure;
    private String iscqz;
    /**
     * Flags such as iscqz and is_electricity are Strings rather than booleans, so their allowed
     * values are decided by callers and not checked here.
     */
    private String is_electricity;
    private String most_powerful;
    private String layers;
    private String layer_height;
    private String tudi_status;
    private String tdxz;
    private String business;
    private String istdz;
    private String lsjy;
    private String lsjy_name;
    /**
     * true_price is a separate String from price, and setting one leaves the other untouched.
     */
    private String true_price;
    private String spts;
    private String assignment_fee;
    private String zrtj;
    /**
     * linkman and linkman_mobile are stored as given, with no format check on the number.
     */
    private String linkman;
    private String linkman_mobile;
    private String content;
    /**
     * update_time is a String, so its format is whatever the caller writes, and the class does not
     * set it when other fields change.
     */
    private String update_time;
    private String room_number;
    private String apply_certification;
    /**
     * contain_fee, like the other fee and commission fields, is free text, and no sum or
     * comparison between these amounts is computed here.
     */
    private String contain_fee;
    private String ground;
    private String kjpt;
    /**
     * ya and fu are two separate String fields with no link between them in this class.
     */
    private String ya;
    private String fu;
    private String commission_price;
    private String commission;
    /**
     * show_agent_num and show_yz_num are Strings, so a count like 3 is kept as the text "3".
     */
    private String show_agent_num;
    private String show_yz_num;
    private String floor;
    private String xkid;
    private String newstate;
    /**
     * videopath, videoid and videoimgurl are independent Strings; nothing checks that they
     * describe the same item or that all three are set.
     */
    private String videopath;
    private String videoid;
    private String videoimgurl;
    private String property;

    /**
     * Leaves every field at its default, null for the Strings and 0 for id, layer and iskongzhi,
     * so a draft is built empty and then filled through setters.
     */
    public SpaceInfo() {
    }

    /**
     * Getters return the stored value directly and setters overwrite it without any check, so a
     * null passed to a String setter is kept as null.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTemp_kjid() {
        return temp_kjid;
    }

    public void setTemp_kjid(String temp_kjid) {
        this.temp_kjid = temp_kjid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getSpace_title() {
        return space_title;
    }

    public void setSpace_title(String space_title) {
        this.space_title = space_title;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public int getLayer() {
        return layer;
    }

    /**
     * Takes an int, so a caller holding the value as text must parse it first; a non-numeric
     * string can never reach this field.
     */
    public void setLayer(int layer) {
        this.layer = layer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getYixiang() {
        return yixiang;
    }

    public void setYixiang(String yixiang) {
        this.yixiang = yixiang;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getDec_state() {
        return dec_state;
    }

    public void setDec_state(String dec_state) {
        this.dec_state = dec_state;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public int getIskongzhi() {
        return iskongzhi;
    }

    /**
     * Any int, including a negative one, is stored unchanged, and no set of allowed values is
     * enforced here.
     */
    public void setIskongzhi(int iskongzhi) {
        this.iskongzhi = iskongzhi;
    }

    public String getTillkong() {
        return tillkong;
    }

    public void setTillkong(String tillkong) {
        this.tillkong = tillkong;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDis_name() {
        return dis_name;
    }

    public void setDis_name(String dis_name) {
        this.dis_name = dis_name;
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

    public String getKj_address() {
        return kj_address;
    }

    public void setKj_address(String kj_address) {
        this.kj_address = kj_address;
    }

    public String getPlace1() {
        return place1;
    }

    public void setPlace1(String place1) {
        this.place1 = place1;
    }

    public String getPlace2() {
        return place2;
    }

    public void setPlace2(String place2) {
        this.place2 = place2;
    }

    public String getPlace3() {
        return place3;
    }

    public void setPlace3(String place3) {
        this.place3 = place3;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getCf_structure() {
        return cf_structure;
    }

    public void setCf_structure(String cf_structure) {
        this.cf_structure = cf_structure;
    }

    public String getIscqz() {
        return iscqz;
    }

    public void setIscqz(String iscqz) {
        this.iscqz = iscqz;
    }

    public String getIs_electricity() {
        return is_electricity;
    }

    public void setIs_electricity(String is_electricity) {
        this.is_electricity = is_electricity;
    }

    public String getMost_powerful() {
        return most_powerful;
    }

    public void setMost_powerful(String most_powerful) {
        this.most_powerful = most_powerful;
    }

    public String getLayers() {
        return layers;
    }

    public void setLayers(String layers) {
        this.layers = layers;
    }

    public String getLayer_height() {
        return layer_height;
    }

    public void setLayer_height(String layer_height) {
        this.layer_height = layer_height;
    }

    public String getTudi_status() {
        return tudi_status;
    }

    public void setTudi_status(String tudi_status) {
        this.tudi_status = tudi_status;
    }

    public String getTdxz() {
        return tdxz;
    }

    public void setTdxz(String tdxz) {
        this.tdxz = tdxz;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getIstdz() {
        return istdz;
    }

    public void setIstdz(String istdz) {
        this.istdz = istdz;
    }

    public String getLsjy() {
        return lsjy;
    }

    public void setLsjy(String lsjy) {
        this.lsjy = lsjy;
    }

    public String getLsjy_name() {
        return lsjy_name;
    }

    public void setLsjy_name(String lsjy_name) {
        this.lsjy_name = lsjy_name;
    }

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getSpts() {
        return spts;
    }

    public void setSpts(String spts) {
        this.spts = spts;
    }

    public String getAssignment_fee() {
        return assignment_fee;
    }

    public void setAssignment_fee(String assignment_fee) {
        this.assignment_fee = assignment_fee;
    }

    public String getZrtj() {
        return zrtj;
    }

    public void setZrtj(String zrtj) {
        this.zrtj = zrtj;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkman_mobile() {
        return linkman_mobile;
    }

    public void setLinkman_mobile(String linkman_mobile) {
        this.linkman_mobile = linkman_mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getApply_certification() {
        return apply_certification;
    }

    public void setApply_certification(String apply_certification) {
        this.apply_certification = apply_certification;
    }

    public String getContain_fee() {
        return contain_fee;
    }

    public void setContain_fee(String contain_fee) {
        this.contain_fee = contain_fee;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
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

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getShow_agent_num() {
        return show_agent_num;
    }

    public void setShow_agent_num(String show_agent_num) {
        this.show_agent_num = show_agent_num;
    }

    public String getShow_yz_num() {
        return show_yz_num;
    }

    public void setShow_yz_num(String show_yz_num) {
        this.show_yz_num = show_yz_num;
    }

    /**
     * floor is a String distinct from both the int layer and the String layers, and each setter
     * touches only its own field.
     */
    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getXkid() {
        return xkid;
    }

    public void setXkid(String xkid) {
        this.xkid = xkid;
    }

    public String getNewstate() {
        return newstate;
    }

    public void setNewstate(String newstate) {
        this.newstate = newstate;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoimgurl() {
        return videoimgurl;
    }

    public void setVideoimgurl(String videoimgurl) {
        this.videoimgurl = videoimgurl;
    }

    public String getProperty() {
        return property;
    }

    /**
     * Like the other setters it only assigns its field, and no derived value elsewhere in the
     * class is updated.
     */
    public void setProperty(String property) {
        this.property = property;
    }
}
