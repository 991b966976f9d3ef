/*
 * Holds one page of records: four int paging counters and a list of PhoneList entries, all private
 * behind getters and setters. The list starts as an empty ArrayList, so getBody returns a non-null
 * list unless setBody is given null. Each PhoneList is a set of strings, including maketime and
 * isconnect, so any date handling or flag test has to parse the text.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class PhoneHistoryListResult extends BaseResult {
    private int page;
    private int pagesize;
    private int pages;
    private int count;

    /**
     * setBody replaces this list rather than adding to it, so a second page overwrites the first
     * unless the caller merges them.
     */
    private ArrayList<PhoneList> body = new ArrayList<PhoneList>();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<PhoneList> getBody() {
        return body;
    }

    public void setBody(ArrayList<PhoneList> body) {
        this.body = body;
    }

    /**
     * Serializable so a single record can be passed on without its enclosing page.
     */
    public static class PhoneList implements Serializable {
        private String bid;
        private String brokername;
        private String callnumber;
        private String maketime;
        /**
         * Held as text; a test on it must compare strings and handle null.
         */
        private String isconnect;
        private String borkerid;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getBrokername() {
            return brokername;
        }

        public void setBrokername(String brokername) {
            this.brokername = brokername;
        }

        public String getCallnumber() {
            return callnumber;
        }

        public void setCallnumber(String callnumber) {
            this.callnumber = callnumber;
        }

        public String getMaketime() {
            return maketime;
        }

        public void setMaketime(String maketime) {
            this.maketime = maketime;
        }

        public String getIsconnect() {
            return isconnect;
        }

        public void setIsconnect(String isconnect) {
            this.isconnect = isconnect;
        }

        public String getBorkerid() {
            return borkerid;
        }

        public void setBorkerid(String borkerid) {
            this.borkerid = borkerid;
        }
    }
}
