/*
 * Holds three strings; body and isRefresh use void setters, while setCostType returns this for
 * chaining.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class OfficeRefreshResult extends BaseResult {
    private String body;
    private String isRefresh;
    private String CostType;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(String isRefresh) {
        this.isRefresh = isRefresh;
    }

    public String getCostType() {
        return CostType;
    }

    /**
     * Because it returns this instead of void, standard java.beans introspection does not treat it
     * as a property setter.
     */
    public OfficeRefreshResult setCostType(String costType){
        this.CostType=costType;
        return this;
    }
}
