/*
 * Response holder for a single integer count, which stays 0 until setCounts is called.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 未读消息数
 */
public class NoReadResult extends BaseResult {
    private int counts;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
