/*
 * Holds the followed-broker list. count is a total kept as a string, and body holds one BodyEntity
 * per broker with the id, name, face, official flag, areas, two counters and a follow status.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 我关注的经纪人列表
 */
public class AttentionResult extends BaseResult {
    /**
     * count is a String, so Integer.parseInt(getCount()) turns "12" into 12 and throws
     * NumberFormatException on null or non-digit text.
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

    public static class BodyEntity implements Serializable {
        private String bid;
        private String truename;
        private String face;
        /**
         * isofficial is compared as a string, "1" or "0", never as a boolean.
         */
        private String isofficial; // 1 官方 0 非官方
        private String areas; // 熟悉的商圈
        /**
         * kjsCount and evealCount are strings too and need the same parsing before any arithmetic.
         */
        private String kjsCount;
        private String evealCount;
        /**
         * status uses "1" and "2" rather than 0 and 1, so a null status matches neither value in a
         * "1".equals or "2".equals test.
         */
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

        public String getIsofficial() {
            return isofficial;
        }

        public void setIsofficial(String isofficial) {
            this.isofficial = isofficial;
        }

        public String getAreas() {
            return areas;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }

        public String getKjsCount() {
            return kjsCount;
        }

        public void setKjsCount(String kjsCount) {
            this.kjsCount = kjsCount;
        }

        public String getEvealCount() {
            return evealCount;
        }

        public void setEvealCount(String evealCount) {
            this.evealCount = evealCount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
