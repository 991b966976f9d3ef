/*
 * Public fields for an announcement query: an announcement ID, a city ID, paging and a read-state
 * flag.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AnnouncementParam extends BaseParam {

    public String anid;
    public String cityid;
    public int page;
    /**
     * 每页显示个数，默认20
     */
    public int pagesize;
    /**
     * 是否已读
     */
    public int shownoread;
}
