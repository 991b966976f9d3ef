package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Same page fields as MyPublishSpace, but body starts as an empty list, so it is not null when the
 * key is missing unless the parser writes null.
 */
public class MyPublishSpaceResult extends BaseResult {
    public int page;
    public int pagesize;
    public int pages;
    public int count;
    public ArrayList<mPublishSpace> body = new ArrayList<mPublishSpace>();

    /**
     * A separate nested class with the same name as MyPublishSpace.mPublishSpace; import the right
     * one. It has lsjy but no shelf, clinch, showv or pytype.
     */
    public static class mPublishSpace implements Serializable {
        public String id;//房源id
        public String typeid;//房源分类id
        public String title;//房源标题
        public String projectid;//楼盘id
        public String area;//面积
        public int yixiang;//意向租售 1代表出租2代表出售3代表出租、出售均可
        public String price;//价格
        public String iskongzhi;//是否空置  1为空置
        public String tillkong;//预计空置时间
        public String layer;//所在层数
        public String layers;//总楼层数
        public String uid;//创建房源的员工id
        public String dutyid;//负责经纪人id
        public String pic;//房源主图
        public String lable;//房源标签
        public String pyrank;//房源评级
        public String pjtitle; //核心优
        public int priceunit;//价格单位，1 元/平/月  2 万/年   3 万/套 4元/平/天)
        public String tdxz;//性质  1 商住  2商业
        public String business;//经营范围
        public String lsjy;//历史交易
        public String conditions;

        /**
         * Not documented as coming from the server, and it is serialized with the rest.
         */
        public boolean edit;
    }


}
