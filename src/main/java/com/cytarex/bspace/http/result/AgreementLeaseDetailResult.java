/*
 * Response for the lease agreement detail page: the public body field holds one
 * AgreementLeaseDetail, whose fields are all Strings or lists of String-only entries for pictures
 * and payments, read and written directly with no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 协议（新版签约租赁详情页面）
 */
public class AgreementLeaseDetailResult extends BaseResult {
    public AgreementLeaseDetail body;

    public static class AgreementLeaseDetail implements Serializable {
        public String agreement_id;//协议ID
        public String trade_id;//交易ID
        public String address;//协议地址
        public String amount;//协议总价
        public String payuid;//收款人
        public String payusername;//收款人
        public String recuid;//付款人
        public String recusername;//付款人
        /**
         * Both lists start empty, so a detail whose lists are never assigned iterates zero times
         * instead of throwing NullPointerException.
         */
        public ArrayList<AgreementPic> picList = new ArrayList<AgreementPic>();
        public ArrayList<AgreementPayment> paymentList = new ArrayList<AgreementPayment>();

        public static class AgreementPic implements Serializable {
            public String picurl;
            public String picid;
        }

        public static class AgreementPayment implements Serializable {
            public String paymentdate;
            public String paymentprice;
        }
    }
}
