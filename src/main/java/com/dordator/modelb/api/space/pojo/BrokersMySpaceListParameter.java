/*
 * Holds the sort column, sort order, page number and filter codes for a my-space list request. The
 * @SerializedName keys only matter when Gson serializes the object. The int fields start at 0, so
 * if the object is serialized, any filter left unset is sent as 0 and never left out.
 */
package com.dordator.modelb.api.space.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrokersMySpaceListParameter implements Serializable {

    /**
     * column and order stay null until they are set, and Gson leaves null fields out of its output
     * by default.
     */
    @SerializedName("column")
    private String column;
    @SerializedName("order")
    private String order;
    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("spaceStatus")
    private int spaceStatus;
    @SerializedName("auditStatus")
    private int auditStatus;
    @SerializedName("spaceType")
    private int spaceType;
    @SerializedName("yixiang")
    private int yixiang;

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getSpaceStatus() {
        return spaceStatus;
    }

    public void setSpaceStatus(int spaceStatus) {
        this.spaceStatus = spaceStatus;
    }

    public int getYixiang() {
        return yixiang;
    }

    public void setYixiang(int yixiang) {
        this.yixiang = yixiang;
    }
}
