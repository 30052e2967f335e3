package flagdefs;

/**
 * The flags the app defines.
 */
public final class FlagDefinitions {
    /** The schema version of the app's database (InspectDatabase). */
    public static final FlagDefinition<Long> schemaVersion = new FlagDefinition<>("schema_version", 89L);

    private FlagDefinitions() {
    }
}
