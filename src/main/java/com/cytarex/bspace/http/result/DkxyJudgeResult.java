/*
 * Holds only havesignet, as a string. Callers therefore test it against the text "1" or "0", not
 * against integers.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/*
 * 描    述：关注异常处理 锁客源判断
 */
public class DkxyJudgeResult extends BaseResult {
    //    “havesignet”:0 //我有没有锁过这个地方  1表示锁了 0表示没有锁
    private String havesignet;

    public String getHavesignet() {
        return havesignet;
    }

    public void setHavesignet(String havesignet) {
        this.havesignet = havesignet;
    }
}
