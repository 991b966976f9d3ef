/*
 * Carries the same three string fields as ArgeementStep2Result, but each setter returns this, so
 * values can be set in one chain such as setAgreement_id(a).setCannext(b).setSendmobile(c).
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ArgeementStep3Result extends BaseResult {

    private String agreement_id;
    private String cannext;
    private String sendmobile;

    public String getAgreement_id() {
        return agreement_id;
    }

    /**
     * Returns this instead of void; that is the only difference from the step 2 setter of the same
     * name.
     */
    public ArgeementStep3Result setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }

    public String getCannext() {
        return cannext;
    }

    public ArgeementStep3Result setCannext(String cannext) {
        this.cannext = cannext;
        return this;
    }

    public String getSendmobile() {
        return sendmobile;
    }

    public ArgeementStep3Result setSendmobile(String sendmobile) {
        this.sendmobile = sendmobile;
        return this;
    }
}
