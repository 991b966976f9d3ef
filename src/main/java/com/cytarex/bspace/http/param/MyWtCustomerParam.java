/*
 * Holds a page number and a keyword; setPage returns this for chaining, but setKw returns nothing,
 * so set kw in a separate statement.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * <p>
 * 我的委托 --》委托客户请求的参数
 */
public class MyWtCustomerParam extends BaseParam {
	/**
	 * 页码
	 */
	private int page;
	/**
	 * 关键字
	 */
	private String kw;

	public int getPage() {
		return page;
	}

	public MyWtCustomerParam setPage(int page) {
		this.page = page;
		return this;
	}

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}

}
