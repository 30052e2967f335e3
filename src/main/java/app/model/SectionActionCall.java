/*
 * Defers one section action on a bridge, picked by opcode: 0 calls setSectionHidden, 1 calls
 * removeSectionCompleted, 2 calls closeSection, 3 evaluates the string in the bridge's WebView,
 * and any other value calls getBarcode.
 */
package app.model;

public final class SectionActionCall implements Runnable {

    public final int opcode;
    public final WebBridge bridge;
    /**
     * Usually a section id, but for opcode 3 it holds the JavaScript source to evaluate.
     */
    public final String sectionId;

    public SectionActionCall(final WebBridge cb, final String sectionId, final int opcode) {
        this.opcode = opcode;
        this.bridge = cb;
        this.sectionId = sectionId;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                final WebBridge br = this.bridge;
                final String secId = this.sectionId;
                br.listener.setSectionHidden(secId);
                break;
            case 1:
                final WebBridge b = this.bridge;
                final String sectionid = this.sectionId;
                b.listener.removeSectionCompleted(sectionid);
                break;
            case 2:
                final WebBridge bri = this.bridge;
                final String sid = this.sectionId;
                bri.listener.closeSection(sid);
                break;
            case 3:
                final WebBridge wb = this.bridge;
                final String script = this.sectionId;
                // The null result callback means whatever the script returns is discarded.
                wb.webView.evaluateJavascript(script, null);
                break;
            default:
                final WebBridge wbr = this.bridge;
                final String secId1 = this.sectionId;
                wbr.listener.getBarcode(secId1);
                break;
        }
    }
}
