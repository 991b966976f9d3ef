package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Reminder settings. isopen uses 1 = on, 0 = off, and remindtype 1 means remind for everything.
 */
public class AuctionSetRemindParam extends BaseParam {
    public String isopen; //  是  int 1 开启  0 关闭
    public String remindtype;//  是  int 1 提醒所有
    public String cityid;
    public String typeid;
    public String minarea;
    public String maxarea;
}
