package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的投标列表
 */
public class MyBidsResult extends BaseResult {
    public int count;
    public ArrayList<BidResult> body;

    public static class BidResult implements Serializable {
        public String tid;
        public String mobile;
    }
}
