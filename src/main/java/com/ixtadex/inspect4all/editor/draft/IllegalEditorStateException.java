package com.ixtadex.inspect4all.editor.draft;

import app.document.actions.DraftFinalizeFragment;

/**
 * This is a checked exception, so callers must catch it or declare it.
 */
public class IllegalEditorStateException extends Exception {

    /**
     * Signals an illegal state of the draft editor.
     * @param message description of the illegal state
     * @param editor the editor fragment whose state is dumped into the message
     */
    public IllegalEditorStateException(String message, DraftEditorFragment editor) {
        // The editor must not be null. Its toString() is called while the message is built.
        super("Illegal state for draft editor: "+message+". Dumping: "+editor.toString());
    }

    /**
     * Alternate constructor in the event the finalizer has no active form version.
     * @param finalizeFragment The internal state of the finalize procedure
     */
    public IllegalEditorStateException(DraftFinalizeFragment finalizeFragment) {
        // The finalizer must not be null. The message always reports a null ActiveFormVersion,
        // whatever the cause.
        super("Illegal state for finalizer: "+"ActiveFormVersion is null"+". Dumping: "+finalizeFragment.toString());
    }

}
