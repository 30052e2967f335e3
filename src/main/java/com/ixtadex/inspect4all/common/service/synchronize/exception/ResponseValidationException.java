package com.ixtadex.inspect4all.common.service.synchronize.exception;

/**
 * A server response failed the sync's checks. The code says which check.
 */
public class ResponseValidationException extends Exception {
    public final int code;

    public ResponseValidationException(int code) {
        super("Response validation failed: " + code);
        this.code = code;
    }
}
