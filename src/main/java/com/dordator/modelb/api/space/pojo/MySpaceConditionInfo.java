/*
 * Holds the audit-status filter options for 我的空间 as a list of status/label pairs filled by Gson;
 * the class only stores what it is given and checks nothing.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的空间筛选条件 (/index/Condition/mySpaceCondition/): the audit status options.
 */
public class MySpaceConditionInfo implements Serializable {

    /**
     * Null when the response has no auditStatus key; a missing list is not turned into an empty
     * one, so callers must check before iterating.
     */
    private List<AuditStatusBean> auditStatus;

    public List<AuditStatusBean> getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(List<AuditStatusBean> auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * One option: status is kept as a String, so match it with equals, and statusName carries its
     * label.
     */
    public static class AuditStatusBean implements Serializable {
        private String status;
        private String statusName;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

    }
}
