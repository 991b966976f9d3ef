/*
 * Holds three string values, agreement_id, cannext and sendmobile, on top of whatever BaseResult
 * carries. Each is read through a getter and written through a setter that returns nothing, and no
 * value is checked or converted.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ArgeementStep2Result extends BaseResult {

        private String agreement_id;
        /**
         * Kept as a string, so any test of it is a text comparison rather than a boolean check.
         */
        private String cannext;
        private String sendmobile;

        public String getAgreement_id() {
            return agreement_id;
        }

        public void setAgreement_id(String agreement_id) {
            this.agreement_id = agreement_id;
        }

        public String getCannext() {
            return cannext;
        }

        public void setCannext(String cannext) {
            this.cannext = cannext;
        }

        public String getSendmobile() {
            return sendmobile;
        }

        public void setSendmobile(String sendmobile) {
            this.sendmobile = sendmobile;
        }

}
