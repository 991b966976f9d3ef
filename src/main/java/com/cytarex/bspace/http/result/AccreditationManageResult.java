/*
 * Holds a response split into one MyselfBean and a list of OthersBean entries, both reached
 * through the outer getters. The two nested classes share most fields, but OthersBean adds
 * application_type and bid, while only MyselfBean has isRealIdentity. Flags in both are kept as
 * strings, except is_pore, which is an int.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class AccreditationManageResult extends BaseResult {

    /**
     * myself is null until setMyself is called, so readers must check it before calling its
     * getters.
     */
    private MyselfBean myself;
    /**
     * getOthers hands back this same list object, not a copy, so adding to or removing from it
     * changes the result; it is null until setOthers is called.
     */
    private List<OthersBean> others;

    public MyselfBean getMyself() {
        return myself;
    }

    public void setMyself(MyselfBean myself) {
        this.myself = myself;
    }

    public List<OthersBean> getOthers() {
        return others;
    }

    public void setOthers(List<OthersBean> others) {
        this.others = others;
    }

    public static class MyselfBean {

        private String company_name;
        private String license_num;
        private String isRealIdentity;
        private String truename;
        private String mobile;
        private String user_identing;
        private String back_card;
        /**
         * Because ifdefault is a String, compare it with "0".equals(ifdefault) so that a null
         * value does not throw; a null matches neither of the two values its comment lists.
         */
        private String ifdefault;//是否默认 默认 0  非默认1

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getLicense_num() {
            return license_num;
        }

        public void setLicense_num(String license_num) {
            this.license_num = license_num;
        }

        public String getIsRealIdentity() {
            return isRealIdentity;
        }

        public void setIsRealIdentity(String isRealIdentity) {
            this.isRealIdentity = isRealIdentity;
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

        public String getUser_identing() {
            return user_identing;
        }

        public void setUser_identing(String user_identing) {
            this.user_identing = user_identing;
        }

        public String getBack_card() {
            return back_card;
        }

        public void setBack_card(String back_card) {
            this.back_card = back_card;
        }

        public String getIfdefault() {
            return ifdefault;
        }

        public void setIfdefault(String ifdefault) {
            this.ifdefault = ifdefault;
        }

        /**
         * Being an int, is_pore is 0 when never set, which is the same value its comment gives for
         * not allowed, so an absent flag and an explicit 0 look alike.
         */
        private int is_pore;//是否可以被转委托 1 可以0 不可以

        public int getIs_pore() {
            return is_pore;
        }

        public void setIs_pore(int is_pore) {
            this.is_pore = is_pore;
        }
    }

    /**
     * Carries application_type and bid beyond MyselfBean's fields and has no isRealIdentity, so
     * code that handles both kinds of entry cannot read that flag for the others list.
     */
    public static class OthersBean {

        private String company_name;
        private String license_num;
        private String application_type;
        /**
         * bid is kept as text, so two entries are matched with String.equals, and "07" and "7"
         * count as different.
         */
        private String bid;
        private String ifdefault;
        private String mobile;
        private String truename;
        private String user_identing;
        private String back_card;
        /**
         * Same int default as MyselfBean.is_pore: an unset value reads as 0.
         */
        private int is_pore;//是否可以被转委托    1可以     0不可以


        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getUser_identing() {
            return user_identing;
        }

        public void setUser_identing(String user_identing) {
            this.user_identing = user_identing;
        }

        public String getBack_card() {
            return back_card;
        }

        public void setBack_card(String back_card) {
            this.back_card = back_card;
        }


        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getLicense_num() {
            return license_num;
        }

        public void setLicense_num(String license_num) {
            this.license_num = license_num;
        }

        public String getApplication_type() {
            return application_type;
        }

        public void setApplication_type(String application_type) {
            this.application_type = application_type;
        }

        public String getIfdefault() {
            return ifdefault;
        }

        public void setIfdefault(String ifdefault) {
            this.ifdefault = ifdefault;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }


        public int getIs_pore() {
            return is_pore;
        }

        public void setIs_pore(int is_pore) {
            this.is_pore = is_pore;
        }
    }
}
