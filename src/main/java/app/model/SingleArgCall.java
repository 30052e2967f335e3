/*
 * Defers a one-argument call whose target depends on opcode. Opcodes 0 to 4 cast the target to
 * WebBridge and call addSection, setDraftName, getImage, followUp or getAddress on its listener
 * with the argument. Any other value treats the target as a ListenerEntry and fires its listener's
 * onUpdate.
 */
package app.model;

import app.callbacks.ListenerEntry;
import app.callbacks.UpdateSource;

import java.util.ArrayList;

public final class SingleArgCall implements Runnable {

    public final int opcode;
    /**
     * Declared as Object because it holds either a WebBridge or a ListenerEntry. The opcode must
     * match the actual type, or the cast in run throws ClassCastException.
     */
    public final Object bridge;
    public final String argument;

    public SingleArgCall(final Object callbck, final String argument, final int opcode) {
        this.opcode = opcode;
        this.bridge = callbck;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                final WebBridge webBridge = (WebBridge) this.bridge;
                final String id = this.argument;
                webBridge.listener.addSection(id);
                break;
            case 1:
                final WebBridge bridge = (WebBridge) this.bridge;
                final String n = this.argument;
                bridge.listener.setDraftName(n);
                break;
            case 2:
                final WebBridge br = (WebBridge) this.bridge;
                final String k = this.argument;
                br.listener.getImage(k);
                break;
            case 3:
                final WebBridge wb = (WebBridge) this.bridge;
                final String tp = this.argument;
                wb.listener.followUp(tp);
                break;
            case 4:
                final WebBridge b = (WebBridge) this.bridge;
                final String bid = this.argument;
                b.listener.getAddress(bid);
                break;
            default:
                // The argument is not passed on in this branch.
                final ListenerEntry pw = (ListenerEntry) this.bridge;
                final UpdateSource.Listener w = pw.listener;
                new ArrayList<>(0);
                w.onUpdate();
        }
    }
}
