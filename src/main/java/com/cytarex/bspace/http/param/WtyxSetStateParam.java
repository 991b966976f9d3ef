/*
 * Sets a delegation intent's state through four strings: an id, the new state, an explanation and
 * a reason. Each setter returns this so calls chain, e.g. new
 * WtyxSetStateParam().setWtyxid(id).setState(s), and any field left unset stays null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 设置委托意向状态
 * 
 * 
 */
public class WtyxSetStateParam extends BaseParam {
	private String wtyxid;
	private String state;
	private String explain;
	private String reason;

	public String getWtyxid() {
		return wtyxid;
	}

	public WtyxSetStateParam setWtyxid(String wtyxid) {
		this.wtyxid = wtyxid;
		return this;
	}

	public String getReason() {
		return reason;
	}

	public WtyxSetStateParam setReason(String reason) {
		this.reason = reason;
		return this;
	}

	public String getExplain() {
		return explain;
	}

	public WtyxSetStateParam setExplain(String explain) {
		this.explain = explain;
		return this;
	}

	public String getState() {
		return state;
	}

	public WtyxSetStateParam setState(String state) {
		this.state = state;
		return this;
	}
}
