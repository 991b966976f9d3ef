/*
 * Public search fields that the caller fills in directly.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Description: 我的发布委托请求参数
 */
public class MyPublistSapceParam extends BaseParam {
    //typeid(商铺1、写字楼2、厂房3、库房4、土地5、车位6)
    public int typeid;
    //类型:1我的发布2未完成
    public int tid;
    //关键字
    public String kw;
    //页码
    public int page;

    /**
     * True only for this same instance; another object with identical fields is unequal.
     */
    @Override
    public boolean equals(Object o) {
        return !(o == null || o != this);
    }
}
