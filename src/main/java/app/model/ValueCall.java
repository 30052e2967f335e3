/*
 * Defers one typed value update on a bridge. Opcode 0 casts the value to Number and calls
 * setNumberValue; any other opcode casts it to String and calls setStringValue.
 */
package app.model;

public final class ValueCall implements Runnable {

    public final int opcode;
    public final WebBridge bridge;
    public final String key;
    /**
     * Must be a Number for opcode 0 and a String otherwise; a mismatch makes the cast in run throw
     * ClassCastException.
     */
    public final Object value;

    public ValueCall(final WebBridge bridge, final String key, final Object value, final int opcode) {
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
                final Number number = (Number) this.value;
                br.listener.setNumberValue(id, number);
                break;
            default:
                final WebBridge bri = this.bridge;
                final String key = this.key;
                final String value = (String) this.value;
                bri.listener.setStringValue(key, value);
                break;
        }
    }
}
