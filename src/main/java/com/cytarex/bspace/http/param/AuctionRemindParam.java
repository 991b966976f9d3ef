package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AuctionRemindParam extends BaseParam {
    /**
     * "1" turns the reminder on and "0" turns it off, sent as a String.
     */
    public String isopen;//  是  int 1 开启  0 关闭
}
