/*
 * Returns a string seckillprice and an int nocoin, which defaults to 0.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class AuctionSubmitResult extends BaseResult {

    public String seckillprice;
    public int nocoin;// 判断空币是否不够

}
