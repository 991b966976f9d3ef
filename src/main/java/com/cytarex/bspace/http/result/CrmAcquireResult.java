/*
 * Wraps a BodyEntity of eight String values arranged as four pairs, each base field next to a
 * field with the same name plus _diffnum. Nothing here relates the two members of a pair or
 * computes one from the other; both are stored and returned as set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class CrmAcquireResult extends BaseResult {
    /**
     * Null until setBody runs, so a call such as getBody().getJpsh() on an unset result throws
     * NullPointerException.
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
         * Every value is a String, so any numeric use needs parsing by the caller and must handle
         * null, which is what each getter returns until its setter runs. When adding or removing
         * an entry, keep each base field and its _diffnum partner together, as the accessors below
         * do.
         */
        private String jpsh;
        private String jpsh_diffnum;
        private String rlsh;
        private String rlsh_diffnum;
        private String zjlrsh;
        private String zjlrsh_diffnum;
        private String zgtrsh;
        private String zgtrsh_diffnum;

        public String getJpsh() {
            return jpsh;
        }

        public void setJpsh(String jpsh) {
            this.jpsh = jpsh;
        }

        public String getJpsh_diffnum() {
            return jpsh_diffnum;
        }

        public void setJpsh_diffnum(String jpsh_diffnum) {
            this.jpsh_diffnum = jpsh_diffnum;
        }

        public String getRlsh() {
            return rlsh;
        }

        public void setRlsh(String rlsh) {
            this.rlsh = rlsh;
        }

        public String getRlsh_diffnum() {
            return rlsh_diffnum;
        }

        public void setRlsh_diffnum(String rlsh_diffnum) {
            this.rlsh_diffnum = rlsh_diffnum;
        }

        public String getZjlrsh() {
            return zjlrsh;
        }

        public void setZjlrsh(String zjlrsh) {
            this.zjlrsh = zjlrsh;
        }

        public String getZjlrsh_diffnum() {
            return zjlrsh_diffnum;
        }

        public void setZjlrsh_diffnum(String zjlrsh_diffnum) {
            this.zjlrsh_diffnum = zjlrsh_diffnum;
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
    }
}
