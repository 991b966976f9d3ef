/*
 * Holds a broker profile: BrokerDetailResult wraps a single BodyBean, which carries the broker's
 * own fields and counts plus two lists, evList of EvListBean entries and kjsList of KjsListBean
 * entries. Every field is private behind a getter and a void setter, except KjsListBean.showv,
 * which is public. Number types are mixed: some values are ints, which read 0 when unset, while
 * others are strings, which read null.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class BrokerDetailResult extends BaseResult {

    /**
     * Null until setBody is called, so callers must check it before reading any BodyBean value.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static, so it can be built on its own; BrokerResult also uses its nested EvListBean as the
     * element type of its list.
     */
    public static class BodyBean {

        private String bid;
        private String truename;
        private String sex;
        private String mobile;
        private String face;
        private String introduce;
        private String introduction;
        /**
         * isFocus, focusForMy and myForFocus are ints, so an unset value reads 0 and cannot be
         * told apart from a 0 that was stored.
         */
        private int isFocus;
        private int focusForMy;
        private int myForFocus;
        private String goodnum;
        private String kjsCounts;
        private String showsCounts;
        private String evCount;
        private String isofficial;
        private String underarea;
        private int jointime;
        private String rank;
        /**
         * cjCount and cjArea are ints while cjMoney is a string, so only the first two can be used
         * as numbers without parsing.
         */
        private int cjCount;
        private int cjArea;
        private String cjMoney;
        /**
         * Both lists stay null until set; nothing in this class creates an empty list.
         */
        private List<EvListBean> evList;
        private List<KjsListBean> kjsList;
        public String getBid() {
            return bid;
        }
        /**
         * Stores the value as given; none of the setters in this file check, trim or copy their
         * input.
         */
        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsofficial() {
            return isofficial;
        }

        public void setIsofficial(String isofficial) {
            this.isofficial = isofficial;
        }

        /**
         * Returns 0 when no value was stored.
         */
        public int getJointime() {
            return jointime;
        }

        public void setJointime(int jointime) {
            this.jointime = jointime;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getUnderarea() {
            return underarea;
        }

        public void setUnderarea(String underarea) {
            this.underarea = underarea;
        }

        public String getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(String goodnum) {
            this.goodnum = goodnum;
        }

        public String getKjsCounts() {
            return kjsCounts;
        }

        public void setKjsCounts(String kjsCounts) {
            this.kjsCounts = kjsCounts;
        }

        public String getShowsCounts() {
            return showsCounts;
        }

        public void setShowsCounts(String showsCounts) {
            this.showsCounts = showsCounts;
        }

        /**
         * Returns 0 when no value was stored, the same as an explicit 0.
         */
        public int getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getFocusForMy() {
            return focusForMy;
        }

        public void setFocusForMy(int focusForMy) {
            this.focusForMy = focusForMy;
        }

        public int getMyForFocus() {
            return myForFocus;
        }

        public void setMyForFocus(int myForFocus) {
            this.myForFocus = myForFocus;
        }

        public String getEvCount() {
            return evCount;
        }

        public void setEvCount(String evCount) {
            this.evCount = evCount;
        }

        public int getCjCount() {
            return cjCount;
        }

        public void setCjCount(int cjCount) {
            this.cjCount = cjCount;
        }

        public int getCjArea() {
            return cjArea;
        }

        public void setCjArea(int cjArea) {
            this.cjArea = cjArea;
        }

        public String getCjMoney() {
            return cjMoney;
        }

        public void setCjMoney(String cjMoney) {
            this.cjMoney = cjMoney;
        }

        /**
         * Returns the stored list, not a copy, so changes made through it alter this bean.
         */
        public List<EvListBean> getEvList() {
            return evList;
        }

        /**
         * Keeps the caller's list by reference; later changes to that list are seen here.
         */
        public void setEvList(List<EvListBean> evList) {
            this.evList = evList;
        }

        public List<KjsListBean> getKjsList() {
            return kjsList;
        }

        public void setKjsList(List<KjsListBean> kjsList) {
            this.kjsList = kjsList;
        }

        /**
         * One entry of evList; BrokerResult uses this same class for its body list, so a field
         * added here appears in both.
         */
        public static class EvListBean {

            /**
             * A separate field on each entry, independent of BodyBean.bid.
             */
            private String bid;
            private String startnum;
            private String tags;
            private String content;
            private String addtime;
            private String truename;
            private String face;

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getStartnum() {
                return startnum;
            }

            public void setStartnum(String startnum) {
                this.startnum = startnum;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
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
        }

        /**
         * One entry of kjsList; all of its values are strings except projectTitle, which is held
         * as an Object.
         */
        public static class KjsListBean {

            private String id;
            private String title;
            private String typeid;
            private String projectid;
            private String layer;
            private String layers;
            private String area;
            private String yixiang;
            private String price;
            private String priceunit;
            private String pic;
            private String lable;
            /**
             * Public and without a getter or setter, so it is read and written directly, unlike
             * the rest of this class.
             */
            public String showv;
            /**
             * Typed Object, so whatever was stored comes back untyped and callers have to check
             * its runtime type before casting.
             */
            private Object projectTitle;
            private String litpic;
            private String lsjy;
            private String tdxz;
            private String iskongzhi;
            private String tillkong;
            private String brokerid;
            private String business;
            private String dutyid;
            private String pytype;
            private String pjtitle;

            public String getPytype() {
                return pytype;
            }

            public void setPytype(String pytype) {
                this.pytype = pytype;
            }


            public String getPjtitle() {
                return pjtitle;
            }

            public void setPjtitle(String pjtitle) {
                this.pjtitle = pjtitle;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getProjectid() {
                return projectid;
            }

            public void setProjectid(String projectid) {
                this.projectid = projectid;
            }

            public String getLayer() {
                return layer;
            }

            public void setLayer(String layer) {
                this.layer = layer;
            }

            public String getLayers() {
                return layers;
            }

            public void setLayers(String layers) {
                this.layers = layers;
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

            public String getIskongzhi() {
                return iskongzhi;
            }

            public void setIskongzhi(String iskongzhi) {
                this.iskongzhi = iskongzhi;
            }

            public String getLsjy() {
                return lsjy;
            }

            public void setLsjy(String lsjy) {
                this.lsjy = lsjy;
            }



            public String getTillkong() {
                return tillkong;
            }

            public void setTillkong(String tillkong) {
                this.tillkong = tillkong;
            }

            public String getLitpic() {
                return litpic;
            }

            public void setLitpic(String litpic) {
                this.litpic = litpic;
            }

            public String getBrokerid() {
                return brokerid;
            }

            public void setBrokerid(String brokerid) {
                this.brokerid = brokerid;
            }

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public String getTdxz() {
                return tdxz;
            }

            public void setTdxz(String tdxz) {
                this.tdxz = tdxz;
            }

            /**
             * Returns Object; casting it to a specific type throws ClassCastException if the
             * stored value is of another type.
             */
            public Object getProjectTitle() {
                return projectTitle;
            }

            /**
             * Accepts any object, including null, without checks.
             */
            public void setProjectTitle(Object projectTitle) {
                this.projectTitle = projectTitle;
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

            public String getLable() {
                return lable;
            }

            public void setLable(String lable) {
                this.lable = lable;
            }
        }
    }
}
