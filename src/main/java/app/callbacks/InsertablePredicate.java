package app.callbacks;

import java.util.function.Predicate;

import app.model2.BaseRecord;

/** Accepts the server records that a sync may insert: those not deleted. */
public enum InsertablePredicate implements Predicate<Object> {
    INSTANCE;

    @Override
    public boolean test(Object o) {
        return ((BaseRecord) o).isActive();
    }
}
