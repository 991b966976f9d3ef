/*
 * Holds the list filters findrange, brokerid, lxstate and dkstate as strings plus an int page,
 * each with a getter and a void setter.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 代理项目 --- 委托列表Param
 */
public class DelegationListParam extends BaseParam {
    private String findrange;
    private String brokerid;
    /**
     * Kept as a string, so a state of -1 is carried as the text "-1" and is not checked against
     * the documented codes.
     */
    private String lxstate;
    private String dkstate;
    /**
     * Reads 0 until setPage is called; nothing here advances it, so the caller sets each page
     * number it wants.
     */
    private int page;//分页

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFindrange() {
        return findrange;
    }

    /**
     * 非必选
     * index:缓存(不填略)
     * eprzf:企业代理
     * persazf:我的代理
     * eprsale_my:个人代售
     * eprsale_company:客户端企业代售栏目
     * eprsale_city:城市
     */
    public void setFindrange(String findrange) {
        this.findrange = findrange;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public String getLxstate() {
        return lxstate;
    }

    /**
     * 联系状态:0	未联系;1	已联系;-1	拒绝
     */
    public void setLxstate(String lxstate) {
        this.lxstate = lxstate;
    }

    public String getDkstate() {
        return dkstate;
    }

    /**
     * 代看状态:0	未代看;1	已代看
     */
    public void setDkstate(String dkstate) {
        this.dkstate = dkstate;
    }
}
