/*
 * Holds the bid ranking data for a space in one BodyBean: unixtime, cycle, price, start and end
 * dates and the current place, all as strings.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 竞价排名 --- 空间信息
 */
public class BiddingResult extends BaseResult {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        /**
         * unixtime and price are text and must be parsed by the caller; for example
         * Long.parseLong("100") gives 100.
         */
        private String unixtime;
        private String cycle;
        private String price;
        /**
         * sDate and eDate have the accessors getSDate, setSDate, getEDate and setEDate, with a
         * capital S and E.
         */
        private String sDate;
        private String eDate;
        /**
         * order is a String, so comparing places needs parsing first: as text, "10" sorts before
         * "9".
         */
        private String order; // 当前名次

        public String getUnixtime() {
            return unixtime;
        }

        public void setUnixtime(String unixtime) {
            this.unixtime = unixtime;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSDate() {
            return sDate;
        }

        public void setSDate(String sDate) {
            this.sDate = sDate;
        }

        public String getEDate() {
            return eDate;
        }

        public void setEDate(String eDate) {
            this.eDate = eDate;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
