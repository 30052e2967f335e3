package recording;

/**
 * The recording in progress, if any.
 */
public final class RecorderHolder {
    public static RecorderState instance;

    private RecorderHolder() {
    }
}
