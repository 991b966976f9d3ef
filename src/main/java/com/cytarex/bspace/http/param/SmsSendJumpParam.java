/*
 * Holds one string SMS id; setId returns this so it can be chained after construction.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 短信发送之后跳转，成功没成功都可以调用,后台进行记录次数,
 * 
 * 
 */
public class SmsSendJumpParam extends BaseParam {
	private String id;// 短信ID

	public String getId() {
		return id;
	}

	public SmsSendJumpParam setId(String id) {
		this.id = id;
		return this;
	}
}
