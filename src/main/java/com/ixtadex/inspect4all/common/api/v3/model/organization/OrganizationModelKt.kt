/*
 * Converts the API organization model to its storage entity, passing each field unchanged.
 */
@file:JvmName("OrganizationModelKt")

package com.ixtadex.inspect4all.common.api.v3.model.organization

import app.model2.OrganizationEntity

/**
 * Arguments bind by position; features precedes theme here, unlike in the model.
 */
fun OrganizationModel.toEntity() = OrganizationEntity(
        id,
        version,
        name,
        type,
        aliasJsonFileId,
        logoWhiteFileId,
        logoFileId,
        reference,
        addressLine,
        zipCode,
        city,
        country,
        phone,
        subscriptionExpiredAfter,
        features,
        theme
)
