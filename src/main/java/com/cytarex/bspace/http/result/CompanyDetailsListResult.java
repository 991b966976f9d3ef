/*
 * Holds one page of a company's follow-up timeline: a list of entries plus total row and page
 * counts, all reached through getters and setters. The list starts empty, so an unfilled result
 * iterates as empty, but setBody can replace it with null. Each entry keeps its values as strings,
 * including numeric codes, so callers compare codes as text and parse times themselves.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司动态列表
 */
public class CompanyDetailsListResult extends BaseResult {
    /**
     * Starts as an empty list, but the setter stores whatever it is given, null included, with no
     * copy, so afterwards the caller and this object share the same list.
     */
    private ArrayList<CompanyDetailsListresult> body = new ArrayList<>();
    /**
     * Both counts are zero until set, and nothing here keeps them consistent with the size of
     * body.
     */
    private int count;//总条数
    private int pages;//总页数

    public ArrayList<CompanyDetailsListresult> getBody() {
        return body;
    }

    public void setBody(ArrayList<CompanyDetailsListresult> body) {
        this.body = body;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * A static nested class, so items can be built without an enclosing result. Because it is
     * Serializable, serializing an item writes every field, the upfiles list included.
     */
    public static class CompanyDetailsListresult implements Serializable {

        private String bid;//企业id

        private String followid;//跟进记录id

        /**
         * The codes listed below arrive as strings, so match them as text, for example "4" rather
         * than the number 4.
         */
        private String typeid;//跟进记录类型
                              // 1:公司简介 2：标注 3：拜访 4：跟进 5：移交 6：签约 7：退租 8：合同到期

        private String level;//意向等级
                             //'0': '不可用', '1': 'D级', '2': 'C级', '3': 'B级', '4': 'A级'

        private String content;//内容

        private String inputtime;//时间

        private String address;//地址

        /**
         * Also a string code like typeid and level; compare it as text.
         */
        private String isofficial;//是否本公司跟进
                                  // '0': '非官方', '1': '官方'

        private String truename;//真实姓名

        /**
         * Holds the id whose display name is typename; the two are set separately and nothing
         * keeps them in step.
         */
        private String dutyid;//联系人职务id

        private String face;//头像

        private String typename;//联系人职务

        private String recivect;//接待量

        private String linkmanid;//联系人id

        /**
         * Starts empty, but setUpfiles replaces it outright. A null passed in makes getUpfiles
         * return null, and a list that is not serializable would stop the item from serializing.
         */
        private List<String> upfiles = new ArrayList<>();

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setFollowid(String followid) {
            this.followid = followid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIsofficial(String isofficial) {
            this.isofficial = isofficial;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setDutyid(String dutyid) {
            this.dutyid = dutyid;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setRecivect(String recivect) {
            this.recivect = recivect;
        }

        public void setUpfiles(List<String> upfiles) {
            this.upfiles = upfiles;
        }

        public String getFollowid() {
            return followid;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getLevel() {
            return level;
        }

        public String getContent() {
            return content;
        }

        public String getInputtime() {
            return inputtime;
        }

        public String getAddress() {
            return address;
        }

        public String getIsofficial() {
            return isofficial;
        }

        public String getTruename() {
            return truename;
        }

        public String getDutyid() {
            return dutyid;
        }

        public String getFace() {
            return face;
        }

        public String getTypename() {
            return typename;
        }

        public String getRecivect() {
            return recivect;
        }

        public List<String> getUpfiles() {
            return upfiles;
        }

        public String getLinkmanid() {
            return linkmanid;
        }

        public void setLinkmanid(String linkmanid) {
            this.linkmanid = linkmanid;
        }
    }
}
