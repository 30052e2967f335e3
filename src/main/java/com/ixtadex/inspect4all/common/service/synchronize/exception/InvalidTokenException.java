package com.ixtadex.inspect4all.common.service.synchronize.exception;

/**
 * The server refused the account's token. The code says why; the sync adapter reports it.
 */
public class InvalidTokenException extends Exception {
    public final int code;

    public InvalidTokenException(int code, String message) {
        super(message);
        this.code = code;
    }
}
