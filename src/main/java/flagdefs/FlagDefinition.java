package flagdefs;

/**
 * A named flag and the value it has when no source overrides it.
 */
public final class FlagDefinition<T> {
    public final String name;
    public final T defaultValue;

    public FlagDefinition(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
