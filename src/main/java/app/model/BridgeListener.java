/*
 * Declares the native operations the web page can trigger, most keyed by a section or field id.
 * The Runnable call classes in this package capture their arguments and invoke these methods
 * through WebBridge.listener when run.
 */
package app.model;

/**
 * An interface for JavaScript to native Android calls
 */
public interface BridgeListener {
    void onReady();

    void onClose();

    /**
     * SectionDataCall calls this only when no callback is pending in slot 1, so each JSON string
     * goes either to that callback or here, not both.
     */
    void saveJson(final String json);

    void setSection(final String id);

    void setSectionCompleted(final String id);

    void removeSectionCompleted(final String id);

    void setSectionHidden(final String id);

    void removeSectionHidden(final String id);

    void setSectionError(final String id);

    void removeSectionError(final String id);

    void getSignatureImage(final String id);

    void addSection(final String id);

    void getBarcode(final String id);

    void getCoordinates(final String id);

    void getAddress(final String id);

    void showImage(final String id);

    void getImage(final String id);

    void setDraftName(final String name);

    /**
     * TeamCall forwards its Boolean fields without unboxing them, so null flags reach this method
     * unchanged.
     */
    void getTeam(final String id, final Boolean isMultiChoice, final Boolean hasIcon);

    void followUp(final String id);

    /**
     * LocationCall passes latitude first, then longitude, matching this parameter order.
     */
    void setLocation(final String id, final double latitude, final double longitude);

    void closeSection(final String id);

    void setTextValue(final String id, final String data);

    void setEnabled(final String id, final Boolean enabled);

    void setFlag(final String id, final Boolean isSelected);

    void jsError(final String id);

    void setDraftValue(final String id, final String data);

    void setStringValue(final String id, final String value);

    void setNumberValue(final String id, final Number value);

    void setAnswer(final String id, final String value);

    void setAnswerValue(final String id, final String value);

    void putText(final String id, final String data);

    void setProperty(final String propName, final String data);
}
