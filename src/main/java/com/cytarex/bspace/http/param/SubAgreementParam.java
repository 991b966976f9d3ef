/*
 * Holds one string subid, whose comment lists the kinds of record it can name; setSubid returns
 * this for chaining.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 下载协议
 */
public class SubAgreementParam extends BaseParam {
	private String subid;// 意向金/选标金/定金/房源预约/定制任务定金/定制委托定金/空间收藏坐席数/不越居竞标申请 id

	public String getSubid() {
		return subid;
	}

	public SubAgreementParam setSubid(String subid) {
		this.subid = subid;
		return this;
	}
}
