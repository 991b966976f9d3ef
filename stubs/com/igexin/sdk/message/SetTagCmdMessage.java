/*
 * Stand-in for the Getui SDK's SetTagCmdMessage (the SDK is not served by any registry): the
 * receipt of a set-tags command. There is no push server here, so the stand-in makes none.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public SetTagCmdMessage(int action, String sn, String code) {
        super(action);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
