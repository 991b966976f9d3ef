/*
 * Holds contact-list filters, three strings (bkid, epid, kw) and two ints (audit, page). Each has
 * a getter and a void setter that stores the value unchanged.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Describe:客户 --- 联系人列表
 */
public class ContactsListParam extends BaseParam {
    private String bkid;//用户id
    private String epid;//企业id
    private String kw;//搜索字段
    /**
     * Stays 0 when setAudit is never called, so an unset filter and an explicit 0 cannot be told
     * apart in this object.
     */
    private int audit;//审核状态
    private int page;

    public String getBkid() {
        return bkid;
    }

    /**
     * 用户id
     */
    public void setBkid(String bkid) {
        this.bkid = bkid;
    }

    public String getEpid() {
        return epid;
    }

    /**
     * 企业id
     */
    public void setEpid(String epid) {
        this.epid = epid;
    }

    public String getKw() {
        return kw;
    }

    /**
     * 搜索字段
     */
    public void setKw(String kw) {
        this.kw = kw;
    }

    public int getAudit() {
        return audit;
    }

    /**
     * 审核状态
     */
    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getPage() {
        return page;
    }

    /**
     * 页数
     */
    public void setPage(int page) {
        this.page = page;
    }
}
