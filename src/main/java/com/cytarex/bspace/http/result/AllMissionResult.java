/*
 * Response listing every entry as an id and name pair; body holds AllMissionresult items behind
 * getters and setters.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 所有牛盒列表的返回
 */
public class AllMissionResult extends BaseResult {
    /**
     * With no initializer, getBody returns null until a list is set, and it returns the stored
     * list itself, so caller edits show up here.
     */
    private ArrayList<AllMissionresult> body;

    public ArrayList<AllMissionresult> getBody() {
        return body;
    }

    public void setBody(ArrayList<AllMissionresult> body) {
        this.body = body;
    }

    public static class AllMissionresult implements Serializable {
        private String rid;//牛盒id
        private String rwname;//牛盒名称

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRwname() {
            return rwname;
        }

        public void setRwname(String rwname) {
            this.rwname = rwname;
        }
    }
}
