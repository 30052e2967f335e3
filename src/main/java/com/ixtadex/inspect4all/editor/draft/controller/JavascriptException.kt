package com.ixtadex.inspect4all.editor.draft.controller

/**
 * An error that the form page reported through the bridge's jsError; it is only reported, never
 * thrown.
 */
class JavascriptException(message: String) : Exception(message)
