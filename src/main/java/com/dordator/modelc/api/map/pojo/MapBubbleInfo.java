/*
 * Carries a projectid and blockid pair as Strings; MapData4Result pairs it with a MapData4Info,
 * whose rows hold projectid as an int, so matching the two needs a conversion.
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;

public class MapBubbleInfo implements Serializable{

    private String projectid ;
    private String blockid ;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }
}
