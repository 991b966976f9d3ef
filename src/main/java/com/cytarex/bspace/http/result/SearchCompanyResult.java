/*
 * Response holding an ArrayList of CompanyListResult entries, each an eid and a companyname
 * string. Despite its name, CompanyListResult is a single entry, not a list.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索公司
 */
public class SearchCompanyResult extends BaseResult {
    /**
     * Declared as ArrayList, so setBody needs that type; null when absent.
     */
    private ArrayList<CompanyListResult> body;

    public ArrayList<CompanyListResult> getBody() {
        return body;
    }

    public void setBody(ArrayList<CompanyListResult> body) {
        this.body = body;
    }

    public static class CompanyListResult implements Serializable {
        private String eid;
        private String companyname;

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }
    }
}
