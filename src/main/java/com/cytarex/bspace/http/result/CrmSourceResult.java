/*
 * Holds one statistics record under BaseResult: body wraps a BodyEntity whose ten string fields
 * pair five counters with matching _diffnum values. Every value stays a string, so callers must
 * parse before doing arithmetic. body stays null until setBody is called.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * CRM --- 客源来源统计
 */
public class CrmSourceResult extends BaseResult {
    /**
     * Null until set; getBody hands back the same BodyEntity, so edits made through it change this
     * result.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * Static, so an instance holds no reference to an enclosing result and can be built or
     * serialized on its own.
     */
    public static class BodyEntity implements Serializable {
        private String web;
        private String app;
        private String mweb;
        private String jjrlr;
        private String hjzxlr;
        /**
         * Each _diffnum field stands beside its base field (web with web_diffnum, app with
         * app_diffnum, and so on); nothing here computes one from the other or checks that they
         * agree.
         */
        private String web_diffnum;
        private String app_diffnum;
        private String mweb_diffnum;
        private String jjrlr_diffnum;
        private String hjzxlr_diffnum;

        public String getWeb() {
            return web;
        }

        public void setWeb(String web) {
            this.web = web;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getMweb() {
            return mweb;
        }

        public void setMweb(String mweb) {
            this.mweb = mweb;
        }

        public String getJjrlr() {
            return jjrlr;
        }

        public void setJjrlr(String jjrlr) {
            this.jjrlr = jjrlr;
        }

        public String getHjzxlr() {
            return hjzxlr;
        }

        public void setHjzxlr(String hjzxlr) {
            this.hjzxlr = hjzxlr;
        }

        public String getWeb_diffnum() {
            return web_diffnum;
        }

        public void setWeb_diffnum(String web_diffnum) {
            this.web_diffnum = web_diffnum;
        }

        public String getApp_diffnum() {
            return app_diffnum;
        }

        public void setApp_diffnum(String app_diffnum) {
            this.app_diffnum = app_diffnum;
        }

        public String getMweb_diffnum() {
            return mweb_diffnum;
        }

        public void setMweb_diffnum(String mweb_diffnum) {
            this.mweb_diffnum = mweb_diffnum;
        }

        public String getJjrlr_diffnum() {
            return jjrlr_diffnum;
        }

        public void setJjrlr_diffnum(String jjrlr_diffnum) {
            this.jjrlr_diffnum = jjrlr_diffnum;
        }

        public String getHjzxlr_diffnum() {
            return hjzxlr_diffnum;
        }

        public void setHjzxlr_diffnum(String hjzxlr_diffnum) {
            this.hjzxlr_diffnum = hjzxlr_diffnum;
        }
    }
}
