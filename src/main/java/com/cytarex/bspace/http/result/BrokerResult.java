/*
 * Holds one page of broker evaluations: body lists BrokerDetailResult.BodyBean.EvListBean entries,
 * page, pagesize and count are ints that read 0 when unset, and evalInfo holds summary counts.
 * Every field is private behind a getter and a void setter.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class BrokerResult extends BaseResult {

    private int count;
    private EvalInfoEntity evalInfo;
    private int page;
    private int pagesize;
    /**
     * Typed with the entry class from BrokerDetailResult, so entries here have exactly the fields
     * of the entries in that class's evList.
     */
    private List<BrokerDetailResult.BodyBean.EvListBean> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list, not a copy, and null if setBody was never called.
     */
    public List<BrokerDetailResult.BodyBean.EvListBean> getBody() {
        return body;
    }

    public void setBody(List<BrokerDetailResult.BodyBean.EvListBean> body) {
        this.body = body;
    }

    public EvalInfoEntity getEvalInfo() {
        return evalInfo;
    }

    public void setEvalInfo(EvalInfoEntity evalInfo) {
        this.evalInfo = evalInfo;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Mixes types: evBadCount is an int while the other three values are strings, so only the bad
     * count can be used as a number without parsing.
     */
    public static class EvalInfoEntity {

        private int evBadCount;//差评数
        private String goodCount;//好评率
        private String goodEvCount;//好评数
        private String midEvCount;//中评数

        public String getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(String goodCount) {
            this.goodCount = goodCount;
        }

        public String getGoodEvCount() {
            return goodEvCount;
        }

        public void setGoodEvCount(String goodEvCount) {
            this.goodEvCount = goodEvCount;
        }

        public String getMidEvCount() {
            return midEvCount;
        }

        public void setMidEvCount(String midEvCount) {
            this.midEvCount = midEvCount;
        }

        /**
         * Returns 0 both when zero was stored and when the value was never set.
         */
        public int getEvBadCount() {
            return evBadCount;
        }

        public void setEvBadCount(int evBadCount) {
            this.evBadCount = evBadCount;
        }
    }

}
