/*
 * Holds a single int id, wtid, with a getter and setter; it stays 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 改善用户库日程内容
 *
 */

public class ScheduleParam extends BaseParam {

	/**
	 * 想看id
	 */
	private int wtid;

	public int getWtid() {
		return wtid;
	}

	public void setWtid(int wtid) {
		this.wtid = wtid;
	}
}
