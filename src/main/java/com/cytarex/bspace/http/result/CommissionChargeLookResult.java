/*
 * Holds a page of commission income and expense records. count is an int, and there is one
 * BodyEntity per record with its title, time and actual amount. Each record also holds the ids
 * that tie it to a project and to a type.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 佣金收支记录
 */
public class CommissionChargeLookResult extends BaseResult {
    private int count;
    private List<BodyEntity> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String id; // 合同编号
        private String title;
        private String time;
        /**
         * reality_money is a String, so summing records means parsing each one. For example
         * "1200.50" and "99.50" give 1300.0 as doubles, and BigDecimal avoids binary rounding on
         * other amounts.
         */
        private String reality_money;
        private String projectid;
        /**
         * typeid and pytype are opaque Strings here, and nothing in these types maps them to
         * labels.
         */
        private String typeid;
        private String pytype;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getReality_money() {
            return reality_money;
        }

        public void setReality_money(String reality_money) {
            this.reality_money = reality_money;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }
    }
}
