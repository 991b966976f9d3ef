/*
 * Holds one id string, and setId returns this so the param can be built inline.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class MyDkmoneyDetailParam extends BaseParam {
    public String getId() {
        return id;
    }

    public MyDkmoneyDetailParam setId(String id) {
        this.id = id;
        return this;
    }

    private String id;
}
