/*
 * Holds a lease contract's detail in three parts, kept as direct fields rather than under a body:
 * the entrusting party in Wtinfo, the space in Kjsinfo and the lease terms in Zyxx. Each part is
 * set and read on its own through its getter and setter. Any one part can be null while the others
 * are present, so a screen showing all three must check each one.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 合同 --- 租赁详情
 */
public class ContractDetailResult extends BaseResult {
    private Wtinfo wtinfo; // 委托信息
    private Kjsinfo kjsinfo; // 空间信息
    private Zyxx zyxx; // 租约信息

    public Wtinfo getWtinfo() {
        return wtinfo;
    }

    public void setWtinfo(Wtinfo wtinfo) {
        this.wtinfo = wtinfo;
    }

    public Kjsinfo getKjsinfo() {
        return kjsinfo;
    }

    public void setKjsinfo(Kjsinfo kjsinfo) {
        this.kjsinfo = kjsinfo;
    }

    public Zyxx getZyxx() {
        return zyxx;
    }

    public void setZyxx(Zyxx zyxx) {
        this.zyxx = zyxx;
    }

    public static class Wtinfo implements Serializable {
        /**
         * wtyxid is kept as a String, as is every value in these three parts, so nothing here
         * checks or converts a value.
         */
        private String wtyxid;
        private String truename;
        private String phone;
        private String company;
        private String cus_hyname;

        public String getWtyxid() {
            return wtyxid;
        }

        public void setWtyxid(String wtyxid) {
            this.wtyxid = wtyxid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCus_hyname() {
            return cus_hyname;
        }

        public void setCus_hyname(String cus_hyname) {
            this.cus_hyname = cus_hyname;
        }
    }

    /**
     * The space part. Its fields are independent Strings, so a missing address or contact leaves
     * only that field null.
     */
    public static class Kjsinfo implements Serializable {
        private String kjid;
        private String typename;
        private String projectname;
        /**
         * linkman and linkmanmobile are a separate pair from the truename and phone held in
         * Wtinfo, so the two people are read from different parts.
         */
        private String linkman;
        private String linkmanmobile;
        private String address;

        public String getKjid() {
            return kjid;
        }

        public void setKjid(String kjid) {
            this.kjid = kjid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinkmanmobile() {
            return linkmanmobile;
        }

        public void setLinkmanmobile(String linkmanmobile) {
            this.linkmanmobile = linkmanmobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class Zyxx implements Serializable {
        /**
         * amount is a String, so any calculation parses it first; for example "8000" becomes 8000.
         */
        private String amount;
        /**
         * start_time and end_time are plain Strings. Nothing checks that the end comes after the
         * start, so a duration can only be found by parsing both in their shared format.
         */
        private String start_time;
        private String end_time;
        private String leases;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getLeases() {
            return leases;
        }

        public void setLeases(String leases) {
            this.leases = leases;
        }
    }
}
