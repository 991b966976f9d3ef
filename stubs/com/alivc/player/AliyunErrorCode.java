/*
 * Stand-in for the Aliyun VOD player SDK's error codes (the SDK is in no public registry). Only the
 * code the project compares against is here; the player stand-in reports it for a local file that
 * does not exist.
 */
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_ERR_INVALID_INPUTFILE(1);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
