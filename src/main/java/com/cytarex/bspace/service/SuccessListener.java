/*
 * A Volley success callback for the automatic tender request that logs the reply's ret and msg
 * under a fixed tag, then stops the service.
 */
package com.cytarex.bspace.service;

import com.android.volley.Response;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.util.MessageUtils;

/**
 * The automatic tender request has been answered: the service has done its work and stops.
 */
class SuccessListener implements Response.Listener<BaseResult> {
    private final AutoSendTenderService service;

    SuccessListener(AutoSendTenderService service) {
        this.service = service;
    }

    @Override
    public void onResponse(BaseResult response) {
        MessageUtils.logInfoWithTag("AutoSendTendercService", "auto send tender: " + response.getRet() + " " + response.getMsg());
        // Stops on every answer, including one whose ret reports a failure; ret only reaches the
        // log.
        service.stopSelf();
    }
}
