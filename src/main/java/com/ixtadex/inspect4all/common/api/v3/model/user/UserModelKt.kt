/*
 * Maps API user models onto database entities.
 */
@file:JvmName("UserModelKt")

package com.ixtadex.inspect4all.common.api.v3.model.user

import app.model2.UserEntity

/**
 * Arguments are positional, so their order must follow UserEntity's constructor.
 */
fun UserModel.toEntity() = UserEntity(
    id,
    version,
    name,
    firstname,
    lastname,
    initials,
    email,
    reference,
    roleOrganizationFormAdmin,
    aliasJsonFileId,
    pictureFileId,
)
