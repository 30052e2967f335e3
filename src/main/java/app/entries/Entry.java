package app.entries;

/**
 * An item that an update refers to by its id.
 */
public interface Entry {
    String getId();
}
