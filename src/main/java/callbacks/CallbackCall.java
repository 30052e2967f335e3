package callbacks;

import app.model.WebBridge;

/**
 * A bridge call posted to the WebView's thread: kind 1 passes a flag to the listener's setFlag,
 * any other kind a text to its putText.
 */
public final class CallbackCall implements Runnable {

    public final int opcode;
    public final WebBridge bridge;
    public final String key;
    public final Object value;

    public CallbackCall(final WebBridge bridge, final String key, final Object value, final int opcode) {
        this.opcode = opcode;
        this.bridge = bridge;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 1:
                bridge.listener.setFlag(key, (Boolean) value);
                break;
            default:
                bridge.listener.putText(key, (String) value);
                break;
        }
    }
}
