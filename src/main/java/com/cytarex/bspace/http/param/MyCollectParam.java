/*
 * Carries a kjid and an act code, and compares instances by kjid and uid only.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：我的收藏 请求参数
 */
public class MyCollectParam extends BaseParam {
    private int kjid;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MyCollectParam that = (MyCollectParam) o;

        if (kjid != that.kjid)
            return false;

        // uid comes from BaseParam through getUid; act is not compared, so an add (1) and a cancel
        // (2) for the same kjid and uid count as equal.
        return getUid() == that.getUid();
    }

    /**
     * act=1 添加,act=2取消
     */
    private int act;

    public int getKjid() {
        return kjid;
    }

    public void setKjid(int kjid) {
        this.kjid = kjid;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
