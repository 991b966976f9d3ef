package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 职务列表
 */
public class JobResult extends BaseResult {
    private ArrayList<SelectJob> body;

    public ArrayList<SelectJob> getBody() {
        return body;
    }

    public void setBody(ArrayList<SelectJob> body) {
        this.body = body;
    }

    public static class SelectJob implements Serializable {
        private String id;
        private String jobName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }
    }
}
