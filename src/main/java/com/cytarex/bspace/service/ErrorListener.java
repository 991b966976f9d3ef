/*
 * A Volley error callback bound to one service: on any failure it logs the error's message and
 * stops that service.
 */
package com.cytarex.bspace.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.util.MessageUtils;

/**
 * The automatic tender request failed: logged, and the service stops.
 */
class ErrorListener implements Response.ErrorListener {
    private final android.app.Service service;

    ErrorListener(android.app.Service service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The tag comes from the runtime class, so a subclass logs under its own name.
        MessageUtils.logErrorWithTag(service.getClass().getSimpleName(), "request failed: " + error.getMessage());
        service.stopSelf();
    }
}
