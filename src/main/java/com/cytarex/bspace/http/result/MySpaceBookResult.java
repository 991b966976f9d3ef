/*
 * Holds a list response: an int count and a body list of MySpaceBookResultList rows, each keeping
 * id, lsid, title, cusname, addtime and hits as Strings. The setters store the given list, and
 * getBody returns that same list object.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的楼书列表
 */
public class MySpaceBookResult extends BaseResult {
    /**
     * Defaults to 0 and is set apart from body, so it can differ from body.size().
     */
    private int count;
    private ArrayList<MySpaceBookResultList> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MySpaceBookResultList> getBody() {
        return body;
    }

    public void setBody(ArrayList<MySpaceBookResultList> body) {
        this.body = body;
    }

    public static class MySpaceBookResultList implements Serializable {
        private String id;
        /**
         * Each row has two ids, id and lsid, with separate getters; nothing here links or checks
         * them.
         */
        private String lsid;
        private String title;
        private String cusname;
        private String addtime;
        /**
         * hits is text, so counts must be parsed before sorting or adding.
         */
        private String hits;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLsid() {
            return lsid;
        }

        public void setLsid(String lsid) {
            this.lsid = lsid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCusname() {
            return cusname;
        }

        public void setCusname(String cusname) {
            this.cusname = cusname;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }
    }
}
