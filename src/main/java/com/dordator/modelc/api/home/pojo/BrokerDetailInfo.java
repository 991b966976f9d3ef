/*
 * Holds one broker's profile: name, face, company, introduction, rank and phone fields, the
 * underarea string list, and two inner objects. ShareBean carries a title, image, content and
 * link, and SpaceInfoEntity carries four integer counts. Gson reads the share key into share
 * through its annotation. The other top-level fields have no annotation, so Gson matches them by
 * their own field names, and renaming one changes the key it reads. Every method is a plain getter
 * or setter with no checks and no defaults beyond Java's zeros and nulls.
 */
package com.dordator.modelc.api.home.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrokerDetailInfo implements Serializable{

    private int rank;

    /**
     * The annotation fixes the JSON key as share, so renaming this Java field leaves the key
     * unchanged.
     */
    @SerializedName("share")
    private ShareBean share;
    private String company;
    private String truename;
    private String face;
    private String introduce;
    /**
     * A String here, while BrokerListInfo stores a field of the same name as an int, so code
     * handling both classes must convert between them.
     */
    private String is_auth;
    private int isofficial;
    private String tel400;
    private int bid;
    private String showTel400;
    private List<String> underarea;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }



    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setUnderarea(List<String> underarea) {
        this.underarea = underarea;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsAuth(String is_auth) {
        this.is_auth = is_auth;
    }

    public void setIsofficial(int isofficial) {
        this.isofficial = isofficial;
    }

    public void setTel400(String tel400) {
        this.tel400 = tel400;
    }

    public void setSpaceInfo(SpaceInfoEntity spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setShowTel400(String showTel400) {
        this.showTel400 = showTel400;
    }

    /**
     * Its type is the inner class below, so building one by hand needs an existing
     * BrokerDetailInfo, as in detail.new SpaceInfoEntity().
     */
    private SpaceInfoEntity spaceInfo;

    public String getTruename() {
        return truename;
    }

    public List<String> getUnderarea() {
        return underarea;
    }

    public String getFace() {
        return face;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsAuth() {
        return is_auth;
    }

    public int getIsofficial() {
        return isofficial;
    }

    public String getTel400() {
        return tel400;
    }

    public SpaceInfoEntity getSpaceInfo() {
        return spaceInfo;
    }

    public int getBid() {
        return bid;
    }

    public String getShowTel400() {
        return showTel400;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * BrokerDetailInfo. Java serialization of a ShareBean writes that enclosing object too.
     */
    public class ShareBean implements Serializable{
        /**
         * Each annotated key equals its field name, so renaming a field here keeps the JSON key
         * the same.
         */
        @SerializedName("title")
        private String title;
        @SerializedName("img")
        private String img;
        @SerializedName("content")
        private String content;
        @SerializedName("shareUrl")
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Also non-static, with the same tie to an enclosing BrokerDetailInfo as ShareBean. Its four
     * counts are 0 when never set.
     */
    public class SpaceInfoEntity implements Serializable{

        private int xzlCount;
        private int cfCount;
        private int spCount;
        private int lhbgCount;

        public void setXzlCount(int xzlCount) {
            this.xzlCount = xzlCount;
        }

        public void setCfCount(int cfCount) {
            this.cfCount = cfCount;
        }

        public void setSpCount(int spCount) {
            this.spCount = spCount;
        }

        public void setLhbgCount(int lhbgCount) {
            this.lhbgCount = lhbgCount;
        }

        public int getXzlCount() {
            return xzlCount;
        }

        public int getCfCount() {
            return cfCount;
        }

        public int getSpCount() {
            return spCount;
        }

        public int getLhbgCount() {
            return lhbgCount;
        }
    }
}
