/*
 * Converts an API document model into a DocumentEntity.
 */
@file:JvmName("DocumentModelKt")

package com.ixtadex.inspect4all.common.api.v3.model.document

import app.model2.DocumentEntity
import org.joda.time.DateTime

/**
 * The created string goes through Joda's DateTime string parsing, so malformed text throws.
 * sharedBy becomes reference, and folderId and hasFolder are dropped.
 */
fun DocumentModel.toEntity() =
    DocumentEntity(
        uuid = id,
        version = version,
        created = DateTime(created),
        name = name,
        formId = formId,
        shared = shared,
        reference = sharedBy,
        pdfFileId = pdfFileId,
        userId = userId)
