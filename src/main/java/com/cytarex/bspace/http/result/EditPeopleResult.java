/*
 * Result carrying only ctid, a string that stays null until setCtid is called.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/*
 * 描    述：录入成交顾客
 */
public class EditPeopleResult extends BaseResult{
    //	ctid	顾客ID（新增顾客成功后，获取的顾客id）
    private String ctid;

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }
}
