/*
 * Carries the result of one device request back to its caller. Every field is final, so a
 * RestResult never changes once it is built.
 */
package com.calbetro.wellet.provisioning.model.common;

/**
 * Outcome of one HTTP call to the device: the status code, the body and its content type, or the
 * error that stopped the call.
 */
public class RestResult {
    private final int responseCode;
    private final String responseBody;
    private final String contentType;
    private final Throwable throwable;

    /**
     * Any of the object arguments may be null, and nothing here checks whether a body or a
     * throwable is present.
     */
    public RestResult(int responseCode, String responseBody, String contentType, Throwable throwable) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
        this.contentType = contentType;
        this.throwable = throwable;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getContentType() {
        return contentType;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
