/*
 * Carries two int fields, showbroker and tid, on top of BaseParam, and compares instances by those
 * two values only.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class IntentDetailParam extends BaseParam {
	private int showbroker, tid;

	public int getShowbroker() {
		return showbroker;
	}

	public void setShowbroker(int showbroker) {
		this.showbroker = showbroker;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		IntentDetailParam that = (IntentDetailParam) o;
		return showbroker == that.showbroker && tid == that.tid;
	}

	/**
	 * The hash mixes both fields, so equal objects give equal hashes; for example, showbroker 1
	 * and tid 5 give 31*1+5 = 36.
	 */
	@Override
	public int hashCode() {
		return 31 * showbroker + tid;
	}
}
