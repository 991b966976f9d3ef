package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 委托详情 --- 跟进列表
 */
public class DelegationDetailsListResult extends BaseResult {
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

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }
    }
}
