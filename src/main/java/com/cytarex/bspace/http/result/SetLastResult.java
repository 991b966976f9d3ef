/*
 * Carries two strings, agreement_id and linkUrl, each null until its setter runs; nothing here
 * ties one to the other.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class SetLastResult extends BaseResult {
    private String agreement_id;
    private String linkUrl;

    public String getAgreement_id() {
        return agreement_id;
    }

    public void setAgreement_id(String agreement_id) {
        this.agreement_id = agreement_id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

}
