/*
 * Detail response: two int totals, fullscores and scores, sit beside a list of
 * MissionDesciberesult rows, each giving a name, target, current value, completion flag and score
 * as Strings. The totals and the rows are independent fields; nothing here sums or checks one
 * against the other.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 牛盒详情数据解析
 */
public class MissionDescibeResult extends BaseResult {
    /**
     * Primitive ints default to 0, so a response without these values reads the same as a zero
     * score.
     */
    private int fullscores;
    private int scores;
    /**
     * Starts empty, so iterating an unfilled response runs zero times.
     */
    private ArrayList<MissionDesciberesult> body = new ArrayList<MissionDesciberesult>();

    public int getFullscores() {
        return fullscores;
    }

    public void setFullscores(int fullscores) {
        this.fullscores = fullscores;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public ArrayList<MissionDesciberesult> getBody() {
        return body;
    }

    public void setBody(ArrayList<MissionDesciberesult> body) {
        this.body = body;
    }

    public static class MissionDesciberesult implements Serializable {
        private String rid;
        private String rwname;//牛盒名称
        /**
         * Target and current value are text, so compare them only after parsing; as text "10"
         * orders before "9".
         */
        private String targetvalue;//目标值
        private String period;//当前值
        private String rwct;//是否完成


        private String rwfenzhi;//分值

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRwname() {
            return rwname;
        }

        public void setRwname(String rwname) {
            this.rwname = rwname;
        }

        public String getTargetvalue() {
            return targetvalue;
        }

        public void setTargetvalue(String targetvalue) {
            this.targetvalue = targetvalue;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getRwct() {
            return rwct;
        }

        public void setRwct(String rwct) {
            this.rwct = rwct;
        }

        public String getRwfenzhi() {
            return rwfenzhi;
        }

        public void setRwfenzhi(String rwfenzhi) {
            this.rwfenzhi = rwfenzhi;
        }
    }
}
