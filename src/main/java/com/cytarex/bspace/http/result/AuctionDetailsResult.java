package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 拍卖详情 数据解析类
 */
public class AuctionDetailsResult extends BaseResult {

    /**
     * These inner classes are non-static, so creating them needs an enclosing instance.
     * Reflection-based JSON parsers can handle that, but manual construction cannot without one.
     */
    public bodyEntry body;// 基本信息
    public brokerInfoEntry brokerInfo;// 经纪人信息
    /**
     * The price strings are not parsed here. Callers must convert them, and firstprice is in units
     * of ten thousand.
     */
    public String firstprice;//最低起拍价 单位万
    public String quickprice1;// 抢拍价1 目前最高出价大于 小于
    public String quickprice2;// 抢拍价2 目前最高出价大于 小于
    public String quickprice3;// 抢拍价3 目前最高出价大于 小于
    public String pricestep;// 最小加价金额
    public String seckillprice;// 秒出价
    /**
     * darkbid is an int here but the status values are compared as numbers, 1 or 2.
     */
    public int darkbid;// 1:表示有暗拍 2：表示无暗拍
    public String ifxs;//是否下架 1表示没有 2表示有
    public String config_darkbidtime;//暗拍时长 分钟 1.开拍后----暗拍不可操作   2.暗拍未结束----暗拍下线   3.初次进入----活动倒计时
    public String config_darktime;//暗拍时间
    public String auctionstatus;
    public String ifhavedarkbid;//暗拍剩余次数

    /**
     * 基本信息
     */
    public class bodyEntry {
        public String id;// 拍卖id
        public String commissionrate;
        public String rule;
        public String requirements;
        public String title;
        public String addtime;
        public String mybid;
        public String typeid;
        public String customersource;
        public String customerlevel;
        public String customerid;
        public String bidcount;
        public String auctionResults;
        public String maxprice;
        public String enterpriseTypeName;// 客源类型 善意金+保证金
        public String yjrz;
        public String yxareaName;
        public String source;// 0表示只有代理 1表示只有独家
    }

    /**
     * 经纪人信息
     */
    public class brokerInfoEntry {
        public String bid;
        public String truename;
        public String face;
        public String phone;
    }

}
