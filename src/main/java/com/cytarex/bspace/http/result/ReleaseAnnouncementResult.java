/*
 * Adds one public String field to BaseResult, read and written directly with no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class ReleaseAnnouncementResult extends BaseResult{
    public String anid;
}
