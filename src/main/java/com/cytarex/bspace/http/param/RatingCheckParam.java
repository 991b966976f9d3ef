/*
 * Carries the property company id for a rating lookup and makes equality depend on that id alone.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 评分信息查询
 *
 */
public class RatingCheckParam extends BaseParam {
    //物业公司Id
    private int wyid;

    public int getWyid() {
        return wyid;
    }

    public void setWyid(int wyid) {
        this.wyid = wyid;
    }




    @Override
    public boolean equals(Object obj) {
        // Null gives false, and the same reference gives true. Any other RatingCheckParam,
        // subclasses included, gives true only when wyid matches. State inherited from BaseParam
        // is never compared.
        boolean isEqual = false;
        if (obj != null) {
            if (obj == this) {
                isEqual = true;
            } else if (obj instanceof RatingCheckParam){
                RatingCheckParam candidate = (RatingCheckParam) obj;
                if (this.wyid == candidate.wyid){
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }
}
