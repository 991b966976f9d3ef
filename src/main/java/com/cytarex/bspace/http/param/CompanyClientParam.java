/*
 * Query for company clients with a name keyword, a broker id and two paging fields, current as a
 * String and page as an int.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 企业客户列表请求参数
 */
public class CompanyClientParam extends BaseParam {
    private String current; // 当前页
    private String enter_name; // 企业名称关键字
    private int page;
    private String bkid; // 经纪人id

    public String getCurrent() {
        return current;
    }

    /**
     * setCurrent and setEnter_name return this so they can be chained, as in new
     * CompanyClientParam().setCurrent("1").setEnter_name(name). setPage and setBkid return void
     * and need separate calls.
     */
    public CompanyClientParam setCurrent(String current) {
        this.current = current;
        return this;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public CompanyClientParam setEnter_name(String enter_name) {
        this.enter_name = enter_name;
        return this;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getBkid() {
        return bkid;
    }

    public void setBkid(String bkid) {
        this.bkid = bkid;
    }
}
