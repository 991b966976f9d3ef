/*
 * Holds an agreement id and four nested step records, each read and written through its own
 * accessors with no logic between them. Every class here implements Serializable, so the whole
 * object graph can be written with ObjectOutputStream as one unit. All values are Strings,
 * including amounts, times and ids, so any arithmetic or date handling is left to the caller. Some
 * field groups repeat across steps: step2info and step4info both carry start_time, end_time,
 * leases and amount, stored independently.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes previously serialized instances fail to read back with
 * InvalidClassException; the same holds for each nested class.
 */
public class AgreementAllDetailResult extends BaseResult implements Serializable {

    /**
     * Each step field is null until its setter runs, so a reader of step1info to step4info must
     * check for null before calling the nested getters.
     */
    private Step1infoEntity step1info;
    private Step2infoEntity step2info;
    private Step3infoEntity step3info;
    private Step4infoEntity step4info;
    /**
     * agreementid sits outside the step objects, so it can be set even when every step is null.
     */
    private  String agreementid;

    public Step1infoEntity getStep1info() {
        return step1info;
    }

    public void setStep1info(Step1infoEntity step1info) {
        this.step1info = step1info;
    }

    public Step2infoEntity getStep2info() {
        return step2info;
    }

    public void setStep2info(Step2infoEntity step2info) {
        this.step2info = step2info;
    }

    public Step3infoEntity getStep3info() {
        return step3info;
    }

    public void setStep3info(Step3infoEntity step3info) {
        this.step3info = step3info;
    }

    public Step4infoEntity getStep4info() {
        return step4info;
    }

    public void setStep4info(Step4infoEntity step4info) {
        this.step4info = step4info;
    }

    public String getAgreementid() {
        return agreementid;
    }

    public void setAgreementid(String agreementid) {
        this.agreementid = agreementid;
    }

    /**
     * Must stay Serializable: if any step class lacked it, serializing the outer object with that
     * step set would throw NotSerializableException.
     */
    public static class Step1infoEntity implements Serializable{

        private String payuid;
        private String payusername;
        private String recuid;
        private String recusername;
        /**
         * yjamount is text, so using it as a number needs parsing. "12.5" works with
         * Double.parseDouble, but Integer.parseInt throws NumberFormatException on it. An empty
         * string throws NumberFormatException in both, and null throws NumberFormatException from
         * Integer.parseInt and NullPointerException from Double.parseDouble.
         */
        private String yjamount;

        public String getPayuid() {
            return payuid;
        }

        public void setPayuid(String payuid) {
            this.payuid = payuid;
        }

        public String getPayusername() {
            return payusername;
        }

        public void setPayusername(String payusername) {
            this.payusername = payusername;
        }

        public String getRecuid() {
            return recuid;
        }

        public void setRecuid(String recuid) {
            this.recuid = recuid;
        }

        public String getRecusername() {
            return recusername;
        }

        public void setRecusername(String recusername) {
            this.recusername = recusername;
        }

        public String getYjamount() {
            return yjamount;
        }

        public void setYjamount(String yjamount) {
            this.yjamount = yjamount;
        }
    }

    /**
     * Holds the same 21 fields as AgreementResult.KjsinfoBean plus vippj, adduserisRealIdentity
     * and adduserMobile, so a field added to one class is not present in the other unless it is
     * added there too.
     */
    public static class Step2infoEntity implements Serializable{

        private String kjid;
        private String typeid;
        private String projectid;
        private String linkman;
        private String linkmanmobile;
        private String address;
        private String wyfee;
        private String area;
        /**
         * price, priceunit, wyfee and wyfeeunit are separate strings, so showing a price with its
         * unit means reading both, and nothing here converts between units.
         */
        private String price;
        private String layer;
        private String priceunit;
        private String wyfeeunit;
        private String roomnumber;
        private String blockname;
        private String projectname;
        private String typename;
        private String yixiang;
        private String amount;
        private String leases;
        private String start_time;
        /**
         * start_time and end_time are plain strings; no format is enforced here and nothing checks
         * that start precedes end.
         */
        private String end_time;


        /**
         * Compare with "1".equals(vippj) so that a null value yields false instead of throwing;
         * its comment lists only "1" and "0" as expected values.
         */
        private String vippj;//是否是vip项目 1:是 0：否
        /**
         * adduserisRealIdentity is also text, so checking it is a string comparison, the same as
         * for the isRealIdentity field in AccreditationManageResult.MyselfBean.
         */
        private String adduserisRealIdentity;//添加房源人是否实名
        private String adduserMobile;//添加房源人手机号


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

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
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

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getLeases() {
            return leases;
        }

        public void setLeases(String leases) {
            this.leases = leases;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }


        public String getVippj() {
            return vippj;
        }

        public void setVippj(String vippj) {
            this.vippj = vippj;
        }

        public String getAdduserisRealIdentity() {
            return adduserisRealIdentity;
        }

        public void setAdduserisRealIdentity(String adduserisRealIdentity) {
            this.adduserisRealIdentity = adduserisRealIdentity;
        }

        public String getAdduserMobile() {
            return adduserMobile;
        }

        public void setAdduserMobile(String adduserMobile) {
            this.adduserMobile = adduserMobile;
        }
    }

    /**
     * Carries the same six fields as AgreementResult.WtinfoBean, but unlike that class it
     * implements Serializable.
     */
    public static class Step3infoEntity implements Serializable{

        private String wtyxid;
        private String truename;
        private String phone;
        private String company;
        /**
         * cus_hy and cus_hyname are set separately; nothing here keeps them consistent with each
         * other.
         */
        private String cus_hy;
        private String cus_hyname;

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

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCus_hy() {
            return cus_hy;
        }

        public void setCus_hy(String cus_hy) {
            this.cus_hy = cus_hy;
        }

        public String getCus_hyname() {
            return cus_hyname;
        }

        public void setCus_hyname(String cus_hyname) {
            this.cus_hyname = cus_hyname;
        }
    }

    /**
     * Repeats start_time, end_time, leases and amount from Step2infoEntity as separate fields;
     * setting one copy never updates the other, so a reader must pick which step it relies on.
     */
    public static class Step4infoEntity implements Serializable{

        private String end_time;
        private String start_time;
        private String leases;
        private String amount;

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getLeases() {
            return leases;
        }

        public void setLeases(String leases) {
            this.leases = leases;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
