/*
 * Holds a response body as a list of IndustryInfo entries, each an induid and a typename, on top
 * of BaseResult.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class IndustryInfoResult extends BaseResult {

    /**
     * Starts as an empty list, so getBody returns null only after setBody(null) and can otherwise
     * be iterated without a check.
     */
    private ArrayList<IndustryInfo> body = new ArrayList<IndustryInfo>();

    /**
     * Implements Serializable and holds only String fields, so each entry can be serialized on its
     * own.
     */
    public static class IndustryInfo implements Serializable {

        private String induid;
        private String typename;

        public String getInduid() {
            return induid;
        }

        public void setInduid(String induid) {
            this.induid = induid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

    }

    public ArrayList<IndustryInfo> getBody() {
        return body;
    }

    public void setBody(ArrayList<IndustryInfo> body) {
        this.body = body;
    }

}
