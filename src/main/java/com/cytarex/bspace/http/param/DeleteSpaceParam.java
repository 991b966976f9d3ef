/*
 * Request parameter holding a string kjid. Equality and hash code depend on kjid alone, so two
 * instances with the same kjid, or with both null, match.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * space delete
 */
public class DeleteSpaceParam extends BaseParam {
    private String kjid;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a
        // DeleteSpaceParam.
        if (o == null || getClass() != o.getClass())
            return false;
        String other = ((DeleteSpaceParam) o).kjid;
        // Null-safe comparison: a null kjid equals only another null, and hashCode returns 0 for
        // that case.
        return kjid == null ? other == null : kjid.equals(other);
    }

    @Override
    public int hashCode() {
        return kjid == null ? 0 : kjid.hashCode();
    }

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }
}
