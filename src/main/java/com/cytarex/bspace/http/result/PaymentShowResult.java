/*
 * Carries display strings plus two lists of nested records, each list created empty so iterating
 * needs no null check unless it is replaced.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class PaymentShowResult extends BaseResult {

    public String dfpack;    //默认套餐1高级
    public String rate;  //折扣率
    public String describe; //描述
    public List<BasePaymentInfo> packagearr = new ArrayList<BasePaymentInfo>();
    public List<InputarrInfo> inputarr = new ArrayList<InputarrInfo>();


    /**
     * 基础设置
     */
    public static class BasePaymentInfo {
        public String packageid;    //套餐id
        public String space_coin;   //空间币明细
        public String price;        //支付价格
        public String privilege;    //优惠信息(如14天内成交赠送1个月-0.2)
        public String discountstr;  //折扣信息(如以上赠送..等于8折起)
        public String discountimg;  //折扣信息图片链接
        /**
         * Starts false for every new instance; nothing in this class limits how many entries are
         * checked at once.
         */
        public boolean isChecked;   //是否被选择
    }

    /**
     * Repeats the discountstr and discountimg fields of BasePaymentInfo without sharing a type
     * with it.
     */
    public static class InputarrInfo {
        public String jieduan;
        public String discountstr;
        public String discountimg;
    }
}
