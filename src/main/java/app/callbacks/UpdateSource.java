package app.callbacks;

/**
 * Something whose listeners are told when it has been updated.
 */
public interface UpdateSource {
    interface Listener {
        void onUpdate();
    }
}
