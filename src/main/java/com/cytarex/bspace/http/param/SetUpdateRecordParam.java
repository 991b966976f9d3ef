/*
 * Records a progress update: an int clinch flag, a space id, a type name, maintenance text, a user
 * id and a deal date, each behind a plain getter and setter. Unset ints read 0, which is the value
 * the clinch note gives for a completed deal, so clinch should be set explicitly for any other
 * outcome.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 设置进度更新记录
 */

public class SetUpdateRecordParam extends BaseParam {
    /**
     * 0成交 1:，取消；跟进中以及正式委托都是selling
     */
    private int clinch;

    /**
     * 进度post kjid
     */
    private String kjid;

    /**
     * 意向始终为意向 委托为委托(alreadyRent)
     */
    private String typename;
    /**
     * 维护内容
     */
    private String checkCon;
    /**
     * 用户id
     */
    private int cid;

    /**
     * 成交时间
     */
    private String cjdate;

    public int getClinch() {
        return clinch;
    }

    public void setClinch(int clinch) {
        this.clinch = clinch;
    }

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getCheckCon() {
        return checkCon;
    }

    public void setCheckCon(String checkCon) {
        this.checkCon = checkCon;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCjdate() {
        return cjdate;
    }

    public void setCjdate(String cjdate) {
        this.cjdate = cjdate;
    }

    /**
     * Lists all six fields in declaration order and wraps string values in single quotes; a null
     * string prints as the text null, e.g. clinch=0, kjid='null'.
     */
    @Override
    public String toString() {
        return "SetUpdateRecordParam{" +
                "clinch=" + clinch +
                ", kjid='" + kjid + '\'' +
                ", typename='" + typename + '\'' +
                ", checkCon='" + checkCon + '\'' +
                ", cid=" + cid +
                ", cjdate='" + cjdate + '\'' +
                '}';
    }
}
