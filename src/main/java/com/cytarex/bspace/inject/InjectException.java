/*
 * Unchecked exception that ViewInjector throws when a required view is not found, and that it uses
 * to wrap any other failure during injection; the four constructors pass their arguments straight
 * to RuntimeException.
 */
package com.cytarex.bspace.inject;

/**
 * 异常  继承自RuntimeException
 */
public class InjectException extends RuntimeException {
	private static final long serialVersionUID = 6764570896457507348L;

    public InjectException () {
        super();
    }

    public InjectException (String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public InjectException (String detailMessage) {
        super(detailMessage);
    }

    public InjectException (Throwable throwable) {
        super(throwable);
    }
}
