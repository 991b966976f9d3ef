/*
 * Exposes one public String field, havesignet, with no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class HaveSignResult extends BaseResult {
    public String havesignet;
}
