/*
 * Checked exception thrown by the parse strategies, carrying either a message or the underlying
 * parser failure as its cause.
 */
package com.calbetro.wellet.provisioning.parse.common;

public class ParseException extends Exception {
    
    private static final long serialVersionUID = 5665089562451697834L;

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable throwable) {
        super(throwable);
    }
}
