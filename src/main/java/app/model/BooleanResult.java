/*
 * Wraps a callback and a boolean so that running it hands the boolean to the callback as the text
 * "true" or "false".
 */
package app.model;

public final class BooleanResult implements Runnable {

    public final CallbackArray.Callback callback;
    public final boolean flag;

    public BooleanResult(final CallbackArray.Callback callback, final boolean result) {
        this.callback = callback;
        this.flag = result;
    }

    @Override
    public final void run() {
        this.callback.onResult(Boolean.toString(this.flag));
    }
}
