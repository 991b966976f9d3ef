/*
 * Holds an agreement response made of an agreementid, a statement text, recuid and recusername,
 * and three nested records, each with its own accessors. Setters follow two styles: some return
 * void and some return the object so calls can be chained, as in
 * result.setRecuid("5").setRecusername("a"). The nested records repeat shapes found in
 * AgreementAllDetailResult's step classes, but they are separate types and nothing copies values
 * between them. All values are Strings. The outer class does not implement Serializable, while two
 * of the three nested classes do.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

public class AgreementResult extends BaseResult {

    /**
     * wtinfo, kjsinfo and commissionlist are null until set, so their getters can return null.
     */
    private WtinfoBean wtinfo;
    private KjsinfoBean kjsinfo;
    private CommissionlistBean commissionlist;
    /**
     * statementText is only stored and returned; this class does no formatting or escaping on it.
     */
    private String statementText;
    private String agreementid;

    /**
     * recuid and recusername sit at the top level here, whereas AgreementAllDetailResult keeps
     * fields of the same names inside Step1infoEntity; code moving data between the two types must
     * map them by hand.
     */
    private String recuid;
    private String recusername;

    public String getRecuid() {
        return recuid;
    }

    /**
     * Returns this so it can start a chain. Because setAgreementid and the other outer setters
     * return void, they can only end one: r.setRecuid("5").setAgreementid("9") compiles, but
     * r.setAgreementid("9").setRecuid("5") does not. A tool that finds setters by the JavaBeans
     * rule, which expects a void return, does not treat setRecuid or setRecusername as setters.
     */
    public AgreementResult setRecuid(String recuid) {
        this.recuid = recuid;
        return this;
    }

    public String getRecusername() {
        return recusername;
    }

    public AgreementResult setRecusername(String recusername) {
        this.recusername = recusername;
        return this;
    }

    public String getAgreementid() {
        return agreementid;
    }

    public void setAgreementid(String agreementid) {
        this.agreementid = agreementid;
    }

    public WtinfoBean getWtinfo() {
        return wtinfo;
    }

    public void setWtinfo(WtinfoBean wtinfo) {
        this.wtinfo = wtinfo;
    }

    public KjsinfoBean getKjsinfo() {
        return kjsinfo;
    }

    public void setKjsinfo(KjsinfoBean kjsinfo) {
        this.kjsinfo = kjsinfo;
    }

    public CommissionlistBean getCommissionlist() {
        return commissionlist;
    }

    public void setCommissionlist(CommissionlistBean commissionlist) {
        this.commissionlist = commissionlist;
    }

    public String getStatementText() {
        return statementText;
    }

    public void setStatementText(String statementText) {
        this.statementText = statementText;
    }

    /**
     * Unlike KjsinfoBean and CommissionlistBean, this class does not implement Serializable, so
     * writing an instance through ObjectOutputStream throws NotSerializableException.
     */
    public static class WtinfoBean {

        private String wtyxid;
        private String truename;
        private String phone;
        private String company;
        private String cus_hy;
        private String cus_hyname;

        public String getCompany() {
            return company;
        }

        /**
         * Three setters here (setCompany, setCus_hy, setCus_hyname) return the bean for chaining,
         * while setWtyxid, setTruename and setPhone return void, so a chain must put any void one
         * last.
         */
        public WtinfoBean setCompany(String company) {
            this.company = company;
            return this;
        }

        public String getCus_hy() {
            return cus_hy;
        }

        public WtinfoBean setCus_hy(String cus_hy) {
            this.cus_hy = cus_hy;
            return this;
        }

        public String getCus_hyname() {
            return cus_hyname;
        }

        public WtinfoBean setCus_hyname(String cus_hyname) {
            this.cus_hyname = cus_hyname;
            return this;
        }

        public String getWtyxid() {
            return wtyxid;
        }

        public void setWtyxid(String wtyxid) {
            this.wtyxid = wtyxid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Has the same 21 fields as AgreementAllDetailResult.Step2infoEntity minus vippj,
     * adduserisRealIdentity and adduserMobile; the two are independent types and these classes
     * contain no conversion between them.
     */
    public static class KjsinfoBean implements Serializable {

        private String blockname;
        private String projectname;
        private String typename;
        private String yixiang;
        private String end_time;
        private String start_time;
        private String leases;
        private String amount;


        private String kjid;
        private String typeid;
        private String projectid;
        private String linkman;
        private String linkmanmobile;
        private String address;
        private String wyfee;
        private String area;
        private String price;
        private String layer;
        private String priceunit;
        private String wyfeeunit;
        private String roomnumber;

        public String getKjid() {
            return kjid;
        }

        public void setKjid(String kjid) {
            this.kjid = kjid;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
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

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Only the four setters for amount, leases, start_time and end_time return the bean; the
         * other seventeen are void, so chained calls must use these four first and end with at
         * most one void setter.
         */
        public KjsinfoBean setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public String getLeases() {
            return leases;
        }

        public KjsinfoBean setLeases(String leases) {
            this.leases = leases;
            return this;
        }

        public String getStart_time() {
            return start_time;
        }

        public KjsinfoBean setStart_time(String start_time) {
            this.start_time = start_time;
            return this;
        }

        public String getEnd_time() {
            return end_time;
        }

        public KjsinfoBean setEnd_time(String end_time) {
            this.end_time = end_time;
            return this;
        }

        /**
         * Builds the text by concatenation in a fixed order that differs from the field
         * declaration order, wrapping each value in single quotes. A null field prints as 'null',
         * so kjid "12" with all else unset gives KjsinfoBean{kjid='12', typeid='null', ...
         * end_time='null'}. All 21 fields appear, including linkman and linkmanmobile, so whatever
         * logs this string records them too. A new field must be added here by hand to show up.
         */
        @Override
        public String toString() {
            return "KjsinfoBean{" +
                    "kjid='" + kjid + '\'' +
                    ", typeid='" + typeid + '\'' +
                    ", projectid='" + projectid + '\'' +
                    ", linkman='" + linkman + '\'' +
                    ", linkmanmobile='" + linkmanmobile + '\'' +
                    ", address='" + address + '\'' +
                    ", wyfee='" + wyfee + '\'' +
                    ", area='" + area + '\'' +
                    ", price='" + price + '\'' +
                    ", layer='" + layer + '\'' +
                    ", priceunit='" + priceunit + '\'' +
                    ", wyfeeunit='" + wyfeeunit + '\'' +
                    ", roomnumber='" + roomnumber + '\'' +
                    ", blockname='" + blockname + '\'' +
                    ", projectname='" + projectname + '\'' +
                    ", typename='" + typename + '\'' +
                    ", yixiang='" + yixiang + '\'' +
                    ", amount='" + amount + '\'' +
                    ", leases='" + leases + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    '}';
        }
    }

    /**
     * Holds three groups of uid, user name and percent, prefixed wtyx, cj and kjs. The percents
     * are Strings, so nothing here checks that they parse or that the three add up to any total.
     */
    public static class CommissionlistBean implements Serializable {

        private String wtyxuid;
        private String wtyxUserName;
        /**
         * To use a percent in arithmetic it must be parsed: Double.parseDouble("30") gives 30.0,
         * whereas a value with a percent sign such as "30%" throws NumberFormatException.
         */
        private String wtyxPercent;
        private String cjuid;
        private String cjUserName;
        private String cjPercent;
        private String kjsuid;
        private String kjsUserName;
        private String kjsPercent;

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
