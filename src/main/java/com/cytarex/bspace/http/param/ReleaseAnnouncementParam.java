package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 一键委托公告参数
 *
 */
public class ReleaseAnnouncementParam extends BaseParam {
    //城市id
    public String cityid;
    //内容
    public String content;


}
