/*
 * Holds an agent id, an evaluation type and a page number with void setters.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class BrokerParam extends BaseParam {
    private String bid;//    中介id
    private int evaltype;//    评价类型，1-委托 2-成交 3-看房 4-成交价格
    private int page;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getEvaltype() {
        return evaltype;
    }

    /**
     * Stores the code unchecked. An unset evaltype reads 0, outside the 1 to 4 listed in the field
     * comment.
     */
    public void setEvaltype(int evaltype) {
        this.evaltype = evaltype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
