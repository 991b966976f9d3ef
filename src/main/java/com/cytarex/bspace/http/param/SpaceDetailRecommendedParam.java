/*
 * Holds a string space id and defines equality on it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 详情推荐
 */

public class SpaceDetailRecommendedParam extends BaseParam {
    private String kjid;// 空间ID

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }

    /**
     * Equal when o is the same class and both kjid values are null or equal strings; eq starts
     * true, so the same-object branch and a matching kjid both reach the final return with true.
     */
    @Override
    public boolean equals(Object o) {
        boolean eq = true;
        if (this == o) {
            eq = true;
        } else if (o == null) {
            eq = false;
        } else if (getClass() != o.getClass()) {
            eq = false;
        } else {
            SpaceDetailRecommendedParam other = (SpaceDetailRecommendedParam) o;
            if (kjid == null ? other.kjid != null : !kjid.equals(other.kjid)) {
                eq = false;
                return eq;
            }
        }
        return eq;
    }
}
