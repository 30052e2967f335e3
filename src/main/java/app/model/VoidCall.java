/*
 * Defers a lifecycle notification to a listener: opcode 0 calls onReady, and any other value, such
 * as 1, calls onClose.
 */
package app.model;

public final class VoidCall implements Runnable {

    public final int opcode;
    public final BridgeListener target;

    public VoidCall(final BridgeListener cb, final int opcode) {
        this.opcode = opcode;
        this.target = cb;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                this.target.onReady();
                break;
            default:
                this.target.onClose();
                break;
        }
    }
}
