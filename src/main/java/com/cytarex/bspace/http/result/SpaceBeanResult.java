/*
 * Response with an int pages count and a list of BodyBean records whose four fields are public and
 * have no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 空间豆记录
 */
public class SpaceBeanResult extends BaseResult {
    /**
     * Public and also exposed through getPages and setPages, so it can be read either way.
     */
    public int pages;
    private List<BodyBean> body;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        public String addtime;
        public String term;
        /**
         * Compare it as text through equals; an int test would not compile.
         */
        public String status; // 1 获得
        public String number;
    }
}
