/*
 * Stores an int id plus two strings, cname and domain, each with a plain getter and setter. The
 * strings are null and the id is 0 until set.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;

public class CityInfo implements Serializable{

    private int id;
    private String cname;
    private String domain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
