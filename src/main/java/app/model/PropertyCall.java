/*
 * Defers one value update to the bridge listener, with opcode choosing the target: 0 sets a draft
 * value, 1 sets a text value, and any other number sets the enabled flag.
 */
package app.model;

public final class PropertyCall implements Runnable {

    public final int opcode;
    public final WebBridge bridge;
    public final String key;
    /**
     * Its runtime type must fit the opcode, String for 0 and 1 and Boolean otherwise, or the cast
     * in run throws ClassCastException.
     */
    public final Object value;

    public PropertyCall(final WebBridge bridge, final String key, final Object value, final int opcode) {
        this.opcode = opcode;
        this.bridge = bridge;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                final WebBridge br = this.bridge;
                final String id = this.key;
                final String value = (String) this.value;
                br.listener.setDraftValue(id, value);
                break;
            case 1:
                final WebBridge bri = this.bridge;
                final String key = this.key;
                final String s = (String) this.value;
                bri.listener.setTextValue(key, s);
                break;
            default:
                final WebBridge wb = this.bridge;
                final String sId = this.key;
                final Boolean boolVal = (Boolean) this.value;
                wb.listener.setEnabled(sId, boolVal);
        }
    }
}
