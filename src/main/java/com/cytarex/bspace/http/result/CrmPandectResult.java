/*
 * Wraps a BodyEntity of seventeen String values: eight base fields, each paired with a _diffnum
 * field of the same stem, plus yjsh, which has no partner. The class only stores and returns these
 * values; it neither derives a _diffnum from its base field nor checks them against each other. It
 * shares field names with CrmAcquireResult and CrmDisposeResult, but the nested BodyEntity types
 * are distinct classes with no common supertype here, so code handling all three must read each
 * one separately.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class CrmPandectResult extends BaseResult {
    /**
     * Null until setBody is called, so any caller reading getBody() must check for null first.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * Each base field is declared directly above its _diffnum partner, and the accessor blocks
         * below follow the same order; keep that pairing when editing.
         */
        private String hqsh;
        private String hqsh_diffnum;
        private String lssh;
        private String lssh_diffnum;
        private String dksh;
        private String dksh_diffnum;
        private String lxsh;
        private String lxsh_diffnum;
        private String cjsh;
        private String cjsh_diffnum;
        private String zhsh;
        private String zhsh_diffnum;
        private String zgtrsh;
        private String zgtrsh_diffnum;
        private String scsh;
        private String scsh_diffnum;
        /**
         * The only field without a _diffnum partner; its accessors come before all others even
         * though it is declared last.
         */
        private String yjsh;

        /**
         * Plain read of yjsh; like every field here it returns null until a value is set, and an
         * empty string is passed through unchanged.
         */
        public String getYjsh() {
            return yjsh;
        }

        public void setYjsh(String yjsh) {
            this.yjsh = yjsh;
        }

        public String getHqsh() {
            return hqsh;
        }

        public void setHqsh(String hqsh) {
            this.hqsh = hqsh;
        }

        /**
         * As with every _diffnum getter, the value comes back as stored text; a caller comparing
         * or summing it must parse it and handle null.
         */
        public String getHqsh_diffnum() {
            return hqsh_diffnum;
        }

        public void setHqsh_diffnum(String hqsh_diffnum) {
            this.hqsh_diffnum = hqsh_diffnum;
        }

        public String getLssh() {
            return lssh;
        }

        public void setLssh(String lssh) {
            this.lssh = lssh;
        }

        public String getLssh_diffnum() {
            return lssh_diffnum;
        }

        public void setLssh_diffnum(String lssh_diffnum) {
            this.lssh_diffnum = lssh_diffnum;
        }

        public String getDksh() {
            return dksh;
        }

        public void setDksh(String dksh) {
            this.dksh = dksh;
        }

        public String getDksh_diffnum() {
            return dksh_diffnum;
        }

        public void setDksh_diffnum(String dksh_diffnum) {
            this.dksh_diffnum = dksh_diffnum;
        }

        public String getLxsh() {
            return lxsh;
        }

        public void setLxsh(String lxsh) {
            this.lxsh = lxsh;
        }

        public String getLxsh_diffnum() {
            return lxsh_diffnum;
        }

        public void setLxsh_diffnum(String lxsh_diffnum) {
            this.lxsh_diffnum = lxsh_diffnum;
        }

        public String getCjsh() {
            return cjsh;
        }

        public void setCjsh(String cjsh) {
            this.cjsh = cjsh;
        }

        public String getCjsh_diffnum() {
            return cjsh_diffnum;
        }

        public void setCjsh_diffnum(String cjsh_diffnum) {
            this.cjsh_diffnum = cjsh_diffnum;
        }

        public String getZhsh() {
            return zhsh;
        }

        public void setZhsh(String zhsh) {
            this.zhsh = zhsh;
        }

        public String getZhsh_diffnum() {
            return zhsh_diffnum;
        }

        public void setZhsh_diffnum(String zhsh_diffnum) {
            this.zhsh_diffnum = zhsh_diffnum;
        }

        public String getZgtrsh() {
            return zgtrsh;
        }

        public void setZgtrsh(String zgtrsh) {
            this.zgtrsh = zgtrsh;
        }

        public String getZgtrsh_diffnum() {
            return zgtrsh_diffnum;
        }

        public void setZgtrsh_diffnum(String zgtrsh_diffnum) {
            this.zgtrsh_diffnum = zgtrsh_diffnum;
        }

        public String getScsh() {
            return scsh;
        }

        public void setScsh(String scsh) {
            this.scsh = scsh;
        }

        public String getScsh_diffnum() {
            return scsh_diffnum;
        }

        public void setScsh_diffnum(String scsh_diffnum) {
            this.scsh_diffnum = scsh_diffnum;
        }
    }
}
