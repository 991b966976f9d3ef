/*
 * Paged list response exposed through public fields with no accessors: the counters page,
 * pagesize, pages and count, and body holding YixiangItem rows whose values are all Strings.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.ArrayList;

public class YixianglvResult extends BaseResult {
    public int page;
    public int pagesize;
    public int pages;
    public int count;
    /**
     * Has no initializer, so it stays null until assigned, unlike a list that starts empty.
     */
    public ArrayList<YixiangItem> body;

    public static class YixiangItem {
        public String bid;
        //任务id
        public String tid;
        //经纪人id
        public String brokerid;
        //经纪人头像
        public String face;
        // 标题
        public String title;
        // 物业id
        public String typeid;
        // 任务编号
        public String bsnum;
        // 经纪人name
        public String truename;
        // 经纪人联系方式
        public String mobile;
        // 业务类型
        public String business;
        // 面积
        public String maxarea;
        /**
         * Like maxarea, this is kept as text, and nothing checks that it is not larger than
         * maxarea.
         */
        public String minarea;
        // 预算
        public String maxprice;
        public String maxpriceUnit;
        public String usertype;
        public String yxareaname;
        // 佣金比例
        public String commissionrate;
        // 租售类型
        public String zslx;
    }
}
