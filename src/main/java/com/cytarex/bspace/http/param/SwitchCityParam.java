/*
 * Carries the target city id as a string; setCityid returns this so it can be chained.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 切换城市
 *
 */
public class SwitchCityParam extends BaseParam {
	private String cityid;// 城市id

	public String getCityid() {
		return cityid;
	}

	public SwitchCityParam setCityid(String cityid) {
		this.cityid = cityid;
		return this;
	}
}
