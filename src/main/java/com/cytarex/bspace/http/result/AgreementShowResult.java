/*
 * Wraps one BodyBean that carries a contract's image list, a bartype int for the bottom bar, a
 * sendmobile value and three share strings: picture, link and title.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 合同详情 --- 合同图片与分享信息
 */
public class AgreementShowResult extends BaseResult {
    /**
     * body stays null until set, so getBody().getImgarr() needs a check on body first.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        /**
         * imgarr is stored and returned as the same List object, so changes made through the
         * getter's result change this bean.
         */
        private List<String> imgarr; // 合同图片
        /**
         * bartype reads 0 when never set, which a caller sees as just another type value.
         */
        private int bartype; // 底部按钮类型
        private String sendmobile;
        private String share_pic;
        private String share_url;
        private String share_title;

        public List<String> getImgarr() {
            return imgarr;
        }

        public void setImgarr(List<String> imgarr) {
            this.imgarr = imgarr;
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

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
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
