/*
 * Holds one int id, yxid, with plain accessors; it defaults to 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 再次发送委托给他人
 */

public class SendTenderUserParam extends BaseParam {
	private int yxid;// ID。

	public int getYxid() {
		return yxid;
	}

	public void setYxid(int yxid) {
		this.yxid = yxid;
	}
}
