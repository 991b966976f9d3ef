/*
 * Response to submitting recognised data, carrying one String rwinfoid that stays null until its
 * setter runs.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * @desc 识别出来后提交的数据
 */
public class DophotoaskResult extends BaseResult {
    private String rwinfoid;

    public String getRwinfoid() {
        return rwinfoid;
    }

    public void setRwinfoid(String rwinfoid) {
        this.rwinfoid = rwinfoid;
    }
}
