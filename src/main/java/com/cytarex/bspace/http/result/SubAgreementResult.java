/*
 * Response whose body is a BodyBean mixing an image list, a type string, an int bartype, a
 * sendmobile string, and a share link and title. bartype is the only numeric field, so it defaults
 * to 0 when unset, while imgarr and every string default to null.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 选址信息服务协议
 */
public class SubAgreementResult extends BaseResult {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        /**
         * Image address strings in received order; null rather than empty when absent.
         */
        private List<String> imgarr;
        private String type;
        /**
         * An int, unlike type; the meaning of its values is left to callers.
         */
        private int bartype;
        private String sendmobile;
        /**
         * share_url and share_title are set independently, so one may be present without the
         * other.
         */
        private String share_url;
        private String share_title;

        public List<String> getImgarr() {
            return imgarr;
        }

        public void setImgarr(List<String> imgarr) {
            this.imgarr = imgarr;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getBartype() {
            return bartype;
        }

        public void setBartype(int bartype) {
            this.bartype = bartype;
        }

        public String getSendmobile() {
            return sendmobile;
        }

        public void setSendmobile(String sendmobile) {
            this.sendmobile = sendmobile;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }
    }
}
