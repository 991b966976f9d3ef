/*
 * Plain mutable holder for one labelled value, a name and its content. Both fields stay null until
 * their setters are called.
 */
package com.cytarex.bspace.adapter;

public class HouseDetailInfoItem {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
