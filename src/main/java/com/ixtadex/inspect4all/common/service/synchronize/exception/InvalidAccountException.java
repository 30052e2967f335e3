package com.ixtadex.inspect4all.common.service.synchronize.exception;

/**
 * No usable account or token to sync with.
 */
public class InvalidAccountException extends Exception {
    public InvalidAccountException(String message) {
        super(message);
    }
}
