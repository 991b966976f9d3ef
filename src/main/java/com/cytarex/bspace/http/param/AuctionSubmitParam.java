/*
 * Public fields for an auction bid: a bid amount, a wtid string and a seckill int.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class AuctionSubmitParam extends BaseParam {
    public int bid;
    public String wtid;
    public int seckill;// 是 int   1塘主2保7
}
