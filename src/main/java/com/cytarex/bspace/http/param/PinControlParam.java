/*
 * Holds pjid, typeid and blockname strings for a query, and defines equality over exactly those
 * three.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：查询行情的列表参数
 */

public class PinControlParam extends BaseParam {
    /**
     * 区域id
     */
    private String pjid;
    /**
     * 物业类型1 公寓,2 SOHO, 3写字楼花园,4 甲级别写字楼,5 乙级别写字楼,6 酒店式公寓
     */
    private String typeid;
    /**
     * 版块名称
     */
    private String blockname;

    public String getPjid() {
        return pjid;
    }

    public void setPjid(String pjid) {
        this.pjid = pjid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when the other object is a PinControlParam whose three fields match pair by
        // pair; BaseParam fields are not compared. For example, two objects with typeid "1" and
        // null pjid and blockname are equal, but a null pjid against "5" is not.
        boolean flag = false;
        if (obj == null) {
            flag = false;
        } else if (obj == this) {
            flag = true;
        } else if (obj instanceof PinControlParam) {
            PinControlParam p = (PinControlParam) obj;
            // Fields that are not set are equal only to fields that are also not set.
            if (same(typeid, p.typeid) && same(pjid, p.pjid) && same(blockname, p.blockname)) {
                flag = true;
            }
        }

        return flag;

    }

    /**
     * A null-safe compare: null matches only null, and otherwise String.equals decides.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

}
