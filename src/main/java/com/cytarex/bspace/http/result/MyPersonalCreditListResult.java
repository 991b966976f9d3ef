/*
 * Holds a list of BodyBean rows in body, each with a stamp_id, an image url and a signet_type,
 * plus a public isChecked flag.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 我的授信列表
 */
public class MyPersonalCreditListResult extends BaseResult {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        /**
         * The only non-String member and the only one without accessors; it starts false for every
         * new row and is read and written directly.
         */
        public boolean isChecked;
        private String stamp_id;
        private String url;
        private String signet_type; // 5 个人签章

        public String getStamp_id() {
            return stamp_id;
        }

        public void setStamp_id(String stamp_id) {
            this.stamp_id = stamp_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSignet_type() {
            return signet_type;
        }

        public void setSignet_type(String signet_type) {
            this.signet_type = signet_type;
        }
    }
}
