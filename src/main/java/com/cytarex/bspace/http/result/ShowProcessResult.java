/*
 * Response with a two-level wrapper: body is a BodyBean whose data list holds DataBean steps, each
 * with suc, title and scale strings. Reaching one step takes getBody().getData().get(i), with a
 * null check at both levels.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 合同进度
 */
public class ShowProcessResult extends BaseResult {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public void setData(ArrayList<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            /**
             * Held as text, so a check compares it through equals, and null fails that check.
             */
            private String suc; // 1 已完成
            private String title;
            /**
             * Text, so any numeric use needs parsing first.
             */
            private String scale;

            public String getSuc() {
                return suc;
            }

            public void setSuc(String suc) {
                this.suc = suc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScale() {
                return scale;
            }

            public void setScale(String scale) {
                this.scale = scale;
            }
        }
    }
}
