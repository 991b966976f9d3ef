/*
 * Holds a notice feed. isPublish says whether the user may post, and body holds one BodyBean per
 * notice. Each bean carries the poster's id, name, face and rank, an isme flag, the time, the text
 * and a nested list of picture URLs in PicListBean objects.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 通告列表 (isPublish: 1 能发布)
 */
public class AnnouncementResult extends BaseResult {
    /**
     * isPublish is a String, so test it with "1".equals(getIsPublish()); an unset value is null,
     * not "0".
     */
    private String isPublish;
    private List<BodyBean> body;

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String id;
        private String bid; // 发布人id
        private String truename;
        private String face;
        /**
         * rank is text, so any star count must be parsed by the caller, for example
         * Integer.parseInt("4") gives 4.
         */
        private String rank; // 星级
        /**
         * isme is text too, so compare it with "1".equals(getIsme()) and expect null when the
         * field was never set.
         */
        private String isme; // 1 本人发布
        private String addtime;
        private String content;
        /**
         * picList is null, not empty, until set, so a notice with no pictures may need a null
         * check before looping.
         */
        private List<PicListBean> picList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getIsme() {
            return isme;
        }

        public void setIsme(String isme) {
            this.isme = isme;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        /**
         * Wraps a single picurl string so each picture is its own list element.
         */
        public static class PicListBean implements Serializable {
            private String picurl;

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }
        }
    }
}
