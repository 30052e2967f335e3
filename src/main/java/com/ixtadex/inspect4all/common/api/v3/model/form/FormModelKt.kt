/*
 * Converts a parsed FormModel into a ProcedureEntity.
 */
package com.ixtadex.inspect4all.common.api.v3.model.form

import app.model2.ProcedureEntity

/**
 * Copies each field across, with id becoming uuid; a null allowDeletion or shared becomes false,
 * and a null reference or titlePagePictureId becomes an empty string.
 */
fun FormModel.toEntity(): ProcedureEntity {
    return ProcedureEntity(
        uuid = this.id,
        version = this.version,
        activeVersionId = this.activeVersionId,
        allowDelete = this.allowDeletion ?: false,
        hiddenOnPersonalFolder = this.hiddenOnPersonalFolder,
        name = this.name,
        shared = this.shared ?: false,
        reference = this.reference ?: "",
        titlePageEnabled = this.titlePageEnabled,
        titlePagePictureId = this.titlePagePictureId ?: "",
        iconId = this.iconId
    )
}
