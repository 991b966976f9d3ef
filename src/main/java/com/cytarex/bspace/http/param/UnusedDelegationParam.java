/*
 * Carries a delegation id, an invoice title and an int invoice type, each with a plain getter and
 * setter.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 未使用的委托数列
 */

public class UnusedDelegationParam extends BaseParam {
	private String wtyxid;// 委托表主键id
	private String invcontent;// 发票抬头
	/**
	 * Left unset it reads 0, which matches the documented company default.
	 */
	private int invtype;/// 0：企业，1：个人，默认为0

	public int getInvtype() {
		return invtype;
	}

	public void setInvtype(int invtype) {
		this.invtype = invtype;
	}

	public String getWtyxid() {
		return wtyxid;
	}

	public void setWtyxid(String wtyxid) {
		this.wtyxid = wtyxid;
	}

	public String getInvcontent() {
		return invcontent;
	}

	public void setInvcontent(String invcontent) {
		this.invcontent = invcontent;
	}

}
