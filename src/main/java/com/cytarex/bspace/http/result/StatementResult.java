/*
 * Declaration response that may arrive in two shapes: a body object of agreement and payment texts
 * with the recuid and recusername pair, or a data wrapper whose object reuses the lease agreement
 * detail type. body is private behind accessors while data is a public field, so both are filled
 * independently and either may be null.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 声明
 */

public class StatementResult extends BaseResult {


    private BodyBean body;
    public StatementData data; // {data:{object}} 形式的回答

    public static class StatementData implements Serializable {
        /**
         * Reusing AgreementLeaseDetail means its picture and payment lists start empty here too.
         */
        public AgreementLeaseDetailResult.AgreementLeaseDetail object;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String isselect;
        private String recuid;
        private String recusername;
        /**
         * Capitalised field; its setter assigns it without this because the parameter
         * agreementText differs in case, and Java names are case-sensitive, so no shadowing
         * occurs.
         */
        private String AgreementText;
        private String PaymentText;
        private String kjsAdress;

        public String getIsselect() {
            return isselect;
        }

        public void setIsselect(String isselect) {
            this.isselect = isselect;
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

        public String getAgreementText() {
            return AgreementText;
        }

        public void setAgreementText(String agreementText) {
            AgreementText = agreementText;
        }

        public String getPaymentText() {
            return PaymentText;
        }

        public void setPaymentText(String paymentText) {
            PaymentText = paymentText;
        }

        public String getKjsAdress() {
            return kjsAdress;
        }

        public void setKjsAdress(String kjsAdress) {
            this.kjsAdress = kjsAdress;
        }
    }
}
