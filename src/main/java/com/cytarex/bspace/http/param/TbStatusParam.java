/*
 * Holds an int tid and compares instances by it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 委托意向状态
 *
 */

public class TbStatusParam extends BaseParam {
	private int tid;// 委托意向的id。

	/**
	 * @param tid
	 *            the tid to set
	 */
	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTid() {
		return tid;
	}

	/**
	 * Equal only for the same exact class with the same tid, so a subclass instance never equals a
	 * plain TbStatusParam.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return tid == ((TbStatusParam) obj).tid;
	}
}
