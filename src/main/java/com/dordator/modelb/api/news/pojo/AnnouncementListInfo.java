/*
 * Holds the announcement list payload as bean fields with getters and setters: a publish flag
 * string and a list of ListEntity entries, each with its own list of PicEntity pictures. Every
 * class implements Serializable. ListEntity and PicEntity are inner, not static, classes, so
 * serializing one also writes the enclosing instances it refers to.
 */
package com.dordator.modelb.api.news.pojo;

import java.io.Serializable;
import java.util.List;

public class AnnouncementListInfo implements Serializable {

    /**
     * Kept as a String, so the flag is whatever text arrives, with no conversion here.
     */
    private String isPublish;
    /**
     * If the list is never set, getList returns null, not an empty list.
     */
    private List<ListEntity> list;

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One announcement entry. Every scalar field except bid is a String, so times, ranks and ids
     * are not parsed here.
     */
    public class ListEntity implements Serializable{

        private String truename;
        private String face;
        private String isme;
        private String addtime;
        private String rank;
        private String id;
        /**
         * This entry's pictures. Each PicEntity has its own url, separate from the entry's url
         * field below, and pic is null until set.
         */
        private List<PicEntity> pic;
        /**
         * An int, so an unset value reads as 0 rather than null.
         */
        private int bid;
        /** the link a notice may carry (index/Announcement/setContent "url") */
        private String url;
        private String content;

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setIsme(String isme) {
            this.isme = isme;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPic(List<PicEntity> pic) {
            this.pic = pic;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTruename() {
            return truename;
        }

        public String getFace() {
            return face;
        }

        public String getIsme() {
            return isme;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getRank() {
            return rank;
        }

        public String getId() {
            return id;
        }

        public List<PicEntity> getPic() {
            return pic;
        }

        public int getBid() {
            return bid;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Inner class of ListEntity, so each instance holds a reference to its ListEntity, which
         * in turn refers to the outer AnnouncementListInfo.
         */
        public class PicEntity implements Serializable{

            private String anid;
            private String addtime;
            private String id;
            private String url;

            public void setAnid(String anid) {
                this.anid = anid;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAnid() {
                return anid;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
