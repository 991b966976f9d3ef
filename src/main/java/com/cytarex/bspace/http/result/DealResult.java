/*
 * Bundles a page of transaction rows with one account record: pages is an int, myAccInfo a
 * MyAccount and body an ArrayList of Deal. The three parts are set independently, with no check
 * that pages matches the list or that the rows belong to the account. Nested types are static and
 * Serializable, and all amounts, ids and times stay strings.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的账户 --- 交易记录
 */
public class DealResult extends BaseResult {
    /**
     * Defaults to 0 when never set, which reads the same as an explicit zero.
     */
    private int pages;
    private MyAccount myAccInfo;
    /**
     * Returned by reference, so adding or removing rows through getBody changes this result; null
     * until setBody is called.
     */
    private ArrayList<Deal> body;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public MyAccount getMyAccInfo() {
        return myAccInfo;
    }

    public void setMyAccInfo(MyAccount myAccInfo) {
        this.myAccInfo = myAccInfo;
    }

    public ArrayList<Deal> getBody() {
        return body;
    }

    public void setBody(ArrayList<Deal> body) {
        this.body = body;
    }

    public static class Deal implements Serializable {
        private String id;
        private String typeid;
        /**
         * A string, so sums or comparisons need parsing first, and a non-numeric value fails only
         * at that point.
         */
        private String amount;
        private String create_time;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

    public static class MyAccount implements Serializable {
        private String cardid;
        /**
         * Kept as a separate string from cardid, just as IDnumber_hide is from IDnumber; no method
         * here derives one from the other or checks that they match.
         */
        private String cardid_hide;
        private String bankname;
        private String cardholder;
        private String IDnumber;
        private String IDnumber_hide;

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getCardid_hide() {
            return cardid_hide;
        }

        public void setCardid_hide(String cardid_hide) {
            this.cardid_hide = cardid_hide;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getCardholder() {
            return cardholder;
        }

        public void setCardholder(String cardholder) {
            this.cardholder = cardholder;
        }

        public String getIDnumber() {
            return IDnumber;
        }

        public void setIDnumber(String IDnumber) {
            this.IDnumber = IDnumber;
        }

        public String getIDnumber_hide() {
            return IDnumber_hide;
        }

        public void setIDnumber_hide(String IDnumber_hide) {
            this.IDnumber_hide = IDnumber_hide;
        }
    }
}
