package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : 所从事的行业实体类（咨询时从事的行业选项）</p>
 */

public class IndustryInfo implements Serializable{

    /**
     * id : 1
     * name : XXX集团
     */

    private int id;	// id	Integer	行业id
    /**
     * The sample pairs id 1 with a name; the id is the value to send back, and name is for
     * display.
     */
    private String name;	// name	String	行业名称


    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
