/*
 * Defers one section status call on a bridge: opcode 0 calls removeSectionHidden, 1 calls
 * setSectionError, and any other value calls jsError, each with the stored section id.
 */
package app.model;

public final class SectionStatusCall implements Runnable {

    public final int opcode;
    public final WebBridge bridge;
    public final String sectionId;

    public SectionStatusCall(final WebBridge cb, final String sectionId, final int opcode) {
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
                br.listener.removeSectionHidden(secId);
                break;
            case 1:
                final WebBridge wb = this.bridge;
                final String sectionid = this.sectionId;
                wb.listener.setSectionError(sectionid);
                break;
            // Any opcode other than 0 or 1, including negatives, reaches jsError.
            default:
                final WebBridge wbr = this.bridge;
                final String sectId = this.sectionId;
                wbr.listener.jsError(sectId);
        }
    }
}
