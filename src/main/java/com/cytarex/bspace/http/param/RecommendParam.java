/*
 * Request parameter with one public int, spaceid. equals matches only another RecommendParam of
 * the exact same class with the same spaceid.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class RecommendParam extends BaseParam {

    public int spaceid;
    @Override
    public boolean equals(Object o) {
        // A null check comes first, then identity, so equals(null) returns false before anything
        // else is read.
        if (o == null)
            return false;
        if (o == this)
            return true;
        if (getClass() != o.getClass())
            return false;
        RecommendParam other = (RecommendParam) o;
        if (spaceid == other.spaceid) {
            return true;
        }
        return false;
    }
}
