/*
 * Collects a mobile number, an action string and a mobileuid for an SMS request; each setter
 * returns this so all three can be set in one chained expression. All three start null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 发送短信
 * 
 * 
 */
public class SendSMSParam extends BaseParam {
	/**
	 * 修改绑定
	 */
	private String mobileuid;

	public String getMobileuid() {
		return mobileuid;
	}

	public SendSMSParam setMobileuid(String mobileuid) {
		this.mobileuid = mobileuid;
		return this;
	}

	/**
	 * 注册，重置，绑定
	 */
	private String act;

	public String getAct() {
		return act;
	}

	public SendSMSParam setAct(String act) {
		this.act = act;
		return this;
	}

	/**
	 * 手机号
	 */
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public SendSMSParam setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}
}
