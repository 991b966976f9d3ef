/*
 * Detail of one message that MineApi2.getMessageDetail delivers inside BaseData. All seven fields
 * are Strings, the read flag and the creation time included. The field names keep the underscore
 * keys of the sample, such as is_read and create_time, while the accessors use camelCase, such as
 * getIsRead and setCreateTime.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : 我的消息(消息对象)</p>
 * <p>
 * 消息中心-获取消息详情信息
 */

public class MyMessageDetailInfo implements Serializable{

    /**
     * is_read : 1
     * create_time : 1435892162
     * id : 101
     * title : 提醒      <---标题，无用
     * bid : 84     <---基本有用,可有可无,个别消息类型才有
     */

    private String is_read;
    private String truename;
    /**
     * create_time is text even though the sample is numeric, so comparing two times needs a parse
     * first.
     */
    private String create_time;
    private String id;
    private String title;
    /**
     * content and truename do not appear in the sample; like every field here, they stay null
     * unless set.
     */
    private String content;
    private String bid;

    public void setIsRead(String is_read) {
        this.is_read = is_read;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsRead() {
        return is_read;
    }

    public String getTruename() {
        return truename;
    }

    public String getCreateTime() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBid() {
        return bid;
    }

    public String getContent() {
        return content;
    }
}
