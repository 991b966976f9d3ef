package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 是否精耕用户
 */
public class JinggengPermissionResult extends BaseResult {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private int isJinggengUser;

        public int getIsJinggengUser() {
            return isJinggengUser;
        }

        public void setIsJinggengUser(int isJinggengUser) {
            this.isJinggengUser = isJinggengUser;
        }
    }
}
