package app.cases;

/** The priority of a case, stored by ordinal. */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL
}
