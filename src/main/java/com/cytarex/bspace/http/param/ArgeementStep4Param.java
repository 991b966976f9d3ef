/*
 * Collects the final agreement step: amount, lease start and end, lease term, operation type,
 * payer and payee types, address, intention money and space ID. It repeats the payer, payee,
 * intention money and operation fields of step one but keeps them all as strings, so an optype
 * here is "1" rather than 1. Dates and amounts stay unparsed strings. Every setter returns this.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ArgeementStep4Param  extends BaseParam{
    /**
     * 租赁编号
     */
    private  String agreement_id;
    /**
     * 租赁金额
     */
    private  String amount;
    /**
     * 起租日
     */
    private  String start_time;
    /**
     * 截租日
     */
    private  String end_time;
    /**
     * 租期
     */
    private  String leases;
    /**
     * 操作类型 1 合同新增，2 合同编辑， 3 合同暂存
     */
    private  String optype;
    /**
     * 付款人类型 0：个人；1：企业
     */
    private  String payuid;
    /**
     * 收款人类型 0：个人；1：企业
     */
    private  String recuid;
    /**
     * 空间地址
     */
    private  String address;
    /**
     * 意向金金额
     */
    private  String yjamount;
    /**
     * 空间ID
     */
    private  String kjid;

    public String getAgreement_id() {
        return agreement_id;
    }

    public ArgeementStep4Param setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public ArgeementStep4Param setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Start, end and term are stored independently, and nothing here checks that end_time follows
     * start_time or that leases matches the span between them.
     */
    public ArgeementStep4Param setStart_time(String start_time) {
        this.start_time = start_time;
        return this;
    }

    public String getEnd_time() {
        return end_time;
    }

    public ArgeementStep4Param setEnd_time(String end_time) {
        this.end_time = end_time;
        return this;
    }

    public String getLeases() {
        return leases;
    }

    public ArgeementStep4Param setLeases(String leases) {
        this.leases = leases;
        return this;
    }

    public String getOptype() {
        return optype;
    }

    /**
     * Takes the code as a string, so an unset value reads null rather than 0. Per the field
     * comment, "3" means the agreement is only saved temporarily.
     */
    public ArgeementStep4Param setOptype(String optype) {
        this.optype = optype;
        return this;
    }

    public String getPayuid() {
        return payuid;
    }

    public ArgeementStep4Param setPayuid(String payuid) {
        this.payuid = payuid;
        return this;
    }

    public String getRecuid() {
        return recuid;
    }

    public ArgeementStep4Param setRecuid(String recuid) {
        this.recuid = recuid;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ArgeementStep4Param setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getYjamount() {
        return yjamount;
    }

    /**
     * Kept separate from amount: one holds the intention money, the other the lease amount, and
     * neither is converted to a number here.
     */
    public ArgeementStep4Param setYjamount(String yjamount) {
        this.yjamount = yjamount;
        return this;
    }

    public String getKjid() {
        return kjid;
    }

    public ArgeementStep4Param setKjid(String kjid) {
        this.kjid = kjid;
        return this;
    }
}
