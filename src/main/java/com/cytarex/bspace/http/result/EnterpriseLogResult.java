/*
 * Pairs a list of log entries with a PageParam total, both set independently under BaseResult.
 * Each entry is a static Serializable BodyBean of five strings. Nothing here checks that the total
 * matches the list size or sorts entries by addtime.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业日志列表
 */
public class EnterpriseLogResult extends BaseResult {
    /**
     * Returned by reference and null until set; edits made through getBody show in this result.
     */
    private ArrayList<BodyBean> body;
    private PageParam pageParam;

    public ArrayList<BodyBean> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyBean> body) {
        this.body = body;
    }

    public PageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParam pageParam) {
        this.pageParam = pageParam;
    }

    public static class BodyBean implements Serializable {
        private String truename; // 跟进人
        private String type_name; // 跟进方式
        private String content; // 跟进内容
        private String address; // 跟进地点
        /**
         * Kept as text, so sorting by it needs parsing unless every value shares one fixed-width
         * format.
         */
        private String addtime; // 跟进时间

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }

    public static class PageParam implements Serializable {
        /**
         * A string rather than a number, so paging math must parse it and handle null.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
