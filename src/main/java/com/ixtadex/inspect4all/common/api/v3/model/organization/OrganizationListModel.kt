package com.ixtadex.inspect4all.common.api.v3.model.organization

import com.google.gson.annotations.SerializedName as b_2

/**
 * Same shape as FormVersionListModel: a String-to-Long map plus an optional hash.
 */
data class OrganizationListModel(
    @field:b_2("organizations") val organizationsList: Map<String, Long>,
    @field:b_2("organizationsHash") val hash: String?
)
