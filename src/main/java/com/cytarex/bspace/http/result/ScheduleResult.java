/*
 * Response holding a list of BodyEntity rows, each with a date, a content string and an ifred
 * flag; body is null when absent.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 进度列表
 */
public class ScheduleResult extends BaseResult {
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String date;
        private String content;
        /**
         * A string, so a check compares it with "1" through equals; null or any other value fails
         * that check, and an int comparison would not compile.
         */
        private String ifred; // 1 标红

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIfred() {
            return ifred;
        }

        public void setIfred(String ifred) {
            this.ifred = ifred;
        }
    }
}
