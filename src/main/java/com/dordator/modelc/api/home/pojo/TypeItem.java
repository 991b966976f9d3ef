/*
 * Serializable holder pairing an int id with a name; the constructor sets both, and the setters
 * can replace either one later without any checks.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;

public class TypeItem implements Serializable {
    private int  id;
    private  String name;

    public TypeItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
