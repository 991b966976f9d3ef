/*
 * Holds one page of a house listing: paging ints beside a body list of HouseListItem records. A
 * top-level nested RankingsBean is reached from an item through its rankings field. HouseListItem
 * is a wide set of fields whose setters come in two styles: some return the item for chaining and
 * the rest return void. Nothing here computes or checks values, and the paging numbers are not
 * tied to the size of the list.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable itself, so its own fields and its body list go along when an instance is
 * serialized. Both item types it holds are also Serializable. If BaseResult is not Serializable,
 * Java requires it to have an accessible no-arg constructor for deserialization, and its fields
 * are not restored.
 */
public class HouseListResult extends BaseResult implements Serializable {
    /**
     * All four default to 0, so a response with no page data reads as page 0 of 0.
     */
    private int page, pagesize, pages, count;
    /**
     * Starts as an empty list, so getBody is safe to iterate on a fresh object unless
     * setBody(null) is called. getBody hands back this same list, so changes made through it
     * affect the result.
     */
    private ArrayList<HouseListItem> body = new ArrayList<HouseListItem>();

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

    public ArrayList<HouseListItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<HouseListItem> body) {
        this.body = body;
    }

    /**
     * Static nested and Serializable with no serialVersionUID, so its computed id changes whenever
     * a field is added, removed or retyped. Eleven setters return this: those for isnew,
     * isnew_string, havecreditkj, havecreditkj_string, rankings, bidin, isvip, isvip_string,
     * is_credit_string, linkman and is_credit. Every other setter returns void.
     */
    public static class HouseListItem implements Serializable {
        private String id;
        private String typeid;
        private String title;
        private String projectid;
        private String area;
        private int bsid;
        private int yixiang;
        /**
         * price is a String, as in FinalistsTenderListItem. RankingsBean also has its own price,
         * so once rankings is set an item holds two separate price values that nothing keeps in
         * step.
         */
        private String price;
        private int iskongzhi;
        private int tillkong;
        /**
         * layers and layer are Strings here but ints in FinalistsTenderListItem. Moving a value
         * between the two needs Integer.parseInt, which throws NumberFormatException on
         * non-numeric or null text.
         */
        private String layers;
        private String layer;
        private int uid;
        private String dutyid;
        private String pic;
        private String pyrank;
        private String pjtitle;
        private String lable;
        private int priceunit; //价格单位： 1、元/平方/天 2、元/平方/月 3.元/平米/月 4.元/套/月 5.元/月
        private int tdxz; // 1、租 2、出租 3、售 4、出售
        private String pytype;
        /**
         * is_credit, like isnew, havecreditkj and isvip below, comes as a raw value plus a
         * separate _string companion. Each of the pair is stored as set, and nothing keeps the two
         * consistent.
         */
        private String is_credit;

        private int business; //0:共享办公公示出状态 1：显示共享办公前端可见  2：只有企业知道，前端不显示
        private String lsjy;  //临时交易状态
        private String truename;
        private String brokername;
        private String state;
        /**
         * clinch is an int and defaults to 0 when unset, while the neighbouring state and arcrank
         * stay null.
         */
        private int clinch;
        private String arcrank;
        private String roomnumber;
        private String blockname;
        private String address;
        private String linkmanmobile;
        private String linkman;
        private String typename;
        /**
         * wyfee and wyfeeunit are separate Strings. Either may be null, so a caller joining them
         * for display checks both.
         */
        private String wyfee;
        private String wyfeeunit;
        private int isruwei; //是否使用入围公示 0为不开启，1为开启
        private String yhtj; //优惠条件
        private String showv;
        private String isnew;
        private String isnew_string;
        private String havecreditkj;
        private String havecreditkj_string;
        /**
         * Points to the top-level RankingsBean, not a class inside HouseListItem. It is null until
         * setRankings runs, so getRankings().getPrice() throws NullPointerException on an item
         * without rankings.
         */
        private RankingsBean rankings;
        private String bidin;
        private String isvip;
        private String isvip_string;
        private String is_credit_string;
        /**
         * Public, starts false and has no accessors, so code changes it by writing the field
         * directly. It is the only field in the item given an initializer.
         */
        public boolean isCheck = false;

        public String getIsnew() {
            return isnew;
        }

        /**
         * Returns this so calls can chain. For example, item.setIsnew(a).setIsvip(b).setBidin(c)
         * sets three fields in one statement. A chain that reaches a void setter such as setTitle
         * must end there, since that call returns nothing to call on.
         */
        public HouseListItem setIsnew(String isnew) {
            this.isnew = isnew;
            return this;
        }

        public String getIsnew_string() {
            return isnew_string;
        }

        public HouseListItem setIsnew_string(String isnew_string) {
            this.isnew_string = isnew_string;
            return this;
        }

        public String getHavecreditkj() {
            return havecreditkj;
        }

        public HouseListItem setHavecreditkj(String havecreditkj) {
            this.havecreditkj = havecreditkj;
            return this;
        }

        public String getHavecreditkj_string() {
            return havecreditkj_string;
        }

        public HouseListItem setHavecreditkj_string(String havecreditkj_string) {
            this.havecreditkj_string = havecreditkj_string;
            return this;
        }

        /**
         * Returns the stored RankingsBean itself, so setting its price or ranking through this
         * reference changes the item's data.
         */
        public RankingsBean getRankings() {
            return rankings;
        }

        public HouseListItem setRankings(RankingsBean rankings) {
            this.rankings = rankings;
            return this;
        }

        public String getBidin() {
            return bidin;
        }

        public HouseListItem setBidin(String bidin) {
            this.bidin = bidin;
            return this;
        }

        public String getIsvip() {
            return isvip;
        }

        public HouseListItem setIsvip(String isvip) {
            this.isvip = isvip;
            return this;
        }

        public String getIsvip_string() {
            return isvip_string;
        }

        public HouseListItem setIsvip_string(String isvip_string) {
            this.isvip_string = isvip_string;
            return this;
        }

        public String getIs_credit_string() {
            return is_credit_string;
        }

        public HouseListItem setIs_credit_string(String is_credit_string) {
            this.is_credit_string = is_credit_string;
            return this;
        }

        public String getTypename() {
            return typename;
        }

        /**
         * Returns void, so this setter cannot sit in the middle of a chain built from the fluent
         * setters above.
         */
        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getWyfeeunit() {
            return wyfeeunit;
        }

        public void setWyfeeunit(String wyfeeunit) {
            this.wyfeeunit = wyfeeunit;
        }

        public String getWyfee() {
            return wyfee;
        }

        public void setWyfee(String wyfee) {
            this.wyfee = wyfee;
        }

        public String getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLinkmanmobile() {
            return linkmanmobile;
        }

        public void setLinkmanmobile(String linkmanmobile) {
            this.linkmanmobile = linkmanmobile;
        }

        public String getLinkman() {
            return linkman;
        }

        /**
         * Besides setIs_credit below, this is the only setter after setIs_credit_string that
         * returns this; those around it return void.
         */
        public HouseListItem setLinkman(String linkman) {
            this.linkman = linkman;
            return this;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public String getIs_credit() {
            return is_credit;
        }

        /**
         * Returns this like setLinkman, so a chain may start here and go on to any of the fluent
         * setters.
         */
        public HouseListItem setIs_credit(String is_credit) {
            this.is_credit = is_credit;
            return this;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getBrokername() {
            return brokername;
        }

        public void setBrokername(String brokername) {
            this.brokername = brokername;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getArcrank() {
            return arcrank;
        }

        public void setArcrank(String arcrank) {
            this.arcrank = arcrank;
        }

        public int getClinch() {
            return clinch;
        }

        public void setClinch(int clinch) {
            this.clinch = clinch;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getYixiang() {
            return yixiang;
        }

        public void setYixiang(int yixiang) {
            this.yixiang = yixiang;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIskongzhi() {
            return iskongzhi;
        }

        public void setIskongzhi(int iskongzhi) {
            this.iskongzhi = iskongzhi;
        }

        public int getTillkong() {
            return tillkong;
        }

        public void setTillkong(int tillkong) {
            this.tillkong = tillkong;
        }

        /**
         * Returns the raw String, so comparing floors numerically means parsing first. For
         * example, the text "10" sorts before "9" when compared as Strings.
         */
        public String getLayers() {
            return layers;
        }

        public void setLayers(String layers) {
            this.layers = layers;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getDutyid() {
            return dutyid;
        }

        public void setDutyid(String dutyid) {
            this.dutyid = dutyid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public int getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(int priceunit) {
            this.priceunit = priceunit;
        }

        public int getTdxz() {
            return tdxz;
        }

        public void setTdxz(int tdxz) {
            this.tdxz = tdxz;
        }

        public int getBusiness() {
            return business;
        }

        public void setBusiness(int business) {
            this.business = business;
        }

        public String getLsjy() {
            return lsjy;
        }

        public void setLsjy(String lsjy) {
            this.lsjy = lsjy;
        }

        public int getIsruwei() {
            return isruwei;
        }

        public void setIsruwei(int isruwei) {
            this.isruwei = isruwei;
        }

        public String getYhtj() {
            return yhtj;
        }

        public void setYhtj(String yhtj) {
            this.yhtj = yhtj;
        }


        /**
         * showv is a String with a void setter, so it is set as a separate statement rather than
         * in a chain.
         */
        public String getShowv() {
            return showv;
        }

        public void setShowv(String showv) {
            this.showv = showv;
        }
        

    }

    /**
     * Static nested in HouseListResult rather than in HouseListItem, and Serializable with no
     * serialVersionUID. Both fields are Strings, so price and ranking need parsing before numeric
     * sorting or comparison.
     */
    public static class RankingsBean implements Serializable {
        private String price;
        private String ranking;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }
    }
}
