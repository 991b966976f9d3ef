/*
 * Wraps a response body as a list of flat BodyBean records and adds only plain accessors to
 * BaseResult. Each BodyBean is a bag of text fields, with one getter and one void setter per field
 * and no logic between them. Any parsing, defaulting or cross-field checks therefore fall to the
 * caller. Every field starts as null, including body itself, so code reading this result must
 * handle both a missing list and an empty one.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

/**
 * 个人空间-房源 返回结果
 */
public class IdkjlistResult extends BaseResult {

    /**
     * Null until setBody is called; setBody stores the given list reference without copying it, so
     * later changes to that list show through getBody.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * A single record whose forty-six fields are all String, even those that look numeric or like
     * flags, so flag values must be compared with equals on the text and numbers parsed
     * explicitly.
     */
    public static class BodyBean {
        /**
         * A flag held as text; a test such as "1".equals(getIsagreement()) returns false rather
         * than throwing when the value is null.
         */
        private String isagreement;
        /**
         * id and projectid are text identifiers; compare them with equals, because == on Strings
         * tests reference identity and can fail for equal text.
         */
        private String id;
        private String typeid;
        private String title;
        private String projectid;
        private String area;
        private String yixiang;
        /**
         * price and priceunit are stored apart, and price alone carries no unit, so any display or
         * comparison that needs both must read both.
         */
        private String price;
        private String priceunit;
        private String brokerid;
        private String iskongzhi;
        private String tillkong;
        /**
         * layer and layers are separate text fields with no check between them; parse both before
         * comparing, since as Strings "12".compareTo("3") is negative.
         */
        private String layer;
        private String tdxz;
        private String business;
        private String layers;
        private String litpic;
        private String lsjy;
        private String clinch;
        private String arcrank;
        /**
         * state is text here while LoginResult.state is an int, so comparisons written for one do
         * not carry over to the other.
         */
        private String state;
        private String linkman;
        /**
         * Contact fields are stored exactly as set, with no format or length check here.
         */
        private String linkmanmobile;
        private String address;
        /**
         * wyfee and wyfeeunit form the same kind of pair as price and priceunit: the amount and
         * its unit arrive in two separate fields.
         */
        private String wyfee;
        private String wyfeeunit;
        private String roomnumber;
        /**
         * blockname also appears on IPControlResult.ListEntity; both are plain text and share no
         * type, so a change to one does not reach the other.
         */
        private String blockname;
        /**
         * pic and litpic are separate text fields; nothing here links one to the other or falls
         * back from one to the other when it is null.
         */
        private String pic;
        private String pyrank;
        private String pjtitle;
        private String lable;
        /**
         * Raw text that nothing here parses into a date, so sorting by it as a String gives time
         * order only if every value shares one fixed-width format.
         */
        private String addtime;
        private String showv;
        private String shelf;
        private String truename;
        private String typename;
        /**
         * kjs, wtyx and cj each come as a name, a percent and a uid. The three uid fields sit at
         * the end, apart from their names and percents, so keep all three members in step when
         * adding or removing a group.
         */
        private String kjsUserName;
        /**
         * Percent values are text, and Double.parseDouble throws on null or non-numeric input, so
         * guard before summing; for example "30" and "70" parse to 30.0 and 70.0 and add to 100.0.
         */
        private String kjsPercent;
        private String wtyxUserName;
        private String wtyxPercent;
        private String cjUserName;
        private String cjPercent;
        /**
         * The uid fields are text identifiers like id, so match them with equals and expect null
         * when a value was never set.
         */
        private String kjsuid;
        private String wtyxuid;
        private String cjuid;

        public String getIsagreement() {
            return isagreement;
        }

        public void setIsagreement(String isagreement) {
            this.isagreement = isagreement;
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

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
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

        public String getBrokerid() {
            return brokerid;
        }

        public void setBrokerid(String brokerid) {
            this.brokerid = brokerid;
        }

        public String getIskongzhi() {
            return iskongzhi;
        }

        public void setIskongzhi(String iskongzhi) {
            this.iskongzhi = iskongzhi;
        }

        public String getTillkong() {
            return tillkong;
        }

        public void setTillkong(String tillkong) {
            this.tillkong = tillkong;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getTdxz() {
            return tdxz;
        }

        public void setTdxz(String tdxz) {
            this.tdxz = tdxz;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getLayers() {
            return layers;
        }

        public void setLayers(String layers) {
            this.layers = layers;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getLsjy() {
            return lsjy;
        }

        public void setLsjy(String lsjy) {
            this.lsjy = lsjy;
        }

        public String getClinch() {
            return clinch;
        }

        public void setClinch(String clinch) {
            this.clinch = clinch;
        }

        public String getArcrank() {
            return arcrank;
        }

        public void setArcrank(String arcrank) {
            this.arcrank = arcrank;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinkmanmobile() {
            return linkmanmobile;
        }

        public void setLinkmanmobile(String linkmanmobile) {
            this.linkmanmobile = linkmanmobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getWyfee() {
            return wyfee;
        }

        public void setWyfee(String wyfee) {
            this.wyfee = wyfee;
        }

        public String getWyfeeunit() {
            return wyfeeunit;
        }

        public void setWyfeeunit(String wyfeeunit) {
            this.wyfeeunit = wyfeeunit;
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

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getShowv() {
            return showv;
        }

        public void setShowv(String showv) {
            this.showv = showv;
        }

        public String getShelf() {
            return shelf;
        }

        public void setShelf(String shelf) {
            this.shelf = shelf;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getKjsUserName() {
            return kjsUserName;
        }

        public void setKjsUserName(String kjsUserName) {
            this.kjsUserName = kjsUserName;
        }

        public String getKjsPercent() {
            return kjsPercent;
        }

        public void setKjsPercent(String kjsPercent) {
            this.kjsPercent = kjsPercent;
        }

        public String getWtyxUserName() {
            return wtyxUserName;
        }

        public void setWtyxUserName(String wtyxUserName) {
            this.wtyxUserName = wtyxUserName;
        }

        public String getWtyxPercent() {
            return wtyxPercent;
        }

        public void setWtyxPercent(String wtyxPercent) {
            this.wtyxPercent = wtyxPercent;
        }

        public String getCjUserName() {
            return cjUserName;
        }

        public void setCjUserName(String cjUserName) {
            this.cjUserName = cjUserName;
        }

        public String getCjPercent() {
            return cjPercent;
        }

        public void setCjPercent(String cjPercent) {
            this.cjPercent = cjPercent;
        }

        public String getKjsuid() {
            return kjsuid;
        }

        public void setKjsuid(String kjsuid) {
            this.kjsuid = kjsuid;
        }

        public String getWtyxuid() {
            return wtyxuid;
        }

        public void setWtyxuid(String wtyxuid) {
            this.wtyxuid = wtyxuid;
        }

        public String getCjuid() {
            return cjuid;
        }

        public void setCjuid(String cjuid) {
            this.cjuid = cjuid;
        }
    }
}
