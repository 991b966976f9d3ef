/*
 * Holds one reply listing spending records. count is the server's total as text, and consumelist
 * holds the records, each a title, an amount and a time as sent. The JSON parser fills all of them
 * through setters.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 消费记录
 */
public class WyConsumeListResult extends BaseResult {
    /**
     * Kept as a string, so it must be parsed before any arithmetic; nothing here ties it to
     * consumelist.size().
     */
    private String count;
    private List<ConsumelistEntity> consumelist;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ConsumelistEntity> getConsumelist() {
        return consumelist;
    }

    public void setConsumelist(List<ConsumelistEntity> consumelist) {
        this.consumelist = consumelist;
    }

    public static class ConsumelistEntity implements Serializable {
        private String title; //消费项目
        private String money; //金额
        private String addtime; //时间

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
