/*
 * Wraps one block name; the field name blockname is itself the JSON key, so renaming it without a
 * @SerializedName annotation would leave it null after parsing.
 */
package com.dordator.modelb.api.space.pojo;

import java.io.Serializable;

/**
 * 楼栋 of a project (index/App/getBuildingBlock).
 */
public class SelectBlockInfo implements Serializable {

    private String blockname;

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

}
