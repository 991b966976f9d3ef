/*
 * Holds one agreement_id string; its setter returns this, so a caller can create, fill and pass
 * the object in one expression.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ContractDetailParam extends BaseParam {
    private String agreement_id;

    public String getAgreement_id() {
        return agreement_id;
    }

    /**
     * 合同id
     */
    public ContractDetailParam setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }

}
