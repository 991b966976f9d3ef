/*
 * Four public fields set directly; unset ints stay 0 and strings null.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 搜索协议认证
 *
 */

public class SearchAgreementCertParam extends BaseParam {
	public String kw;
	public int brtype;
	public String searchkey;
	public int page;

}
