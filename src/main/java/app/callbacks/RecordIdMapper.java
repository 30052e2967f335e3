package app.callbacks;

import java.util.function.Function;

import app.model2.SyncEntity;

/** Maps a record to its unique identifier. */
public enum RecordIdMapper implements Function<Object, String> {
    INSTANCE;

    @Override
    public String apply(Object o) {
        return ((SyncEntity) o).uniqueIdentifier;
    }
}
