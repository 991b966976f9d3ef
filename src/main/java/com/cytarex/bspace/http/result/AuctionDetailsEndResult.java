/*
 * Adds to BaseResult a string wtid and a string win code.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 拍卖结束的右侧信息
 */
public class AuctionDetailsEndResult extends BaseResult {

    public String wtid;
    /**
     * Stored as text, so the codes are compared as strings.
     */
    public String win;// 1胜出  2流拍  3未参与

}
