/*
 * Carries a bidding request's space id, start and end dates and amount, all as strings, so nothing
 * here parses or range-checks them. Each setter returns this, letting calls chain as in new
 * SaveSpaceBiddingParam().setSpaceId(id).setPrice(p).
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 保存添加报价
 * 
 */
public class SaveSpaceBiddingParam extends BaseParam {
	private String spaceId;// 空间ID
	/**
	 * Dates are plain strings stored exactly as the caller passes them.
	 */
	private String sDate;// 报价起始时间
	private String eDate;// 报价终止时间
	private String price;// 报价金额

	public String getSpaceId() {
		return spaceId;
	}

	public SaveSpaceBiddingParam setSpaceId(String spaceId) {
		this.spaceId = spaceId;
		return this;
	}

	public String getsDate() {
		return sDate;
	}

	public SaveSpaceBiddingParam setsDate(String sDate) {
		this.sDate = sDate;
		return this;
	}

	public String geteDate() {
		return eDate;
	}

	public SaveSpaceBiddingParam seteDate(String eDate) {
		this.eDate = eDate;
		return this;
	}

	public String getPrice() {
		return price;
	}

	public SaveSpaceBiddingParam setPrice(String price) {
		this.price = price;
		return this;
	}

}
