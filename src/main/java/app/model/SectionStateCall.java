/*
 * Defers one section call on a bridge, chosen by opcode: 0 calls setSectionCompleted, 1 calls
 * getCoordinates, 2 calls removeSectionError, and any other value calls getSignatureImage, each
 * with the stored section id.
 */
package app.model;

public final class SectionStateCall implements Runnable {

    public final int opcode;
    public final WebBridge bridge;
    public final String sectionId;

    public SectionStateCall(final WebBridge cb, final String sectionId, final int opcode) {
        this.opcode = opcode;
        this.bridge = cb;
        this.sectionId = sectionId;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                final WebBridge br = this.bridge;
                final String sid = this.sectionId;
                br.listener.setSectionCompleted(sid);
                break;
            case 1:
                final WebBridge bri = this.bridge;
                final String sectId = this.sectionId;
                bri.listener.getCoordinates(sectId);
                break;
            case 2:
                final WebBridge b = this.bridge;
                final String secId = this.sectionId;
                b.listener.removeSectionError(secId);
                break;
            // No opcode is validated; an unexpected value such as 7 lands here and calls
            // getSignatureImage.
            default:
                final WebBridge wbr = this.bridge;
                final String sectionid = this.sectionId;
                wbr.listener.getSignatureImage(sectionid);
                break;
        }
    }
}
