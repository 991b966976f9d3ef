/*
 * Carries an auction list response: count and a body list of BodyEntity rows, each row a flat set
 * of String values reached through getters and setters. setBody keeps the list reference it is
 * given, and getBody returns that same list, so a change made through one holder is seen by all.
 * Rows are Serializable and hold only Strings, so the list can be serialized as a whole.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的竞拍列表
 */
public class MyAuctionResult extends BaseResult {
    /**
     * count is a separate int that defaults to 0 when never set; nothing here ties it to
     * body.size(), so it can differ from the number of rows held.
     */
    private int count;
    private ArrayList<BodyEntity> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<BodyEntity> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String wtid;
        private String type;
        private String title;
        private String yxareanames;
        private String customersource;
        private String customerlevel;
        private String winnername;
        private String winnermobile;
        /**
         * clinchprice is kept as text; callers that need arithmetic must parse it and handle empty
         * or non-numeric values themselves.
         */
        private String clinchprice;
        /**
         * nowlinuxtime and audit_time are both Strings with no conversion in this class, so any
         * formatting is left to callers.
         */
        private String nowlinuxtime;
        private String audit_time;

        public String getWtid() {
            return wtid;
        }

        public void setWtid(String wtid) {
            this.wtid = wtid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYxareanames() {
            return yxareanames;
        }

        public void setYxareanames(String yxareanames) {
            this.yxareanames = yxareanames;
        }

        public String getCustomersource() {
            return customersource;
        }

        public void setCustomersource(String customersource) {
            this.customersource = customersource;
        }

        public String getCustomerlevel() {
            return customerlevel;
        }

        public void setCustomerlevel(String customerlevel) {
            this.customerlevel = customerlevel;
        }

        public String getWinnername() {
            return winnername;
        }

        public void setWinnername(String winnername) {
            this.winnername = winnername;
        }

        public String getWinnermobile() {
            return winnermobile;
        }

        public void setWinnermobile(String winnermobile) {
            this.winnermobile = winnermobile;
        }

        public String getClinchprice() {
            return clinchprice;
        }

        public void setClinchprice(String clinchprice) {
            this.clinchprice = clinchprice;
        }

        public String getNowlinuxtime() {
            return nowlinuxtime;
        }

        public void setNowlinuxtime(String nowlinuxtime) {
            this.nowlinuxtime = nowlinuxtime;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }
    }
}
