/*
 * Response for the asset-management join application page, carrying a list of BelongPj entries,
 * each four Strings for an id, title, type and picture. The outer toString prints the list, which
 * calls each entry's toString, so the two combine into one readable dump.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.ArrayList;

/**
 * @desc 资管加盟申请页面
 */
public class BelongProjectResult extends BaseResult {
    /**
     * Starts as an empty list; setUnderpjarr can replace it with null, after which toString prints
     * underpjarr=null.
     */
    private ArrayList<BelongPj> underpjarr = new ArrayList<BelongPj>();

    @Override
    public String toString() {
        return "BelongProjectResult{" +
                "underpjarr=" + underpjarr +
                '}';
    }

    public ArrayList<BelongPj> getUnderpjarr() {
        return underpjarr;
    }

    public void setUnderpjarr(ArrayList<BelongPj> underpjarr) {
        this.underpjarr = underpjarr;
    }

    public static class BelongPj {
        private String underpjid;
        private String underpjtitle;
        private String underpjtype;
        private String underpjpic;

        public String getUnderpjid() {
            return underpjid;
        }

        public void setUnderpjid(String underpjid) {
            this.underpjid = underpjid;
        }

        public String getUnderpjtitle() {
            return underpjtitle;
        }

        public void setUnderpjtitle(String underpjtitle) {
            this.underpjtitle = underpjtitle;
        }

        public String getUnderpjtype() {
            return underpjtype;
        }

        public void setUnderpjtype(String underpjtype) {
            this.underpjtype = underpjtype;
        }

        public String getUnderpjpic() {
            return underpjpic;
        }

        public void setUnderpjpic(String underpjpic) {
            this.underpjpic = underpjpic;
        }

        @Override
        public String toString() {
            // Worked example: an entry with id 7, title A and no type or picture prints
            // BelongPj{underpjid='7', underpjtitle='A', underpjtype='null', underpjpic='null'},
            // since concatenating a null String yields the text null.
            return "BelongPj{" +
                    "underpjid='" + underpjid + '\'' +
                    ", underpjtitle='" + underpjtitle + '\'' +
                    ", underpjtype='" + underpjtype + '\'' +
                    ", underpjpic='" + underpjpic + '\'' +
                    '}';
        }
    }
}
