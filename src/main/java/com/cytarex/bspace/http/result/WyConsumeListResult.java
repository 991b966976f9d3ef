package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 消费记录
 */
public class WyConsumeListResult extends BaseResult {
    private String count;
    private List<ConsumelistEntity> consumelist;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ConsumelistEntity> getConsumelist() {
        return consumelist;
    }

    public void setConsumelist(List<ConsumelistEntity> consumelist) {
        this.consumelist = consumelist;
    }

    public static class ConsumelistEntity implements Serializable {
    }
}
