package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 搜索关键字Param
 *
 */

public class SearchKwParam extends BaseParam {
	/**
	 * 默认展示 1 展示 不传默认展示10条传0不展示
	 */
	public String showlist;

	/**
	 * Search text. The filter is set by type, using the codes listed below.
	 */
	public String keyword;

	/**
	 * 城市id
	 */
	public String cityid;
	/**
	 * 获取哪些数据 售 1 租 2 写字楼 3 酒店 5 委托意向 6 品秀项目
	 */
	public String type;

}
