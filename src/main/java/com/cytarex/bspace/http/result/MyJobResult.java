/*
 * Nests the job list two levels deep: getBody gives a BodyEntity, whose getResult gives the list
 * of MyJob rows, each carrying only rwdeid.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务列表
 */
public class MyJobResult extends BaseResult {
    /**
     * Either level can be null if never set, so callers check body and then result before looping
     * over rows.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private ArrayList<MyJob> result;

        public ArrayList<MyJob> getResult() {
            return result;
        }

        public void setResult(ArrayList<MyJob> result) {
            this.result = result;
        }
    }

    public static class MyJob implements Serializable {
        private String rwdeid;

        public String getRwdeid() {
            return rwdeid;
        }

        public void setRwdeid(String rwdeid) {
            this.rwdeid = rwdeid;
        }
    }
}
