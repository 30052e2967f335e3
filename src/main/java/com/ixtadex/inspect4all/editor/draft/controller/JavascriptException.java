package com.ixtadex.inspect4all.editor.draft.controller;

/**
 * An error that the form page's script reported through the bridge.
 */
public class JavascriptException extends RuntimeException {
    public JavascriptException(String message) {
        super(message);
    }
}
