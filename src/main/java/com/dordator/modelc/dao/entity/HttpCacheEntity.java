package com.dordator.modelc.dao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * http数据缓存实体
 */

@Entity
public class HttpCacheEntity {

    @Id
    private Long id;

    private String url;

    private String params;

    @Property(nameInDb = "RESPONSE")
    private String response;

    @Generated
    public HttpCacheEntity(Long id, String url, String params, String response) {
        this.id = id;
        this.url = url;
        this.params = params;
        this.response = response;
    }

    @Generated
    public HttpCacheEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
