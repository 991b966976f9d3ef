/*
 * Holds two ints, bsid and isruwei, both 0 by default, and compares instances by both.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 委托意向状态
 */

public class TenderSatusParam extends BaseParam {
	private int bsid;// 委托意向的id。
	private int isruwei;// 0默认；1、入围投标；

	public int getBsid() {
		return bsid;
	}

	public void setBsid(int bsid) {
		this.bsid = bsid;
	}

	public int getIsruwei() {
		return isruwei;
	}

	public void setIsruwei(int isruwei) {
		this.isruwei = isruwei;
	}

	/**
	 * Uses instanceof rather than a class check, so a subclass instance with bsid 5 and isruwei 1
	 * equals a TenderSatusParam with the same pair.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean is = false;
		if (obj != null) {
			if (this == obj) {
				is = true;
			} else if (obj instanceof TenderSatusParam) {
				TenderSatusParam sap = (TenderSatusParam) obj;
				if (bsid == sap.bsid && isruwei == sap.isruwei) {
					is = true;
				}
			}
		}
		return is;
	}
}
