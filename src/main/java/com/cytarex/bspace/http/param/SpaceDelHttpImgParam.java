/*
 * Carries image ids as one comma-separated string, for example "12,15"; the field is public and
 * also has accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 当修改空间时，删除网络空间的图片参数
 * 
 * 
 */
public class SpaceDelHttpImgParam extends BaseParam {
	/**
	 * 用逗号分隔的要删除的ID
	 */
	public String picids;

	public String getPicids() {
		return picids;
	}

	public void setPicids(String picids) {
		this.picids = picids;
	}
}
