/*
 * Holds a list of PushDataEntity records, each a set of string fields. setParam1, setParam2 and
 * setTitle return the entity so calls can be chained, while setPush_id, setContent, setParam and
 * setType return void, so a chain has to end at one of those.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class PushResult extends BaseResult {


    /**
     * No initializer, so getPush_data returns null until setPush_data runs.
     */
    private List<PushDataEntity> push_data;

    public List<PushDataEntity> getPush_data() {
        return push_data;
    }

    public void setPush_data(List<PushDataEntity> push_data) {
        this.push_data = push_data;
    }

    /**
     * Field declarations are spread between the accessors; Java does not depend on their order, so
     * the layout does not change behaviour.
     */
    public static class PushDataEntity {

        /**
         * push_id : 1
         * content : ceshi
         * param : 1231
         * type : 2
         */
        private String push_id;

        public String getPush_id() {
            return push_id;
        }

        public void setPush_id(String push_id) {
            this.push_id = push_id;
        }

        public String getParam2() {
            return param2;
        }

        public PushDataEntity setParam2(String param2) {
            this.param2 = param2;
            return this;
        }

        private String param2;

        public String getParam1() {
            return param1;
        }

        public PushDataEntity setParam1(String param1) {
            this.param1 = param1;
            return this;
        }

        private String param1;

        public String getTitle() {
            return title;
        }

        public PushDataEntity setTitle(String title) {
            this.title = title;
            return this;
        }

        private String title;
        private String content;
        /**
         * param, param1 and param2 are three separate fields; setting one does not change the
         * others.
         */
        private String param;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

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
    }
}
