/*
 * Sends Handler messages on to a RecorderController: code 1 runs init and code 2 runs start, and
 * any other code is ignored.
 */
package com.aliyun.e.message;

import android.os.Handler;
import android.os.Message;

class RecorderMessageHandler implements Handler.Callback {

    final RecorderController controller;

    RecorderMessageHandler(RecorderController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            controller.init();
        } else if (msg.what == 2) {
            controller.start();
        }
        // Returning false lets the Handler still run its own handleMessage after this callback.
        return false;
    }
}
