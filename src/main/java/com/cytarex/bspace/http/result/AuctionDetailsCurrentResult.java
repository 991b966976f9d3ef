/*
 * Exposes the current bidding state as public fields with no accessors, nearly all of them
 * strings; darkbid alone is an int.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 当前竞价空间
 */
public class AuctionDetailsCurrentResult extends BaseResult {



    public String maxprice;//目前最高价
    public String mybid;//我的出价
    public String bidcount;// 已有出价次数
    public String ranking;// 我的排名
    public String haveseckill;
    public String toststr;
    public String ifhavedarkbid;//暗拍剩余次数
    public String config_darkbidtime;//暗拍时长 分钟
    public String config_darktime;//暗拍时间 小时

    public String hcount;
    public String mcount;
    public String scount;
    /**
     * As an int it reads 0 when never set, while the string fields read null.
     */
    public int darkbid;
    public String auctionstatus;

}
