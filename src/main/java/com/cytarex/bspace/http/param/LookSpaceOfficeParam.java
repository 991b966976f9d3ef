/*
 * Gathers the many fields of one listing request in a single bean: ids such as xkid, projectid and
 * typeid, text fields such as title, area, price, linkman and mobile, and int flags such as
 * needauth, iskongzhi and tillkong. Every field has a plain getter and setter with no checks, so
 * the object holds exactly what the caller sets. Fields are declared next to or between accessors
 * rather than grouped, so find them by name, not by position. Int fields start at 0 and strings
 * start at null until they are set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 委托详情的参数
 * 
 */
public class LookSpaceOfficeParam extends BaseParam {

	/**
	 * The setter stores the value as given, with no check, and null stays null.
	 */
	public String getXkid() {
		return xkid;
	}

	public void setXkid(String xkid) {
		this.xkid = xkid;
	}

	/**
	 * xkid 还是wtid
	 */
	private String xkid;

	/**
	 * showbktel and showyztel are kept as strings with no validation, and each setter keeps
	 * exactly the text it receives.
	 */
	public String getShowbktel() {
		return showbktel;
	}

	public void setShowbktel(String showbktel) {
		this.showbktel = showbktel;
	}

	public String getShowyztel() {
		return showyztel;
	}

	public void setShowyztel(String showyztel) {
		this.showyztel = showyztel;
	}

	/**
	 * 此处返回电话的还是座机，就是该返回undefined的时候就返回undefined
	 */
	private String showbktel;
	private String showyztel;

	public String getGround() {
		return ground;
	}

	public void setGround(String ground) {
		this.ground = ground;
	}

	private String ground;

	/**
	 * commission is an int, while price and area are strings, so a caller converts to the right
	 * type before setting each one.
	 */
	public int getCommission() {
		return commission;
	}

	public void setCommission(int commission) {
		this.commission = commission;
	}

	/**
	 * 发布房源佣金傅
	 */
	private int commission;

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

	/**
	 * 压付方式
	 */
	private String ya;
	/**
	 * fu pairs with ya, but the two are set separately and nothing here keeps them consistent.
	 */
	private String fu;

	/**
	 * 包含费用
	 */
	private String inccosts;

	public String getInccosts() {
		return inccosts;
	}

	public void setInccosts(String inccosts) {
		this.inccosts = inccosts;
	}

	/**
	 * 空间平台
	 */
	private String kjpt;

	public String getKjpt() {
		return kjpt;
	}

	public void setKjpt(String kjpt) {
		this.kjpt = kjpt;
	}

	/**
	 * 物业类型
	 */
	private String property;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * //是否限价 0不限，1限价
	 */
	private String pricepass;

	/**
	 * pricepass holds its 0/1 flag as a string, while needauth holds its flag as an int, so pass
	 * the matching type to each setter.
	 */
	public String getPricepass() {
		return pricepass;
	}

	public void setPricepass(String pricepass) {
		this.pricepass = pricepass;
	}

	/**
	 * 是否认证 0 未认证，1认证
	 */
	private int needauth;

	/**
	 * needauth is 0 until it is set, which is the unauthenticated value.
	 */
	public int getNeedauth() {
		return needauth;
	}

	public void setNeedauth(int needauth) {
		this.needauth = needauth;
	}

	private String ifdraft;

	/**
	 * ifdraft is a string flag with no default, so it stays null unless it is set.
	 */
	public String getIfdraft() {
		return ifdraft;
	}

	public void setIfdraft(String ifdraft) {
		this.ifdraft = ifdraft;
	}

	/**
	 * typeid
	 */
	private int typeid;
	/**
	 * 项目名称
	 */
	private String projectid;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 意向表示
	 */
	private int yixiang;

	/**
	 * typeid is an int and projectid is a string even though both are ids, so match these types
	 * when copying from other params.
	 */
	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getYixiang() {
		return yixiang;
	}

	public void setYixiang(int yixiang) {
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

	/**
	 * iskongzhi is 0 until it is set, which is the first of the two states noted on the field.
	 */
	public int getIskongzhi() {
		return iskongzhi;
	}

	public void setIskongzhi(int iskongzhi) {
		this.iskongzhi = iskongzhi;
	}

	/**
	 * tillkong is 0 until it is set; 1 and 2 are the other states listed on the field.
	 */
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

	private String area;
	private String price;
	/**
	 * 是不是控制器状态 0.空的，1有房源
	 * */
	private int iskongzhi;
	/**
	 * 房源状态 0有房源，1未成交，2已成交
	 * */
	private int tillkong;
	/**
	 * 物业功能
	 */
	private String function;
	/**
	 * 联系人
	 */
	private String linkman;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * These three strings are declared on one line, and their accessors appear above.
	 */
	private String content, layer, blockname;
	/**
	 * 状态仅限软装的情况下
	 */
	private String dec_state;

	/**
	 * Nothing here enforces when dec_state must be set, so requests where it does not apply can
	 * leave it null.
	 */
	public String getDec_state() {
		return dec_state;
	}

	public void setDec_state(String dec_state) {
		this.dec_state = dec_state;
	}

	/**
	 * Unlike the source field in PyInfoParam, this one has no default and stays null until
	 * setSource is called.
	 */
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 请求来源 android
	 */

	private String source;

	/**
	 * price and priceunit are separate strings, so set both when the unit matters.
	 */
	private String priceunit;//价格单位
	private String roomnumber;

	public String getPriceunit() {
		return priceunit;
	}

	public void setPriceunit(String priceunit) {
		this.priceunit = priceunit;
	}

	public String getRoomnumber() {
		return roomnumber;
	}

	public void setRoomnumber(String roomnumber) {
		this.roomnumber = roomnumber;
	}

}
