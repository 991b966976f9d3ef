/*
 * Holds a page of agreement rows: count and body are public fields read and written directly, with
 * no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的协议列表
 */
public class MyAgreementResult extends BaseResult {
    public int count;
    public ArrayList<MyAgreement> body;

    public static class MyAgreement implements Serializable {
        public String kjid;
        public String wtyxid;
        /**
         * Being a String, status must be compared by value with equals, as in "1".equals(status),
         * not with ==.
         */
        public String status; // 0 未签 1 已签
        public String kjusername;
        public String kjuserface;
        public String dkusername;
        public String dkuserface;
        public String dkdatetime;
        public String qsdatetime;
        public String linkUrl;
    }
}
