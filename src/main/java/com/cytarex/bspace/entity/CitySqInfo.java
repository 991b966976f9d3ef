/*
 * Mutable record with the same shape as CityDisInfo, using sq-prefixed names and dis_sq_id as its
 * numeric link field. It has only the implicit no-argument constructor and no toString, so every
 * value has to be set through the setters after construction. Until a value is set, the strings
 * are null and the three long fields are zero.
 */
package com.cytarex.bspace.entity;

/**
 * 描述：行政区下的板块entity
 */

public class CitySqInfo {
    private long id;
    private String sqid;
    private String sqname;
    private String sqlng;
    private String sqlat;
    private String inserttime;
    private long timestamp;
    private long dis_sq_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getSqname() {
        return sqname;
    }

    public void setSqname(String sqname) {
        this.sqname = sqname;
    }

    public String getSqlng() {
        return sqlng;
    }

    public void setSqlng(String sqlng) {
        this.sqlng = sqlng;
    }

    public String getSqlat() {
        return sqlat;
    }

    public void setSqlat(String sqlat) {
        this.sqlat = sqlat;
    }

    public String getInserttime() {
        return inserttime;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A value of zero here cannot be told apart from a link that was never set, because zero is
     * also the long default.
     */
    public long getDis_sq_id() {
        return dis_sq_id;
    }

    public void setDis_sq_id(long dis_sq_id) {
        this.dis_sq_id = dis_sq_id;
    }
}
