/*
 * Wraps a list of notices; each AnnounceListResult carries an int id, a title, a link and an int
 * ifread flag.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通告列表
 */
public class AnnounceResult extends BaseResult {
    /**
     * list is null until set, and an empty list and a null list are different cases for callers.
     */
    private ArrayList<AnnounceListResult> list;

    public ArrayList<AnnounceListResult> getList() {
        return list;
    }

    public void setList(ArrayList<AnnounceListResult> list) {
        this.list = list;
    }

    public static class AnnounceListResult implements Serializable {
        private int id;
        private String title;
        private String link;
        /**
         * Since an unset int is 0, a notice with no ifread value reads as unread.
         */
        private int ifread; // 0 未读 1 已读

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getIfread() {
            return ifread;
        }

        public void setIfread(int ifread) {
            this.ifread = ifread;
        }
    }
}
