/*
 * One shared instance keeps the schema version flag's default value, read once at construction;
 * get returns that instance and getVersion that value.
 */
package app.flags;

import flagdefs.FlagDefinitions;

/**
 * Holds the schema version that {@link ViewHelper#getSchemaVersion()} reports.
 */
public final class VersionHolder {
    public static final VersionHolder INSTANCE = new VersionHolder();

    private final long version = FlagDefinitions.schemaVersion.defaultValue;

    public VersionHolder get() {
        return this;
    }

    public long getVersion() {
        return version;
    }
}
