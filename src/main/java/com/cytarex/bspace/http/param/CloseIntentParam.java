/*
 * Holds a brokerid string and a tzyxid int, and defines equality by brokerid alone.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Describe:关闭代理意向
 */
public class CloseIntentParam extends BaseParam {
    private String brokerid;//用户id
    private int tzyxid;//代理意向id

    @Override
    public boolean equals(Object o) {
        // Two distinct instances are equal only when this brokerid is non-null and equals the
        // other's, and tzyxid is ignored. Instances with brokerid "7" and tzyxid 1 and 2 compare
        // equal, while a null brokerid matches only the same instance.
        boolean result = false;
        if (null != o) {
            if (o == this) {
                result = true;
            } else if (o instanceof CloseIntentParam) {
                CloseIntentParam temp = (CloseIntentParam) o;
                if (brokerid != null && brokerid.equals(temp.brokerid)) {
                    result = true;
                }
            }
        }

        return result;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public int getTzyxid() {
        return tzyxid;
    }

    public void setTzyxid(int tzyxid) {
        this.tzyxid = tzyxid;
    }
}
