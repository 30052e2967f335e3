/*
 * Maps string keys to Long values read from the organizations key, with a nullable hash read from
 * organizationsHash.
 */
package com.ixtadex.inspect4all.common.api.v3.model.organization

import com.google.gson.annotations.SerializedName

data class OrganizationListModel(
    @field:SerializedName("organizations") val organizationsList: Map<String, Long>,
    @field:SerializedName("organizationsHash") val hash: String?
)
