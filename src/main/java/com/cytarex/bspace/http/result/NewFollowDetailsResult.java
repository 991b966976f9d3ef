/*
 * Carries one follow detail in a BodyEntity body, which holds String values plus two nested lists:
 * picList of PicListEntity picture urls, and kjidList of KjidListEntity entries pairing kjsid with
 * kjsaddress. Callers read getBody, then the getters, then walk the lists. The nested types are
 * static and Serializable with String fields only, so the whole body can go through Java
 * serialization.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 跟进详情
 */
public class NewFollowDetailsResult extends BaseResult {
    /**
     * Null until setBody runs, and the lists inside it stay null until their setters are called,
     * so both levels need checks.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        /**
         * bid is public with no accessors, unlike every other field here, so it is read and
         * written directly as body.bid.
         */
        public String bid;
        private String fid;
        private String wtyxid;
        private String face;
        private String truename;
        private String level;
        private String typename;
        private String content;
        private String address;
        /**
         * ftime is text with no parsing or formatting here.
         */
        private String ftime;
        private String linkUrl;
        /**
         * is_credit is a String flag, so compare it by value with equals, never with ==.
         */
        private String is_credit;
        /**
         * getPicList and getKjidList return the stored lists themselves, so adding or removing
         * through them changes this body.
         */
        private List<PicListEntity> picList;
        private List<KjidListEntity> kjidList;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getWtyxid() {
            return wtyxid;
        }

        public void setWtyxid(String wtyxid) {
            this.wtyxid = wtyxid;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getIs_credit() {
            return is_credit;
        }

        public void setIs_credit(String is_credit) {
            this.is_credit = is_credit;
        }

        public List<PicListEntity> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListEntity> picList) {
            this.picList = picList;
        }

        public List<KjidListEntity> getKjidList() {
            return kjidList;
        }

        public void setKjidList(List<KjidListEntity> kjidList) {
            this.kjidList = kjidList;
        }

        /**
         * One entry of kjidList: an id and an address kept as a pair, in whatever list order the
         * setter was given.
         */
        public static class KjidListEntity implements Serializable {
            private String kjsid;
            private String kjsaddress;

            public String getKjsid() {
                return kjsid;
            }

            public void setKjsid(String kjsid) {
                this.kjsid = kjsid;
            }

            public String getKjsaddress() {
                return kjsaddress;
            }

            public void setKjsaddress(String kjsaddress) {
                this.kjsaddress = kjsaddress;
            }
        }

        /**
         * One entry of picList, holding only a picture url.
         */
        public static class PicListEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
