/*
 * A Runnable that only forwards to AutoSendTenderService.sendAutoTenderRequest, so that call runs
 * on whatever thread executes this runnable.
 */
package com.cytarex.bspace.service;

/**
 * Sends the automatic tender request for the service's current intent (run on its own thread by
 * AutoSendTenderService.onStartCommand).
 */
class SendTenderRunnable implements Runnable {
    private final AutoSendTenderService service;

    SendTenderRunnable(AutoSendTenderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendAutoTenderRequest();
    }
}
