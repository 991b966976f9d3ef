/*
 * Holds one contact's full detail: identity, the company the contact belongs to, job, several ways
 * to reach the person, the two business card images, the entry time and the audit outcome.
 * Everything sits in a single CheckContactsresult body reached through getBody. The inner type is
 * a plain holder whose getters return exactly what the setters stored.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 联系人详情
 */
public class CheckContactsResult extends BaseResult {
    private CheckContactsresult body;

    public CheckContactsresult getBody() {
        return body;
    }

    public void setBody(CheckContactsresult body) {
        this.body = body;
    }

    public static class CheckContactsresult implements Serializable {
        /**
         * Ids here are Strings, unlike the int ids in some sibling result types. Comparing this id
         * with an int needs a conversion first, as in "15".equals(String.valueOf(15)).
         */
        private String id;
        private String username;
        private String eid; // 企业id
        private String companyname;
        private String tele;
        /**
         * The job is held twice, as an id in job and as display text in jobname. The two are set
         * separately, so nothing keeps them in step if only one of them changes.
         */
        private String job; // 职务id
        private String jobname;
        /**
         * As a primitive int this reads 0 when never set, so a missing weight looks the same as
         * the first listed value.
         */
        private int jobWeight; // 0 一般 1 重要
        private String wechat;
        private String qq;
        private String email;
        private String introduction;
        /**
         * imgA and imgB are held as Strings, not as image bytes, and each side is set on its own.
         */
        private String imgA; // 名片正面
        private String imgB; // 名片反面
        private String time; // 录入时间
        /**
         * audit and audit_cause are independent Strings. A cause may be present or absent whatever
         * the audit value is, so the caller decides when to show it.
         */
        private String audit; // 审核状态
        private String audit_cause; // 审核不通过原因

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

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

        public String getTele() {
            return tele;
        }

        public void setTele(String tele) {
            this.tele = tele;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getJobname() {
            return jobname;
        }

        public void setJobname(String jobname) {
            this.jobname = jobname;
        }

        public int getJobWeight() {
            return jobWeight;
        }

        public void setJobWeight(int jobWeight) {
            this.jobWeight = jobWeight;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getImgA() {
            return imgA;
        }

        public void setImgA(String imgA) {
            this.imgA = imgA;
        }

        public String getImgB() {
            return imgB;
        }

        public void setImgB(String imgB) {
            this.imgB = imgB;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAudit() {
            return audit;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public String getAudit_cause() {
            return audit_cause;
        }

        public void setAudit_cause(String audit_cause) {
            this.audit_cause = audit_cause;
        }
    }
}
