/*
 * Response holding a list of BodyEntity rows, each with a bid, truename, mobile and area string;
 * body is null when absent.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 转给他人 --- 经纪人列表
 */
public class ToOthersResult extends BaseResult {
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        /**
         * A string even when it holds digits, so comparisons use equals.
         */
        private String bid;
        private String truename;
        /**
         * Held as received; nothing here formats or checks it.
         */
        private String mobile;
        private String area;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
