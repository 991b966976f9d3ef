/*
 * Checked exception that keeps only the server message as its exception message.
 */
package com.dordator.core.datamodel;

public class ResultException extends Exception {
    public ResultException(int code, String message) {
        super(message);
    }
}
