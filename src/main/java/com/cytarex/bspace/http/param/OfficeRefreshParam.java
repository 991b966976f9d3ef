/*
 * Carries a kjid and an isCost flag, and compares instances by kjid and uid only.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**刷新状态
 * */
public class OfficeRefreshParam extends BaseParam{

	public int getKjid() {
		return kjid;
	}

	public void setKjid(int kjid) {
		this.kjid = kjid;
	}

	/**kjid*/
	private int kjid;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		OfficeRefreshParam that = (OfficeRefreshParam) o;

		if (kjid != that.kjid)
			return false;

		// isCost is not compared, so two refreshes of the same kjid by the same uid are equal
		// whether or not they cost.
		return getUid() == that.getUid();
	}

	public int getIsCost() {
		return isCost;
	}

	/**是否消耗小钱币*/
	public OfficeRefreshParam setIsCost(int isCost) {
		this.isCost = isCost;
		return this;
	}

	private int isCost;
}
