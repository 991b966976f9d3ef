/*
 * Holds id, keyword and currentPage as strings, each setter returning this so a request can be
 * built in one chain. Because currentPage is a string, page 2 is passed as "2" and never parsed
 * here.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我的联系人Param
 */
public class EnterpriseContactsParam extends BaseParam {
    private String id;
    private String keyword;
    private String currentPage;

    public String getId() {
        return id;
    }

    public EnterpriseContactsParam setId(String id) {
        this.id = id;
        return this;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public EnterpriseContactsParam setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public EnterpriseContactsParam setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
