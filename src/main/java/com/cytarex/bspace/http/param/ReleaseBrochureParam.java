package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 发布楼书参数
 *
 */
public class ReleaseBrochureParam extends BaseParam {
    //三期模式 跟进项目id
    public String wtyxid;
    //标题
    public String title;
    //副标题
    public String subtitle;
    //楼书备注
    public String content;
    //是否更新销案
    public String isstroke;
    //状态(1：公开项目,2:加盟项目)
    public String states;
    //项目清单
    public String projectList;
    //销案清单
    public String strokeList;
    //销案时间
    public String strokeDate;
    //id
    public String id;
    //客户
    public String cusname;



}
