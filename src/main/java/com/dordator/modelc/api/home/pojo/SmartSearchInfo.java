package com.dordator.modelc.api.home.pojo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 智能搜索结果项，同时是搜索历史实体 (table SMART_SEARCH_INFO in housingc.db).
 * type: 0 = 小区/楼盘, 1 = 商圈; dataTypeId: 0 = 项目, 1 = 区域, 3 = 关键字.
 */
@Entity
public class SmartSearchInfo implements Serializable {

    @Id
    private Long id;
    private String title;
    private String name;
    private String address;
    private int type;
    private int typeId;
    private int dataTypeId;
    private String lat;
    private String lng;
    private int projectId;
    private int place3id;
    private String place3Name;
    private int areaGrade;
    private int level;
    private int count;
    private String code;
    private long updateTime;

    @Generated
    public SmartSearchInfo(Long id, String title, String name, String address, int type, int typeId, int dataTypeId, String lat, String lng, int projectId, int place3id, String place3Name, int areaGrade, int level, int count, String code, long updateTime) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.address = address;
        this.type = type;
        this.typeId = typeId;
        this.dataTypeId = dataTypeId;
        this.lat = lat;
        this.lng = lng;
        this.projectId = projectId;
        this.place3id = place3id;
        this.place3Name = place3Name;
        this.areaGrade = areaGrade;
        this.level = level;
        this.count = count;
        this.code = code;
        this.updateTime = updateTime;
    }

    @Generated
    public SmartSearchInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getDataTypeId() {
        return dataTypeId;
    }

    public void setDataTypeId(int dataTypeId) {
        this.dataTypeId = dataTypeId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getPlace3id() {
        return place3id;
    }

    public void setPlace3id(int place3id) {
        this.place3id = place3id;
    }

    public String getPlace3Name() {
        return place3Name;
    }

    public void setPlace3Name(String place3Name) {
        this.place3Name = place3Name;
    }

    public int getAreaGrade() {
        return areaGrade;
    }

    public void setAreaGrade(int areaGrade) {
        this.areaGrade = areaGrade;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
