/*
 * Carries one public string, dkid, null until assigned.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class PreviewAgentSubmitResult extends BaseResult {
    public String dkid;
}
