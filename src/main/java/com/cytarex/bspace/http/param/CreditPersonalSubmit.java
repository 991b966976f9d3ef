package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Describe:个人认证提交。（自认证）
 */
public class CreditPersonalSubmit extends BaseParam {
    /**
     * Usage scenario in thousands: 1000 registration, 2000 contract insurance, 3000 accepting
     * delegation, 4000 publishing listings, 5000 my certification.
     */
    public int usetype; //认证场景 1000：普通注册认证 2000：交易合同保险，3000：接受委托，4000：发布房源，5000：我的认证
    /**
     * Stamp id of the certification time.
     */
    public String stamp_id;//认证时间 戳id
}
