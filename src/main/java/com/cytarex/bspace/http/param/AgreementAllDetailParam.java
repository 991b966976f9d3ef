/*
 * Carries one string agreement identifier on top of the inherited base parameters. Its setter
 * returns this, so calls can chain.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AgreementAllDetailParam  extends BaseParam{
    private  String agreement_id;

    public String getAgreement_id() {
        return agreement_id;
    }

    public AgreementAllDetailParam setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
        return this;
    }
}
