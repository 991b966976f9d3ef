/*
 * Holds one agreement_id string on top of BaseResult; its setter returns the object for chaining,
 * and the id stays null until set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ArgeementStep1Result extends BaseResult {

    /**
     * agreement_id : 1
     */

    private String agreement_id;

    public String getAgreement_id() {
        return agreement_id;
    }

    public ArgeementStep1Result setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }
}
