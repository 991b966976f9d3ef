/*
 * Carries one public wtid string for an auction detail query.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AuctionDetailsParam extends BaseParam {
    public String wtid;
}
