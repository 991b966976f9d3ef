package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 一键委托
 *
 */
public class ReleaseFastDelegationParam extends BaseParam {
    //合伙人姓名
    public String hyname;
    //企业名称
    public String enterprisename;
    //项目id
    public String wtid;
    //房源multiple=0写字楼，商 multiple=1商业,multiple=2住宅
    public String typeid;
    //委托企业性质
    public String enterpriseType;
    //委托人
    public String linkmansinfo;



}
