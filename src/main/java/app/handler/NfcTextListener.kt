package app.handler

/**
 * Passed to the NFC record reader: [owner] is the screen that gets the text of the record read.
 */
interface NfcTextListener {
    val owner: Any
}
