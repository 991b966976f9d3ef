/*
 * Stand-in for the Getui SDK's GTCmdMessage (the SDK is not served by any registry): the receipt
 * of a command, handed to GTIntentService.onReceiveCommandResult. There is no push server here, so
 * no command is ever answered and the stand-in makes none of these.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
