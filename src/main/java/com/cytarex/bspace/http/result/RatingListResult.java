/*
 * Response for a paged list of ratings. count is an integer total, allscore_avg is an average kept
 * as text, and body holds RatingListItem entries. Every item field is a String, so scores and
 * times need parsing before use.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目评价列表
 */
public class RatingListResult extends BaseResult {
    /**
     * Independent of body.size(); nothing here keeps the two equal.
     */
    private int count;
    private String allscore_avg;
    /**
     * Declared as ArrayList, so setBody accepts only that type and not any List.
     */
    private ArrayList<RatingListItem> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAllscore_avg() {
        return allscore_avg;
    }

    public void setAllscore_avg(String allscore_avg) {
        this.allscore_avg = allscore_avg;
    }

    public ArrayList<RatingListItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<RatingListItem> body) {
        this.body = body;
    }

    public static class RatingListItem implements Serializable {
        private String face;
        private String mobile;
        /**
         * Needs parsing and multiplying by 1000 before it can be used as a millisecond time; for
         * example, 60 becomes 60000 ms.
         */
        private String ctime; // 秒
        private String content;
        /**
         * bghj, zbpt and wyfw are three separate text values, and nothing here derives
         * allscore_avg from them.
         */
        private String bghj; // 办公环境
        private String zbpt; // 周边配套
        private String wyfw; // 物业服务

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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBghj() {
            return bghj;
        }

        public void setBghj(String bghj) {
            this.bghj = bghj;
        }

        public String getZbpt() {
            return zbpt;
        }

        public void setZbpt(String zbpt) {
            this.zbpt = zbpt;
        }

        public String getWyfw() {
            return wyfw;
        }

        public void setWyfw(String wyfw) {
            this.wyfw = wyfw;
        }
    }
}
