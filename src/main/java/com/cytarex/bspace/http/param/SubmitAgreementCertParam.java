/*
 * Five public string ids and an int page, set directly; page defaults to 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 提交/再次提交协议认证
 *
 */

public class SubmitAgreementCertParam extends BaseParam {
	public String fpid;
	public String kjid;
	public String wtyxid;
	public String signetuid;
	public String authuid;
	public int page;

}
