/*
 * Carries the viewing records of an agency project: a count, plus a list of CheckRecorItem rows.
 * Each row names a broker and holds the recorded content and the broker's duty code.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 代理项目 --- 查看记录
 */
public class CheckRecorResult extends BaseResult {
    /**
     * count is an int, so it reads 0 when never set and needs no parsing. It is stored as received
     * and is not taken from the size of body.
     */
    private int count;
    private ArrayList<CheckRecorItem> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<CheckRecorItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<CheckRecorItem> body) {
        this.body = body;
    }

    public static class CheckRecorItem implements Serializable {
        private String brokername;
        private String content;
        /**
         * dutyid is a primitive int, so a row whose duty was never set reads 0, which is outside
         * the listed codes.
         */
        private int dutyid; // 城市负责人=1;企业服务经理=2;企业服务专员=3;职能人员=4

        public String getBrokername() {
            return brokername;
        }

        public void setBrokername(String brokername) {
            this.brokername = brokername;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDutyid() {
            return dutyid;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }
    }
}
