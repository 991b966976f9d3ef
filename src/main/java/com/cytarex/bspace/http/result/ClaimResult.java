/*
 * Holds a list of claimable items, each with an id and the space coin amount needed to claim it.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 认领列表
 */
public class ClaimResult extends BaseResult {
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        private String id;
        /**
         * The required coin amount is text, so checking it against a balance means parsing it
         * first; for example "30" becomes 30.
         */
        private String needSpaceCoin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNeedSpaceCoin() {
            return needSpaceCoin;
        }

        public void setNeedSpaceCoin(String needSpaceCoin) {
            this.needSpaceCoin = needSpaceCoin;
        }
    }
}
