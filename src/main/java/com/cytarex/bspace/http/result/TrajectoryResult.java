/*
 * Response with a list of Trajectoryresult points. Each point holds date, time and pos with
 * accessors, plus lat and lng as public fields with none.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 轨迹记录
 */
public class TrajectoryResult extends BaseResult {
    /**
     * Public and also exposed through accessors, so it can be read either way.
     */
    public ArrayList<Trajectoryresult> body;

    public ArrayList<Trajectoryresult> getBody() {
        return body;
    }

    public void setBody(ArrayList<Trajectoryresult> body) {
        this.body = body;
    }

    public static class Trajectoryresult implements Serializable {
        private String date;
        private String time;
        private String pos;
        /**
         * lat and lng have no getters, so callers read the fields directly and must parse them
         * before use; either may be null.
         */
        public String lat;
        public String lng;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }
    }
}
