/*
 * Holds a list of draft rows in body, each row carrying id, title, typeid and a send time. The
 * setter keeps the given list and the getter returns that same list, with no copying.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网络草稿列表
 */
public class MyDrafListResult extends BaseResult {
    private ArrayList<MydrafList> body;

    public ArrayList<MydrafList> getBody() {
        return body;
    }

    public void setBody(ArrayList<MydrafList> body) {
        this.body = body;
    }

    public static class MydrafList implements Serializable {
        private String id;
        private String title;
        private String typeid;
        /**
         * Stored as a String of seconds, so code using millisecond APIs must parse it and multiply
         * by 1000; for example "1000" becomes 1000000 ms.
         */
        private String senddate; // 秒

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getSenddate() {
            return senddate;
        }

        public void setSenddate(String senddate) {
            this.senddate = senddate;
        }
    }
}
