/*
 * Carries the server's list of reasons as a body of BodyEntity items. Each item holds one tips
 * string, and the JSON parser fills them through the setters.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 委托无效 / 暂停的原因列表
 */
public class WtyxSetStateResult extends BaseResult {
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String tips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
