/*
 * Holds only the int id of the item to share; it reads 0 until setId is called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 楼书分享请求参数
 */
public class SpaceBookShareParam extends BaseParam {
    private int id; // 楼书id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
