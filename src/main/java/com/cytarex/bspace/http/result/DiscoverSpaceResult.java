/*
 * Holds one page of space listings: paging counters, two flag strings, and a list of
 * DiscoverSpaceList entries. Each entry is a Serializable set of string fields with matching
 * accessors and no logic. Every value comes back exactly as stored, so interpreting it is left to
 * callers.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 描    述：探索空间
 */
public class DiscoverSpaceResult extends BaseResult {
    /**
     * The flags are stored as text. Test them with equals on the string, because == compares
     * references.
     */
    private String iffirstclick;

    public String getIffirstclick() {
        return iffirstclick;
    }

    public void setIffirstclick(String iffirstclick) {
        this.iffirstclick = iffirstclick;
    }

    private String ifinterest;

    public String getIfinterest() {
        return ifinterest;
    }

    public void setIfinterest(String ifinterest) {
        this.ifinterest = ifinterest;
    }

    /**
     * These primitive counters read as 0 until they are set. Nothing here checks that they agree
     * with each other or with the size of body.
     */
    private int page;
    private int pagesize;
    private int pages;
    private int count;
    /**
     * This is null until setBody is called, so readers must check before iterating.
     */
    private ArrayList<DiscoverSpaceList> body; // 内容

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * This returns the list that is held here, so changes made through it alter this result.
     */
    public ArrayList<DiscoverSpaceList> getBody() {
        return body;
    }

    public void setBody(ArrayList<DiscoverSpaceList> body) {
        this.body = body;
    }

    /**
     * This entry holds only Strings, so Java serialization of one entry needs no other type. No
     * serialVersionUID is declared, so adding or removing a field changes the derived ID and
     * breaks reading earlier serialized copies.
     */
    public static class DiscoverSpaceList implements Serializable {
        private String id;//house id
        private String projectid; //项目ID
        private String pjtitle;   //空间名称
        private String layers;   //空间楼层
        private String lable;   //楼层类型
        private String addtime; //添加时间
        /**
         * The count is stored as text. Integer.parseInt("7") gives 7, but null or "" throws, so
         * check the value before counting with it.
         */
        private String likecount; //点赞数
        private String showv;   //广告点击
        private String face;//头像
        private String truename;//真实姓名
        private String alreadylike;//是否赞过

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        /**
         * Fields are declared next to their accessors rather than in one block. Order has no
         * effect on behaviour, so search the whole class before adding a field, to avoid a
         * duplicate name.
         */
        private String pytype;//类型

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        private String pic;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * The phone number is kept as a string, so leading zeros or a plus sign are preserved.
         */
        private String mobile;

        public String getSharelink() {
            return sharelink;
        }

        public void setSharelink(String sharelink) {
            this.sharelink = sharelink;
        }

        private String sharelink;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * This is a single text value, so any numeric comparison needs parsing first.
         */
        private String area;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClinch() {
            return clinch;
        }

        public void setClinch(String clinch) {
            this.clinch = clinch;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
        }

        /**
         * The lock state is text, and this class attaches no meaning to any particular value.
         */
        private String clinch; //是否锁客
        private String typeid; //类型
        private String yixiang; //意向楼层

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        public String getSenddate() {
            return senddate;
        }

        public void setSenddate(String senddate) {
            this.senddate = senddate;
        }

        public String getBrokerid() {
            return brokerid;
        }

        public void setBrokerid(String brokerid) {
            this.brokerid = brokerid;
        }

        public String getPyrank() {
            return pyrank;
        }

        public void setPyrank(String pyrank) {
            this.pyrank = pyrank;
        }

        public String getPjtitle() {
            return pjtitle;
        }

        public void setPjtitle(String pjtitle) {
            this.pjtitle = pjtitle;
        }

        public String getLayers() {
            return layers;
        }

        public void setLayers(String layers) {
            this.layers = layers;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public String getShowv() {
            return showv;
        }

        public void setShowv(String showv) {
            this.showv = showv;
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

        public String getAlreadylike() {
            return alreadylike;
        }

        public void setAlreadylike(String alreadylike) {
            this.alreadylike = alreadylike;
        }

        /**
         * The price is stored separately from priceunit and never combined with it here, so read
         * the two together.
         */
        private String price;//价格
        private String priceunit;//价格单位
        /**
         * This is raw text, so any expiry check must parse it; this class does no date handling.
         */
        private String senddate;//过期时间
        private String brokerid;//用户id
        /**
         * This is held as an uninterpreted string.
         */
        private String pyrank;//状态

    }
}
