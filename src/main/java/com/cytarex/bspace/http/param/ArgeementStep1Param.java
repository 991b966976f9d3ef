/*
 * Holds the fields for the first agreement step: payer and payee types, intention money amount,
 * agreement number and operation type. Setters return this for chaining.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ArgeementStep1Param  extends BaseParam{
    /**
     * 付款人类型 0：个人；1：企业
     */
    private  String payuid;
    /**
     * 收款人类型 0：个人；1：企业
     */
    private  String recuid;
    /**
     * 意向金金额
     */
    private  String yjamount;
    /**
     * 租赁编号
     */
   private  int agreement_id;
    /**
     * 操作类型 1 合同新增，2 合同编辑， 3 合同暂存
     */
    private int optype;

    public String getPayuid() {
        return payuid;
    }

    public ArgeementStep1Param setPayuid(String payuid) {
        this.payuid = payuid;
        return this;
    }

    public String getRecuid() {
        return recuid;
    }

    public ArgeementStep1Param setRecuid(String recuid) {
        this.recuid = recuid;
        return this;
    }

    public String getYjamount() {
        return yjamount;
    }

    public ArgeementStep1Param setYjamount(String yjamount) {
        this.yjamount = yjamount;
        return this;
    }

    public int getOptype() {
        return optype;
    }

    /**
     * Stores the code unchecked. An unset optype reads 0, which is none of the codes 1, 2 or 3
     * listed for it.
     */
    public ArgeementStep1Param setOptype(int optype) {
        this.optype = optype;
        return this;
    }

    /**
     * Stored as an int here, while the later agreement steps use a string. An unset value reads 0,
     * not null.
     */
    public int getAgreement_id() {
        return agreement_id;
    }

    public ArgeementStep1Param setAgreement_id(int agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }
}
