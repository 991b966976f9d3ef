/*
 * Carries one version record: code, app name, edition, version, platform, range, description,
 * link, publish date, id, a mustdownload string and an integer ifup. Every field is a String
 * except ifup, and the class only stores and returns the values.
 */
package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;

public class CheckEditionInfo implements Serializable{

    private String code;
    private String appname;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text. Null means it was
     * never set.
     */
    private String mustdownload;
    private String edition;
    private String range;
    private String description;
    /**
     * The only int field, so it defaults to 0 when never set, while every other field defaults to
     * null.
     */
    private int ifup;
    /**
     * A String here, although several other classes in this package use int ids, so comparisons
     * across them need conversion.
     */
    private String id;
    private String linkurl;
    private String publicdate;
    private String version;
    private String platform;

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setMustdownload(String mustdownload) {
        this.mustdownload = mustdownload;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIfup(int ifup) {
        this.ifup = ifup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setPublicdate(String publicdate) {
        this.publicdate = publicdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCode() {
        return code;
    }

    public String getAppname() {
        return appname;
    }

    public String getMustdownload() {
        return mustdownload;
    }

    public String getEdition() {
        return edition;
    }

    public String getRange() {
        return range;
    }

    public String getDescription() {
        return description;
    }

    public int getIfup() {
        return ifup;
    }

    public String getId() {
        return id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getPublicdate() {
        return publicdate;
    }

    public String getVersion() {
        return version;
    }

    public String getPlatform() {
        return platform;
    }
}
