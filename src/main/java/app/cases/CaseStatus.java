package app.cases;

/** The status of a case, with the value the server and the cases table use for it. */
public enum CaseStatus {
    OPEN("open"),
    IN_PROGRESS("in_progress"),
    CLOSED("closed");

    public final String apiValue;

    CaseStatus(String apiValue) {
        this.apiValue = apiValue;
    }

    /** Matched case-insensitively; an unknown or null value throws IllegalArgumentException. */
    public static CaseStatus fromApiValue(String value) {
        for (CaseStatus status : values()) {
            if (status.apiValue.equalsIgnoreCase(value)) {
                return status;
            }
        }
        throw new IllegalArgumentException(value + " is unknown");
    }
}
