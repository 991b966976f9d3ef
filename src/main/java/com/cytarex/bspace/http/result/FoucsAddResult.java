/*
 * Holds a single String status, fstatus, beside whatever BaseResult carries, stored as set with no
 * checks.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class FoucsAddResult extends BaseResult {
    private String fstatus;

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }
}
