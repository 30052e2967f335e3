package com.ixtadex.inspect4all.editor.draft.documentdata

import java.io.IOException

/**
 * Thrown before a data request when the device has no network connection.
 */
class NoNetworkException : IOException("No network connection")
