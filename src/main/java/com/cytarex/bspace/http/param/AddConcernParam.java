/*
 * Mutable bean carrying the broker search filters (city, region, area, sort and a name keyword)
 * plus paging for one list request. All fields start unset: the Strings are null and the ints are
 * 0.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 关注经纪人 --- 经纪人列表请求参数 (attBrokerListUrl)
 */
public class AddConcernParam extends BaseParam {
    private String pid; // 城市id
    private String regionid; // 区域id
    private String sqid; // 商圈id
    private String sortid; // 排序
    private String truename; // 经纪人姓名关键字
    /**
     * page and pagesize are primitive ints, so a caller that never sets them leaves 0 rather than
     * an absent value.
     */
    private int page;
    private int pagesize;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getTruename() {
        return truename;
    }

    /**
     * No trimming or check is done here, so an empty keyword is stored as given.
     */
    public void setTruename(String truename) {
        this.truename = truename;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
