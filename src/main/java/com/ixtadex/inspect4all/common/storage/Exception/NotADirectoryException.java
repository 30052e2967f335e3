package com.ixtadex.inspect4all.common.storage.Exception;

/** Thrown when a path that should be a directory is not one. */
public class NotADirectoryException extends Exception {
    public NotADirectoryException(String message) {
        super(message);
    }
}
