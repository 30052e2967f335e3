package flagdefs;

/**
 * Supplies the values of the flags in {@link FlagDefinitions}.
 */
public interface FlagValueSource {
    Object getSchemaVersion();
}
