/*
 * Holds four search values as plain bean properties with no checks; it is Serializable, and every
 * field is an int or a String, so the whole object serializes. Unset ints read as 0 and unset
 * Strings read as null.
 */
package com.dordator.spaceagent.operation.space.pojo;

import java.io.Serializable;

public class FindHousingInfo implements Serializable {

    private int place3;
    private String place3Name;
    private int typeId;
    private String keyword;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPlace3() {
        return place3;
    }

    public void setPlace3(int place3) {
        this.place3 = place3;
    }

    public String getPlace3Name() {
        return place3Name;
    }

    public void setPlace3Name(String place3Name) {
        this.place3Name = place3Name;
    }
}
