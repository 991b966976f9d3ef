/*
 * Holds a page of SearchAgreementCert records with the paging numbers page, pagesize, count and
 * pages. All are public fields that are set directly, with no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

// 这个类用于搜索可用于生成协议证书的客户
public class SearchAgreementCertResult extends BaseResult {

    /**
     * Starts as an empty list, so a result with no records can be looped over without a null check
     * unless something assigns null.
     */
    public ArrayList<SearchAgreementCert> body = new ArrayList<SearchAgreementCert>();

    /**
     * 当前返回信息搜索条件
     */
    public int page;
    public int pagesize;
    public int count;
    public int pages;

    public static class SearchAgreementCert implements Serializable {

        public String bid;
        public String truename;
        public String face;
        public String company_name;
        public String user_identing;
        public String is_authentication;
        public String is_pore;
        public String license_num;
        public String back_card;
        public String mobile;
        public String operationmobile;
        public String operationname;
        public String isme;
    }

}
