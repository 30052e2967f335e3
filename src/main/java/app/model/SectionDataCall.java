/*
 * Defers a section-level call on a bridge: opcode 0 calls setSection, 1 routes a JSON string, and
 * any other value calls showImage. For opcode 1 the JSON goes to the callback waiting in slot 1 of
 * the bridge's pending array if one is set, and otherwise to the listener's saveJson.
 */
package app.model;

public final class SectionDataCall implements Runnable {

    public final int opcode;
    public final WebBridge bridge;
    public final String sectionId;

    public SectionDataCall(final WebBridge cb, final String sectionId, final int opcode) {
        this.opcode = opcode;
        this.bridge = cb;
        this.sectionId = sectionId;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                final WebBridge br = this.bridge;
                final String i = this.sectionId;
                br.listener.setSection(i);
                break;
            case 1:
                final WebBridge br2 = this.bridge;
                final String json = this.sectionId;
                final CallbackArray.Callback[] cbb = br2.pending.callbacks;
                // a pending callback in slot 1 receives the JSON instead of the listener
                final CallbackArray.Callback cb = cbb[1];
                // Clearing the slot before invoking makes the callback one-shot, so the next JSON
                // that finds the slot empty goes to saveJson.
                cbb[1] = null;
                final boolean send = cb != null;

                if (send) {
                    cb.onResult(json);
                }

                if (!send) {
                    br2.listener.saveJson(json);
                }
                break;
            default:
                final WebBridge wb = this.bridge;
                final String id = this.sectionId;
                wb.listener.showImage(id);
                break;
        }
    }
}
