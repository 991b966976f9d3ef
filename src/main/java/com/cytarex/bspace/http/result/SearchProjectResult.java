/*
 * Response for a project search with a three-level shape: body is a SearchProject holding two
 * lists, pjs and uppjs, of SearchProject2 entries, and each SearchProject2 may hold an underpj
 * list of SearchProject3 entries. SearchProject3 keeps only projectname, province and city, with
 * no projectid. count is an int and isShow a string flag. No list is guaranteed to be non-null, so
 * each level needs its own null check before iteration.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索项目
 */
public class SearchProjectResult extends BaseResult {
    /**
     * Not tied to the sizes of pjs or uppjs.
     */
    private int count;
    /**
     * Held as text, so a check uses equals, and null fails it.
     */
    private String isShow; // 1 显示添加项目
    private SearchProject body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public SearchProject getBody() {
        return body;
    }

    public void setBody(SearchProject body) {
        this.body = body;
    }

    public static class SearchProject implements Serializable {
        /**
         * pjs and uppjs share one element type, so the same item code serves both lists.
         */
        private ArrayList<SearchProject2> pjs;
        private ArrayList<SearchProject2> uppjs;

        public ArrayList<SearchProject2> getPjs() {
            return pjs;
        }

        public void setPjs(ArrayList<SearchProject2> pjs) {
            this.pjs = pjs;
        }

        public ArrayList<SearchProject2> getUppjs() {
            return uppjs;
        }

        public void setUppjs(ArrayList<SearchProject2> uppjs) {
            this.uppjs = uppjs;
        }
    }

    public static class SearchProject2 implements Serializable {
        private String projectid;
        private String projectname;
        private String province;
        private String city;
        /**
         * uppjtitle, newstate and wtyxid are uninterpreted strings with no checks.
         */
        private String uppjtitle;
        private String newstate;
        private String wtyxid;
        /**
         * Null rather than empty when absent, so code walking the tree must check it on every
         * entry.
         */
        private ArrayList<SearchProject3> underpj;

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getUppjtitle() {
            return uppjtitle;
        }

        public void setUppjtitle(String uppjtitle) {
            this.uppjtitle = uppjtitle;
        }

        public String getNewstate() {
            return newstate;
        }

        public void setNewstate(String newstate) {
            this.newstate = newstate;
        }

        public String getWtyxid() {
            return wtyxid;
        }

        public void setWtyxid(String wtyxid) {
            this.wtyxid = wtyxid;
        }

        public ArrayList<SearchProject3> getUnderpj() {
            return underpj;
        }

        public void setUnderpj(ArrayList<SearchProject3> underpj) {
            this.underpj = underpj;
        }
    }

    /**
     * Leaf level, with no id and no further children.
     */
    public static class SearchProject3 implements Serializable {
        private String projectname;
        private String province;
        private String city;

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
