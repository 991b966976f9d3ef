package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下属经纪人列表
 */
public class MyUnderBorkerResult extends BaseResult {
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
        private String bid;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }
    }
}
