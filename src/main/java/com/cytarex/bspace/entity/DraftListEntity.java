/*
 * Holds one draft's id, type id and title, an update time kept as text, a Date used for ordering,
 * and a boolean flag. Instances sort through compareTo by that Date alone. update_time and
 * sortTime are set independently, and nothing here keeps the two in step.
 */
package com.cytarex.bspace.entity;

import java.util.Date;

/**
 * 草稿的实体类
 */
public class DraftListEntity implements Comparable<DraftListEntity> {
	/**空间id*/
	private String temp_kjid;
	/** 空间类别*/
	private String type_id;
	/**空间标题*/
    private String  space_title;
	/**最后提交时间*/
	private String update_time;
	/** 更新时间*/
	private Date sortTime;
	/** 是否上传到服务器*/
	private boolean isFromNet;

	public boolean isFromNet() {
		return isFromNet;
	}

	public void setFromNet(boolean isFromNet) {
		this.isFromNet = isFromNet;
	}

	public String getTemp_kjid() {
        return temp_kjid;
    }

    public void setTemp_kjid(String temp_kjid) {
        this.temp_kjid = temp_kjid;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getSpace_title() {
        return space_title;
    }

    public void setSpace_title(String space_title) {
        this.space_title = space_title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

	public Date getSortTime() {
		return sortTime;
	}

	public void setSortTime(Date sortTime) {
		this.sortTime = sortTime;
	}

	/**
	 * Orders ascending by sortTime, so an earlier Date gives a negative result. If either sortTime
	 * is null, Date.compareTo throws NullPointerException, so every item needs it set before
	 * sorting. Two drafts with the same time compare as 0 even though equals is not overridden.
	 */
	@Override
    public int compareTo(DraftListEntity another) {
		// 按照sortTime升序排列
        return sortTime.compareTo(another.getSortTime());
    }

}
