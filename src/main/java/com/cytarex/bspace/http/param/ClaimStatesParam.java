/*
 * Holds the id, needSpaceCoin, privilege and wtyxid strings on top of BaseParam. The privilege and
 * wtyxid setters return this so they can be chained, while the id and needSpaceCoin setters return
 * void and must be called as separate statements.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 我的约看 --- 待认状态的认领Param
 */
public class ClaimStatesParam extends BaseParam {
    private String id;
    private String needSpaceCoin;
    private String privilege;//特权ID
    private String wtyxid;//委托约看需传

    public String getPrivilege() {
        return privilege;
    }

    /**
     * @param privilege 特权id,默认为零
     */
    public ClaimStatesParam setPrivilege(String privilege) {
        // Nothing in the class assigns a zero here: the field stays null until this setter runs.
        this.privilege = privilege;
        return this;
    }

    public String getWtyxid() {
        return wtyxid;
    }

    /**
     * @param wtyxid 代理约看id,默认为零
     */
    public ClaimStatesParam setWtyxid(String wtyxid) {
        this.wtyxid = wtyxid;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNeedSpaceCoin() {
        return needSpaceCoin;
    }

    public void setNeedSpaceCoin(String needSpaceCoin) {
        this.needSpaceCoin = needSpaceCoin;
    }
}
