package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 发布楼盘参数
 *
 */
public class ReleaseProjectParam extends BaseParam {
    //项目名称
    public String projectname;
    //物业类型1：写字楼，2：住宅，3，商铺，4，散售楼盘
    public String typeid;
    /**
     * price is a String with no unit field, so no numeric check or unit is applied here.
     */
    public String price;
    //出售方式<br>1:以售为主 2:有租有售 3:持有出租<br>写字楼，商铺有
    public String blocks;
    //省
    public String place1;
    //市，直辖市显示地级市id
    public String place2;
    //区域,至少选出 区/县
    public String place3;
}
