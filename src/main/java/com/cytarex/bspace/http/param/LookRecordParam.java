/*
 * Holds a page number and a wtyxid string through plain getters and setters; page is 0 until it is
 * set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class LookRecordParam extends BaseParam {
	private int page;
	private String wtyxid;

	public String getWtyxid() {
		return wtyxid;
	}

	public void setWtyxid(String wtyxid) {
		this.wtyxid = wtyxid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
