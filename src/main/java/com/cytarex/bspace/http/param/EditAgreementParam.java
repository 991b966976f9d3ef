/*
 * Request parameter exposing agreement_id and picids as public string fields, with no accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class EditAgreementParam extends BaseParam {

    public String agreement_id;
    public String picids;

}
