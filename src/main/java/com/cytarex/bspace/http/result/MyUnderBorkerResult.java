/*
 * Holds a list of MyUnderBorker rows with a separate int count; each row carries bid plus
 * truename, mobile and face.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下属经纪人列表
 */
public class MyUnderBorkerResult extends BaseResult {
    /**
     * Defaults to 0 when never set and is not computed from body.
     */
    private int count;
    private ArrayList<MyUnderBorker> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MyUnderBorker> getBody() {
        return body;
    }

    public void setBody(ArrayList<MyUnderBorker> body) {
        this.body = body;
    }

    public static class MyUnderBorker implements Serializable {
        /**
         * bid is declared apart from the other three fields, but all four are plain private
         * Strings with matching getters and setters, null until set.
         */
        private String bid;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        // 列表行显示的经纪人姓名、手机号、头像
        private String truename;
        private String mobile;
        private String face;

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

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
