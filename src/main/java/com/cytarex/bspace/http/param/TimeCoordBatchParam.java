/*
 * Wraps a list of TimeCoordParam points for one batch; setBody keeps the caller's list itself, not
 * a copy.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

import java.util.ArrayList;

/**
 * 批量上传打点
 */
public class TimeCoordBatchParam extends BaseParam {
    private ArrayList<TimeCoordParam> body;

    public ArrayList<TimeCoordParam> getBody() {
        return body;
    }

    public void setBody(ArrayList<TimeCoordParam> body) {
        this.body = body;
    }
}
