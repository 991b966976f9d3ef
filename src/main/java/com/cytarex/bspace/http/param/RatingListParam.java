/*
 * Holds a paged rating-list request: the company id, the page number and the page size. All three
 * are ints that stay 0 until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 评分列表参数
 *
 */
public class RatingListParam extends BaseParam {
    private int pagesize;
    //物业公司Id
    private int wyid;
    //第几页
    private int page;


    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getWyid() {
        return wyid;
    }

    public void setWyid(int wyid) {
        this.wyid = wyid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }



    @Override
    public boolean equals(Object obj) {
        // Only wyid is compared, so requests for page 1 and page 2 of company 5, or with different
        // page sizes, are equal. Null or any object that is not a RatingListParam gives false.
        boolean isEqual = false;
        if (obj != null) {
            if (obj == this) {
                isEqual = true;
            } else if (obj instanceof RatingListParam){
                RatingListParam candidate = (RatingListParam) obj;
                if (this.wyid == candidate.wyid){
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }
}
