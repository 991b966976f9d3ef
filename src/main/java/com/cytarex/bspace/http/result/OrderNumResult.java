/*
 * Response whose payload is a nested BodyBean holding one order value as text. getBody returns
 * null until setBody is called, so callers check it before reading order.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 竞价排名 --- 当前名次
 */
public class OrderNumResult extends BaseResult {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        /**
         * Kept as a String, so any numeric comparison needs parsing first.
         */
        private String order;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
