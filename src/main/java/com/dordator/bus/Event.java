/*
 * Callback interface that OkBus calls once per delivered event, on the thread chosen at
 * registration.
 */
package com.dordator.bus;

import android.os.Message;

/**
 * A receiver on the bus: {@link OkBus} hands it every event of the codes it registered for,
 * with {@code msg.what} = the code and {@code msg.obj} = the data posted with it (or null).
 */
public interface Event {

    void call(Message msg);
}
