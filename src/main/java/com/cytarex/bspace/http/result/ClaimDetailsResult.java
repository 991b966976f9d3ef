/*
 * Wraps the details of one claimable entry in a public body field whose members are all public
 * strings. Callers read and write them directly without accessors and must parse any money, coin
 * or date value themselves.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 认领详情
 */
public class ClaimDetailsResult extends BaseResult {
    public bodyEntry body;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * ClaimDetailsResult and can only be created through one.
     */
    public class bodyEntry {
        public String id;
        public String enterpriseTypeName;            // 企业类型
        public String customersource;    //客源类型
        public String maxprice;        //预算：
        public String needSpaceCoin;    //所需空间币
        public String customerlevel;    //客户等级
        public String requirements;    // 客户要求
        public String customerid;    //客户id
        public String yxareaName;    // 意向区域
        public String typeid;    // 需求类型
        public String yjrz;        //预计入住时间

        public String source;            //委托来源

        public String commissionrate;

        public String haveprivilege;        // 是否有权限
        public String isclaim;    // 是否认领
        public String title;

        public String addtime;//发布时间
        public String rule;
    }
}
