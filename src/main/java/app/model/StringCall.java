/*
 * Defers a call with up to three arguments held as Objects, chosen by opcode. Opcodes 0, 1 and 2
 * take a WebBridge and two strings and call setAnswerValue, setAnswer or setProperty on its
 * listener. Any other value takes a ListenerEntry, an Entry and an ItemList and fires the entry
 * listener's onUpdate.
 */
package app.model;

import app.callbacks.ItemList;
import app.callbacks.ListenerEntry;
import app.callbacks.UpdateSource;
import app.entries.Entry;

import java.util.ArrayList;

public final class StringCall implements Runnable {

    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameters named third and fourth are stored in the fields second and third, in that
     * order.
     */
    public StringCall(final Object first, final Object third, final Object fourth, final int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = third;
        this.third = fourth;
    }

    @Override
    public final void run() {
        // Each branch casts the fields to the types it expects, so objects of the wrong type for
        // the chosen opcode throw ClassCastException.
        switch (this.opcode) {
            case 0:
                final WebBridge br = (WebBridge) this.first;
                final String t = (String) this.second;
                final String key = (String) this.third;
                br.listener.setAnswerValue(t, key);
                break;
            case 1:
                final WebBridge b = (WebBridge) this.first;
                final String typ = (String) this.second;
                final String text = (String) this.third;
                b.listener.setAnswer(typ, text);
                break;
            case 2:
                final WebBridge wb = (WebBridge) this.first;
                final String tp = (String) this.second;
                final String str = (String) this.third;
                wb.listener.setProperty(tp, str);
                break;
            default:
                final ListenerEntry pb = (ListenerEntry) this.first;
                final Entry bar = (Entry) this.second;
                final ItemList track = (ItemList) this.third;
                final UpdateSource.Listener bn = pb.listener;
                bar.getId();
                final ArrayList actions = track.items;
                bn.onUpdate();
                break;
        }
    }
}
