/*
 * A result with one public String field, null until assigned.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class CreditPersonProtocolResult extends BaseResult {
    public String stamp_id;
}
