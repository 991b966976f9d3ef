/*
 * Holds home-page counters: the announcement count, an auction value and a countdown split into
 * hour, minute and second. All values are Strings with plain accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 首页 --- 通告数与竞拍倒计时
 */
public class CountResult extends BaseResult {
    private String annoucounts;
    private String auction;
    /**
     * The countdown parts are separate Strings, so a total in seconds needs each part parsed. For
     * example "1", "05" and "30" give 1*3600 + 5*60 + 30 = 3930.
     */
    private String hour;
    private String minute;
    private String second;

    public String getAnnoucounts() {
        return annoucounts;
    }

    public void setAnnoucounts(String annoucounts) {
        this.annoucounts = annoucounts;
    }

    public String getAuction() {
        return auction;
    }

    public void setAuction(String auction) {
        this.auction = auction;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
