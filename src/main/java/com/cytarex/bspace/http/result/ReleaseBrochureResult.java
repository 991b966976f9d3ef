/*
 * Adds two public String fields to BaseResult, accessed directly; both are null until assigned.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ReleaseBrochureResult extends BaseResult{
    public String shareurl;
    public String sharepicurl;
}
