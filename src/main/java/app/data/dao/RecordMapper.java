package app.data.dao;

import java.util.function.Predicate;

import app.model2.SyncEntity;

/** Kind 0 accepts the stored copies of a record: the entities equal to it. */
public final class RecordMapper implements Predicate<Object> {

    public final SyncEntity record;
    public final int kind;

    public RecordMapper(SyncEntity record, int kind) {
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        return record.equals(obj);
    }
}
