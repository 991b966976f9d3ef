/*
 * Declares only a nested static news type holding one linkurl String; the outer class adds no
 * fields of its own to BaseResult.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 首页资讯
 */
public class NewsResult extends BaseResult {
    public static class news implements Serializable {
        private String linkurl;

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }
}
