/*
 * Holds a submit request's kjid, bid, cityids, typeid, projectid and its own public uid, with
 * getters and setters for all fields except uid. Equality compares bid, kjid, typeid and uid only.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * <p>
 * 提交委托里面的参数
 */

public class OrderSubmitParam extends BaseParam {
	/**
	 * 房源的id
	 */
	public String kjid;
	/**
	 * 委托的id
	 */
	public int bid;
	/**
	 * 区域id
	 */
	private String cityids;
	/**
	 * 代理传3，抢单传2
	 * 经济代理传1
	 */
	public int typeid;

	public String getCityids() {
		return cityids;
	}

	public void setCityids(String cityids) {
		this.cityids = cityids;
	}

	/**
	 * This uid belongs to this class, and equals reads it directly rather than through BaseParam.
	 */
	public int uid ;

	public String getKjid() {
		return kjid;
	}

	public void setKjid(String kjid) {
		this.kjid = kjid;
	}

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getProjectid() {
		return projectid;
	}

	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}

	/**
	 * 项目id
	 */
	private int projectid;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		OrderSubmitParam that = (OrderSubmitParam) o;

		if (bid != that.bid)
			return false;
		// A null-safe string compare: two null kjid values match, but a null value against a set
		// one does not.
		if (kjid != null ? !kjid.equals(that.kjid) : that.kjid != null)
			return false;
		return typeid == that.typeid && uid == that.uid;
	}
}
