/*
 * Holds one page of contacts: a total count, the page number and a list of entries. Each entry
 * pairs a contact with a broker id and the broker's name, company, job, weight and phone. The list
 * has no initializer, so it is null until setBody runs and callers must check before iterating.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 上下游联系人列表
 */
public class ContactsListResult extends BaseResult {
    /**
     * Named counts, not count; an int that reads zero until set.
     */
    private int counts;
    private ArrayList<ContactsListresult> body;
    private int page;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public ArrayList<ContactsListresult> getBody() {
        return body;
    }

    public void setBody(ArrayList<ContactsListresult> body) {
        this.body = body;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Static nested and Serializable, so entries can be built and serialized without an outer
     * result; every field has a plain getter and setter.
     */
    public static class ContactsListresult implements Serializable {

        private String id;//联系人id
        private String bid;//经纪人id
        private String username;//联系人姓名
        private String time;//入库时间
        /**
         * An int code, so an unset entry reads 0, which is none of the codes listed beside it.
         */
        private int audit;//认证状态 1：通过 2：未通过 3：审核中'
        private String truename;//所属经纪人名字
        private String cpname;//所属企业名字
        private String jobname;//所属经纪人职务
        /**
         * An int, so a missing weight reads as 0, and a sort or comparison on it cannot tell a
         * missing weight from a real zero.
         */
        private int jobweight;//经纪人权重
        private String tele;//经纪人电话

        public String getTele() {
            return tele;
        }

        public void setTele(String tele) {
            this.tele = tele;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public int getJobweight() {
            return jobweight;
        }

        public void setJobweight(int jobweight) {
            this.jobweight = jobweight;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setCpname(String cpname) {
            this.cpname = cpname;
        }

        public void setJobname(String jobname) {
            this.jobname = jobname;
        }

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getTime() {
            return time;
        }

        public int getAudit() {
            return audit;
        }

        public String getTruename() {
            return truename;
        }

        public String getCpname() {
            return cpname;
        }

        public String getJobname() {
            return jobname;
        }
    }
}
