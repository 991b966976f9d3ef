/*
 * Carries one detail record in a single body object, reached through getBody and then the
 * BodyEntity getters. All eleven values are Strings that stay null until set, with no checks or
 * conversions, so callers parse reality_money and time themselves. BodyEntity is Serializable with
 * only String fields, so it can pass through Java serialization whole.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 带看佣金详情
 */
public class MyDkmoneyDetailResult extends BaseResult {
    /**
     * Null until setBody is called, so every read of the detail fields should be preceded by a
     * null check here.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String follow_id;
        private String title;
        private String truename;
        /**
         * Two phone fields exist, mobile beside truename and kh_mobile beside kh_name; the setters
         * of one never touch the other.
         */
        private String mobile;
        private String reality_money;
        private String time;
        private String kh_name;
        private String kh_mobile;
        /**
         * projectid, typeid and pytype are plain id Strings; no value is checked or mapped in this
         * class.
         */
        private String projectid;
        private String typeid;
        private String pytype;

        public String getFollow_id() {
            return follow_id;
        }

        public void setFollow_id(String follow_id) {
            this.follow_id = follow_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReality_money() {
            return reality_money;
        }

        public void setReality_money(String reality_money) {
            this.reality_money = reality_money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getKh_name() {
            return kh_name;
        }

        public void setKh_name(String kh_name) {
            this.kh_name = kh_name;
        }

        public String getKh_mobile() {
            return kh_mobile;
        }

        public void setKh_mobile(String kh_mobile) {
            this.kh_mobile = kh_mobile;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }
    }
}
