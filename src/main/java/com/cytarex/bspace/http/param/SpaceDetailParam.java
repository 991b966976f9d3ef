/*
 * Identifies one space by int kjid, with source preset to "android" so callers need not set it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class SpaceDetailParam extends BaseParam {
	private int kjid;// 空间ID
	private String source = "android";// 终端来源 android

	public int getKjid() {
		return kjid;
	}

	public void setKjid(int kjid) {
		this.kjid = kjid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Equality depends only on kjid and the exact class; two instances with kjid 7 are equal even
	 * if their source strings differ.
	 */
	@Override
	public boolean equals(Object o) {
		boolean eq = true;
		if (this == o) {
			eq = true;
		} else if (o == null) {
			eq = false;
		} else if (getClass() != o.getClass()) {
			eq = false;
		} else {
			SpaceDetailParam other = (SpaceDetailParam) o;
			if (kjid != other.kjid) {
				eq = false;
				return eq;
			}
		}
		return eq;
	}
}
