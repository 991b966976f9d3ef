/*
 * One entry of the message list that MineApi2.getMessageList delivers inside BaseData. Every field
 * is a String, ids and codes such as push_id, typeid and pytype included. The field names keep the
 * sample's underscore keys while the accessors use camelCase, and no accessor converts or checks
 * its value.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

/**
 * <p>Description  : 我的消息(消息对象)</p>
 */

public class MymessageInfo implements Serializable{

    /**
     * is_read : 0
     * create_time : 1446706205
     * push_id : 72
     * typeid : 3
     * id : 737
     * bid : 1903
     * pytype : 2
     * status : ok
     */

    private String is_read;
    private String truename;
    /**
     * The sample time is numeric yet held as text, so ordering messages by time needs a parse
     * first; compared as Strings, "9" sorts after "10".
     */
    private String create_time;
    private String push_id;
    private String typeid;
    private String id;
    private String title;
    private String bid;
    private String pytype;
    private String content;
    /**
     * status holds text such as ok from the sample, not a number or flag, so compare it with
     * equals.
     */
    private String status;
    /**
     * city : 朝阳
     * bizcircle : 西大望路
     */

    private String param;
    private String type;

    /**
     * param is one String; the city and bizcircle entries in the note above are not split into
     * fields here.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsRead(String is_read) {
        this.is_read = is_read;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public void setPushId(String push_id) {
        this.push_id = push_id;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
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

    public void setPytype(String pytype) {
        this.pytype = pytype;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPushId() {
        return push_id;
    }

    public String getTypeid() {
        return typeid;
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

    public String getPytype() {
        return pytype;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

}
