package com.dordator.modelc.dao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 楼盘搜索历史实体
 */
@Entity
public class SearchRecord {

    @Id
    private Long id;

    private int type;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 所属城市
     */
    private String city;
    /**
     * 更新时间
     */
    private long time;

    @Generated
    public SearchRecord() {
    }

    public SearchRecord(int type, String keyword, String city) {
        this.type = type;
        this.keyword = keyword;
        this.city = city;
    }

    @Generated
    public SearchRecord(Long id, int type, String keyword, String city, long time) {
        this.id = id;
        this.type = type;
        this.keyword = keyword;
        this.city = city;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
