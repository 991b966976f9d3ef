/*
 * Three public string fields, agreement id, type and stamp id, set directly.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 签约协议(第二步)
 *	锁定账户
 */

public class SignContractSubmitParam extends BaseParam {
		public String agreement_id;
		public String type;
		public String stampid;
}
