package com.ixtadex.inspect4all.common.api.v1.model.response.model;

import java.util.function.Function;

import app.model2.CaseEntity;
import app.model2.CaseMetaRecord;
import app.model2.SyncEntity;

/**
 * Mappings the sync steps apply to whole lists of rows.
 */
public final class ModelMappers {
    private ModelMappers() {
    }

    /** A row's unique identifier. */
    public static final Function<Object, String> TO_ID = o -> ((SyncEntity) o).uniqueIdentifier;

    /** A case the server no longer lists, as a soft-deleted row holding only its id and version. */
    public static final Function<Object, CaseEntity> DELETED_CASE = o -> {
        CaseEntity entity = new CaseEntity((CaseMetaRecord) o);
        entity.deleted = true;
        return entity;
    };
}
