/*
 * Response wrapping a Userinfo that holds only a uid string. getUserinfo returns null when it is
 * unset, so uid is read only after a null check.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 注册结果
 */
public class RegisterResult extends BaseResult {
    private Userinfo userinfo;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Serializable, so the uid holder can be written on its own.
     */
    public static class Userinfo implements Serializable {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
