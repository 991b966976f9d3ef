package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 分页请求参数
 *
 */

public class SpaceBeanParam extends BaseParam {
	/**
	 * 多少页
	 */
	public int page;
	/**
	 * 一页个数
	 */
	public int pagesize;
}
