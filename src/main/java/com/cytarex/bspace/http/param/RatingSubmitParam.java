/*
 * Holds one rating submission for a property company: three integer category scores plus free
 * text. Equality rests on the company and the three scores.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 物业评分提交参数
 *
 */
public class RatingSubmitParam extends BaseParam {
    //物业公司id
    private int wyid;
    //办公环境得分
    private int bghj;
    //周边配套得分
    private int zbpt;
    //物业服务得分
    private int wyfw;
    //评分内容
    private String content;

    public int getWyid() {
        return wyid;
    }

    public void setWyid(int wyid) {
        this.wyid = wyid;
    }

    public int getBghj() {
        return bghj;
    }

    public void setBghj(int bghj) {
        this.bghj = bghj;
    }

    public int getZbpt() {
        return zbpt;
    }

    public void setZbpt(int zbpt) {
        this.zbpt = zbpt;
    }

    public int getWyfw() {
        return wyfw;
    }

    public void setWyfw(int wyfw) {
        this.wyfw = wyfw;
    }

    public String getContent() {
        return content;
    }

    /**
     * No length or null check is made; the text is stored as given.
     */
    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public boolean equals(Object obj) {
        // Returns true only when wyid and all three scores match. Content and BaseParam state are
        // ignored, so two submissions for wyid 3 scored 4/5/5 with different text are equal. Null
        // gives false.
        boolean isEqual = false;
        if (obj != null) {
            if (obj == this) {
                isEqual = true;
            } else if (obj instanceof RatingSubmitParam){
                RatingSubmitParam candidate = (RatingSubmitParam) obj;
                if (this.wyid == candidate.wyid
                        && this.bghj == candidate.bghj
                        && this.zbpt == candidate.zbpt
                        && this.wyfw == candidate.wyfw){
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }
}
