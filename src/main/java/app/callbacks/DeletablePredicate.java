package app.callbacks;

import java.util.function.Predicate;

import app.model2.BaseRecord;

/** Accepts the stored records that a sync may delete: those that take part in syncing. */
public enum DeletablePredicate implements Predicate<Object> {
    INSTANCE;

    @Override
    public boolean test(Object o) {
        return ((BaseRecord) o).isSyncable();
    }
}
