/*
 * Pairs an objectid with an int type on top of BaseParam; both read as 0 until their setters are
 * called.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ZanParam extends BaseParam {

    private int objectid;
    private int type;

    public int getObjectid() {
        return objectid;
    }

    public void setObjectid(int objectid) {
        this.objectid = objectid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
