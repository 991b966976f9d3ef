/*
 * Carries an image's id, url, mark and action flag, and defines the add, edit and cancel flag
 * strings that ImageEntity uses as its default flag and in its filter.
 */
package com.dordator.core.datamodel;

import java.io.Serializable;

public class ImageFlag implements Serializable {

    /**
     * ImageEntity starts each entry with FLAG_ADD, and filterActive removes entries flagged
     * FLAG_CANCEL.
     */
    public static String FLAG_ADD = "add";
    public static String FLAG_EDIT = "edit";
    public static String FLAG_CANCEL = "cancel";


    private long id;
    private String url;
    private String mark;
    private String flag;


    /**
     * Parameters come in the order id, flag, url, mark, which differs from the order of the field
     * declarations.
     */
    public ImageFlag(long id, String flag, String url,String mark) {
        this.id = id;
        this.flag = flag;
        this.url = url;
        this.mark=mark;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
