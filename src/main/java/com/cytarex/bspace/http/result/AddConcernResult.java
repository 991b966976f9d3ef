/*
 * Receives a broker list for the follow screen. body holds one BodyBean per broker, and each bean
 * pairs the broker's id, name, face, isofficial flag and areas with a boolean isConcern state.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关注经纪人 --- 经纪人列表
 */
public class AddConcernResult extends BaseResult {
    /**
     * body is null until set, so code that loops over getBody() needs a null check first.
     */
    private ArrayList<BodyBean> body;

    public ArrayList<BodyBean> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String bid; // 经纪人id
        /**
         * isConcern is a primitive boolean, so it is false when never set; its accessors are
         * isConcern() and setIsConcern.
         */
        private boolean isConcern; // 是否已关注
        private String truename; // 经纪人姓名
        private String face; // 头像
        /**
         * isofficial is a String, so compare it with "1".equals(...) rather than ==.
         */
        private String isofficial; // 1 官方经纪人 0 普通用户
        private String areas; // 熟悉的商圈

        public String getTruename() {
            return truename;
        }

        public String getFace() {
            return face;
        }

        public String getIsofficial() {
            return isofficial;
        }

        public String getAreas() {
            return areas;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setIsofficial(String isofficial) {
            this.isofficial = isofficial;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }

        public void setIsConcern(boolean isConcern) {
            this.isConcern = isConcern;
        }

        public boolean isConcern() {
            return isConcern;
        }
    }
}
