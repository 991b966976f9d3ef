/*
 * Holds a list of follow-up entries plus a count, each entry a static Serializable BodyEntity of
 * six strings. count is stored on its own, so nothing here keeps it equal to body.size(). Getters
 * and setters only pass references, and body stays null until set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 委托详情 --- 跟进列表
 */
public class DelegationDetailsListResult extends BaseResult {
    /**
     * An int that stays 0 until setCount runs, so an unset count and a real zero look alike.
     */
    private int count;
    private ArrayList<BodyEntity> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<BodyEntity> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String fid; // 跟进id
        private String face; // 跟进人头像
        private String truename; // 跟进人姓名
        private String typename; // 跟进方式
        private String content; // 跟进内容
        /**
         * Kept as a string, so ordering entries by it needs parsing; string order matches time
         * order only when every value shares one fixed-width format.
         */
        private String ftime; // 跟进时间

        public String getFace() {
            return face;
        }

        public String getTruename() {
            return truename;
        }

        public String getTypename() {
            return typename;
        }

        public String getContent() {
            return content;
        }

        public String getFtime() {
            return ftime;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }
    }
}
