/*
 * Holds a message list: count as a String and data as a list of DataEntity rows. Each row carries
 * id, type, typeid, param, pytype and is_read together with the title, content and create_time
 * shown in the list. Both top-level values are null until set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息列表
 */
public class NewsListResult extends BaseResult {
    /**
     * Unlike the int counts in other list results, this count is a String, so numeric use needs
     * Integer.parseInt and a guard for null or non-numeric text.
     */
    private String count;
    /**
     * The list is stored under data, not body, and getData returns that same list object rather
     * than a copy.
     */
    private ArrayList<DataEntity> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<DataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String type;
        private String typeid;
        private String param;
        private String pytype;
        /**
         * is_read is text too, so any read check compares String values, and it stays null until
         * set.
         */
        private String is_read;
        // 列表行显示的标题、内容与时间（与消息详情 MyMsgDetailResult 同名）
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
