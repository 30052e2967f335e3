package recording;

import android.media.MediaRecorder;

/**
 * An audio recording started from the editor: active while it records.
 */
public final class RecorderState {
    public boolean active;
    public final Recorder recorder;

    public RecorderState(MediaRecorder media) {
        this.recorder = new Recorder(media);
    }

    /**
     * Stops the recording and frees the recorder.
     */
    public void release() {
        active = false;
        recorder.media.release();
        if (RecorderHolder.instance == this) {
            RecorderHolder.instance = null;
        }
    }

    public static final class Recorder {
        public final MediaRecorder media;

        public Recorder(MediaRecorder media) {
            this.media = media;
        }
    }
}
