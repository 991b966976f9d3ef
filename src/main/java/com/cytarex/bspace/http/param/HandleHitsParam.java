/*
 * Holds one id string whose setter returns this, allowing new HandleHitsParam().setId(id) in a
 * single expression.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 处理智能经纪人点击量Param
 */
public class HandleHitsParam extends BaseParam {
    private String id;

    public String getId() {
        return id;
    }

    /**
     * 智能经纪人id
     */
    public HandleHitsParam setId(String id) {
        this.id = id;
        return this;
    }
}
