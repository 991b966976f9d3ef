/*
 * Pairs an int currentPage with an enterprise_id string, each through a plain getter and void
 * setter; currentPage starts at 0 until setCurrentPage runs.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我的企业--日志记录Param
 */
public class EnterpriseLogParam extends BaseParam {
    private int currentPage;//页数
    private String enterprise_id;//企业id

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }
}
