/*
 * Carries two String values, scode and smobile, with plain accessors. Nothing here checks their
 * format or ties one to the other.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class GetCodeResult extends BaseResult {
    private String scode;
    private String smobile;

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getSmobile() {
        return smobile;
    }

    public void setSmobile(String smobile) {
        this.smobile = smobile;
    }
}
