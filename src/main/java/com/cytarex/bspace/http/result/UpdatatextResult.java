/*
 * Holds the server's version-check answer. BaseResult carries the common reply fields, and body
 * carries the update details. The JSON parser fills both the outer class and the nested
 * updataResult through their setters.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 版本更新信息 (明文 JSON, 不加密)
 */
public class UpdatatextResult extends BaseResult {
    /**
     * Stays null when the reply has no body, so callers check getBody() before reading any update
     * field.
     */
    private updataResult body;

    public updataResult getBody() {
        return body;
    }

    public void setBody(updataResult body) {
        this.body = body;
    }

    /**
     * Every field except ifup is kept as a string exactly as sent, so any numeric meaning of
     * edition or mustdownload has to be parsed by the caller.
     */
    public static class updataResult implements Serializable {
        private int ifup; // 1 有更新
        private String edition;
        private String linkurl;
        private String mustdownload;
        private String description;

        public int getIfup() {
            return ifup;
        }

        public void setIfup(int ifup) {
            this.ifup = ifup;
        }

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getMustdownload() {
            return mustdownload;
        }

        public void setMustdownload(String mustdownload) {
            this.mustdownload = mustdownload;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
