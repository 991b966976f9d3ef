/*
 * Wraps a BodyEntity of eight independent String values behind plain accessors; unlike
 * CrmAcquireResult there are no _diffnum companions. Several names (dksh, lxsh, scsh, zgtrsh) also
 * appear in CrmPandectResult. Each class has its own BodyEntity type, so values cannot be passed
 * between them without copying field by field.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class CrmDisposeResult extends BaseResult {
    /**
     * Null until setBody is called; callers must check it before reading any of the eight values.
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
         * All fields start null and hold text only; any numeric reading requires parsing by the
         * caller.
         */
        private String dksh;
        private String lxsh;
        private String scsh;
        private String zgtrsh;
        private String fqzbsh;
        private String fbhzsh;
        private String lxrgtsh;
        private String wclsh;

        public String getDksh() {
            return dksh;
        }

        public void setDksh(String dksh) {
            this.dksh = dksh;
        }

        public String getLxsh() {
            return lxsh;
        }

        public void setLxsh(String lxsh) {
            this.lxsh = lxsh;
        }

        public String getScsh() {
            return scsh;
        }

        public void setScsh(String scsh) {
            this.scsh = scsh;
        }

        public String getZgtrsh() {
            return zgtrsh;
        }

        public void setZgtrsh(String zgtrsh) {
            this.zgtrsh = zgtrsh;
        }

        public String getFqzbsh() {
            return fqzbsh;
        }

        public void setFqzbsh(String fqzbsh) {
            this.fqzbsh = fqzbsh;
        }

        public String getFbhzsh() {
            return fbhzsh;
        }

        public void setFbhzsh(String fbhzsh) {
            this.fbhzsh = fbhzsh;
        }

        public String getLxrgtsh() {
            return lxrgtsh;
        }

        public void setLxrgtsh(String lxrgtsh) {
            this.lxrgtsh = lxrgtsh;
        }

        public String getWclsh() {
            return wclsh;
        }

        public void setWclsh(String wclsh) {
            this.wclsh = wclsh;
        }
    }
}
