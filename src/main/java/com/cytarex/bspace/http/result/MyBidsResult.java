/*
 * Holds a bid list: public count and body fields with no accessors, each BidResult row keeping its
 * ids, contact and display values as Strings.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的投标列表
 */
public class MyBidsResult extends BaseResult {
    public int count;
    public ArrayList<BidResult> body;

    public static class BidResult implements Serializable {
        public String tid;
        public String mobile;
        // 以下为列表行显示的字段（与意向列表 YixianglvResult.YixiangItem 同名）
        public String title;        // 意向标题
        public String truename;     // 发布意向的经纪人
        public String yxareaname;   // 意向区域
        public String minarea;      // 面积
        public String maxarea;
        public String maxprice;     // 预算
        public String maxpriceUnit;
        /**
         * Only "1" is given a meaning; any other value, including null, falls outside that note.
         */
        public String isruwei;      // 1: 我的投标已入围
    }
}
