/*
 * Wraps a list of blocks, each with an int id and a name string. Both levels implement
 * Serializable, so the whole list can be passed on as one object graph.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;
import java.util.List;

public class BlockInfoResult implements Serializable{
    /**
     * Null until setBlockInfo is called. The getter returns the stored list itself, so edits made
     * through it change this object.
     */
    private List<BlockInfoBean> blockInfo;

    public List<BlockInfoBean> getBlockInfo() {
        return blockInfo;
    }

    public void setBlockInfo(List<BlockInfoBean> blockInfo) {
        this.blockInfo = blockInfo;
    }

    public static class BlockInfoBean implements Serializable{
        private int id;
        private String blockName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBlockName() {
            return blockName;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }
    }
}
