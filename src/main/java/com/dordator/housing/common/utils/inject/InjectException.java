/*
 * Unchecked exception that ViewInjector raises when a required view is missing or a field cannot
 * be written, keeping the cause when one is given.
 */
package com.dordator.housing.common.utils.inject;

/**
 * View注入异常
 */

public class InjectException extends RuntimeException {

    private static final long serialVersionUID = 6764570896457507348L;

    public InjectException() {
    }

    public InjectException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    public InjectException(final String detailMessage) {
        super(detailMessage);
    }

    public InjectException(final Throwable throwable) {
        super(throwable);
    }
}
