/*
 * Holds one page of enterprise clients: body lists BodyEntity rows and pageParam gives the total
 * page count. Each row holds an int id, the company name, an int clinch value, a contact count,
 * the person who entered it, the address and the status. The nested types only store values and do
 * not refer to each other.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业客户列表
 */
public class CompanyClientResult extends BaseResult {
    private ArrayList<BodyEntity> body;
    private PageParam pageParam;

    public ArrayList<BodyEntity> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyEntity> body) {
        this.body = body;
    }

    public PageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParam pageParam) {
        this.pageParam = pageParam;
    }

    public static class BodyEntity implements Serializable {
        /**
         * id is an int here, while other result types keep ids as Strings, so comparisons across
         * types need a conversion.
         */
        private int id;
        private String enter_name;
        /**
         * clinch is a primitive int and reads 0 when it was never set.
         */
        private int clinch;
        /**
         * Although it holds a count, it is a String and must be parsed before any arithmetic.
         */
        private String enterprise_total; // 联系人数量
        private String truename; // 录入人
        private String address;
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEnter_name() {
            return enter_name;
        }

        public void setEnter_name(String enter_name) {
            this.enter_name = enter_name;
        }

        public int getClinch() {
            return clinch;
        }

        public void setClinch(int clinch) {
            this.clinch = clinch;
        }

        public String getEnterprise_total() {
            return enterprise_total;
        }

        public void setEnterprise_total(String enterprise_total) {
            this.enterprise_total = enterprise_total;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class CompanyClientlist implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * totalPages is text. A pager has to parse it before comparing; for example, on page 3 with
     * "3" stored here, 3 >= 3 marks the last page.
     */
    public static class PageParam implements Serializable {
        private String totalPages;

        public String getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(String totalPages) {
            this.totalPages = totalPages;
        }
    }
}
