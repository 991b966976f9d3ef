/*
 * Gathers search filters and paging for a listing query: int filters such as regionid, sqid, area,
 * price and typeid, page and pagesize, plus a wtyxid string. Several fields are public and also
 * have accessors, so code may read them either way. Ints start at 0, source starts as "android",
 * and the four range strings start as "-1".
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * <p>
 * 查寻框里面的提交数据
 */

public class PyInfoParam extends BaseParam {
	/**
	 * 显示
	 * */
	private int showv;

	/**
	 * Both start at 0 until they are set.
	 */
	private int page, pagesize;

	private int order;
	/**
	 * 意向
	 * */
	public int yixiang;
	/**
	 * 面积
	 * */
	private int area;
	/**
	 * 价格
	 * */
	private int price;
	/**
	 * 行政区 id
	 * */
	private int regionid;
	/**
	 * wtyxid is public and also has a chaining setter, the only setter in this class that returns
	 * this.
	 */
	public String wtyxid;

	public String getWtyxid() {
		return wtyxid;
	}

	public PyInfoParam setWtyxid(String wtyxid) {
		this.wtyxid = wtyxid;
		return this;
	}

	/**
	 * 商圈
	 * */
	private int sqid;

	public int getShowv() {
		return showv;
	}

	public void setShowv(int showv) {
		this.showv = showv;
	}

	public int getRegionid() {
		return regionid;
	}

	public void setRegionid(int regionid) {
		this.regionid = regionid;
	}

	public int getSqid() {
		return sqid;
	}

	public void setSqid(int sqid) {
		this.sqid = sqid;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getYixiang() {
		return yixiang;
	}

	public void setYixiang(int yixiang) {
		this.yixiang = yixiang;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * 事业部
	 */
	private int business;

	public int getBusiness() {
		return business;
	}

	public void setBusiness(int business) {
		this.business = business;
	}

	/**
	 * 委员会id
	 */
	public int wyid;

	public int getWyid() {
		return wyid;
	}

	public void setWyid(int wyid) {
		this.wyid = wyid;
	}

	public int typeid;

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int shownum;

	public int getShownum() {
		return shownum;
	}

	public void setShownum(int shownum) {
		this.shownum = shownum;
	}

	/**
	 * 请求来源
	 */
	public String source = "android";

	/**
	 * Returns "android" unless setSource has replaced it, including with null.
	 */
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 是否带装修(租用型)
	 */
	public int havezx;

	public int getHavezx() {
		return havezx;
	}

	public void setHavezx(int havezx) {
		this.havezx = havezx;
	}

	/**
	 * These min and max bounds are strings that start at "-1" and are separate from the int area
	 * and price fields, so setting one pair leaves the other unchanged.
	 */
	public String price_min = "-1";
	public String price_max = "-1";
	public String area_min = "-1";
	public String area_max = "-1";

}
