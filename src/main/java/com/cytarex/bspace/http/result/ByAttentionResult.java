/*
 * Carries the reply that lists brokers who follow the current user: a total in count and one
 * BodyEntity per broker in body. Values are only stored through the setters and read back through
 * the getters, and nothing is derived, so each getter returns exactly what was last set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 关注我的经纪人列表
 */
public class ByAttentionResult extends BaseResult {
    /**
     * The total is kept as text, so arithmetic needs parsing first: "12" becomes 12 through
     * Integer.parseInt, while null or an empty string would throw NumberFormatException.
     */
    private String count;
    private List<BodyEntity> body;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    /**
     * One broker row. As a Serializable type it can be written out as an object only if every
     * field value is serializable too, and here all of them are Strings or an int.
     */
    public static class BodyEntity implements Serializable {
        private String bid;
        private String truename;
        private String face;
        private String mobile;
        private int dutyid;
        private String status; // 1 已关注 2 未关注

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

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getDutyid() {
            return dutyid;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
