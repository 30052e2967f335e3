package app.callbacks;

/**
 * A registered update listener, as the posted update calls receive it.
 */
public final class ListenerEntry {
    public final UpdateSource.Listener listener;

    public ListenerEntry(UpdateSource.Listener listener) {
        this.listener = listener;
    }
}
