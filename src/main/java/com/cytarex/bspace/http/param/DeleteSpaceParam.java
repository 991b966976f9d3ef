package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * space delete
 */
public class DeleteSpaceParam extends BaseParam {
    /**
     * Id of the space to delete; null when never set.
     */
    private String kjid;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null)
            return true;
        return false;
    }

    public String getKjid() {
        return kjid;
    }

    public void setKjid(String kjid) {
        this.kjid = kjid;
    }
}
