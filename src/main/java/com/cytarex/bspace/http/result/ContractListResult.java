/*
 * Holds the user's contract list. Each BodyBean is a contract with its number, name, status text,
 * creation time and edit flag, plus its own list of sub-agreements. Besides these received values,
 * each row carries two mutable booleans, showdetail and open, and each sub-agreement has its own
 * showdetail. No member computes anything; rows and lists only store what is set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 我的合同列表
 */
public class ContractListResult extends BaseResult {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String id;
        private String number; // 合同编号
        private String contract_name;
        private String statusa;
        private String create_time;
        /**
         * isedit is a String, not a boolean, so testing it means comparing text instead of using
         * it directly in a condition.
         */
        private String isedit;
        /**
         * Primitive booleans start as false, so every row begins with both flags off, and so
         * collapsed, until the setters change them.
         */
        private boolean showdetail;
        private boolean open; // 子协议是否展开
        /**
         * This list is null until it is set. A row with no sub-agreements may hold null here, so
         * expanding the row should check for null before iterating.
         */
        private List<SubagreementBean> subagreement;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getContract_name() {
            return contract_name;
        }

        public void setContract_name(String contract_name) {
            this.contract_name = contract_name;
        }

        public String getStatusa() {
            return statusa;
        }

        public void setStatusa(String statusa) {
            this.statusa = statusa;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIsedit() {
            return isedit;
        }

        public void setIsedit(String isedit) {
            this.isedit = isedit;
        }

        public boolean isShowdetail() {
            return showdetail;
        }

        public void setShowdetail(boolean showdetail) {
            this.showdetail = showdetail;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public List<SubagreementBean> getSubagreement() {
            return subagreement;
        }

        public void setSubagreement(List<SubagreementBean> subagreement) {
            this.subagreement = subagreement;
        }

        /**
         * Shares field names with its parent row but is a separate type. It uses addtime rather
         * than create_time and name rather than contract_name, so code that handles both must call
         * each type's own getters.
         */
        public static class SubagreementBean implements Serializable {
            private String id;
            private String number; // 合同编号
            private String name;
            private String statusa;
            private String addtime;
            /**
             * Starts false like the parent row's flag. Setting either flag leaves the other
             * unchanged.
             */
            private boolean showdetail;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStatusa() {
                return statusa;
            }

            public void setStatusa(String statusa) {
                this.statusa = statusa;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public boolean isShowdetail() {
                return showdetail;
            }

            public void setShowdetail(boolean showdetail) {
                this.showdetail = showdetail;
            }
        }
    }
}
