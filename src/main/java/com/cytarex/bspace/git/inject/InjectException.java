/*
 * Unchecked exception for the inject package; each of its four constructors passes the message,
 * the cause or both straight to RuntimeException.
 */
package com.cytarex.bspace.git.inject;

public class InjectException extends RuntimeException {


	private static final long serialVersionUID = 6764570896457507348L;

	public InjectException() {
		super();
	}

	public InjectException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public InjectException(String detailMessage) {
		super(detailMessage);
	}

	public InjectException(Throwable throwable) {
		super(throwable);
	}

}
