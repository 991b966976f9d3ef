package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 品秀页 请求参数
 *
 */

public class VipProjectParam extends BaseParam {
	/**
	 * 页数
	 */
	public int page;
	/**
	 * 每页条数
	 */
	public int pagesize;
	/**
	 * 纬度
	 */
	public String myself_lat;
	/**
	 * 经度
	 */
	public String myself_lng;
	/**
	 * 关键字 非必填
	 */
	public String kw;
	/**
	 * 筛选条件 -1默认 1优质商铺 2综合体；
	 */
	public int typeid;
}
