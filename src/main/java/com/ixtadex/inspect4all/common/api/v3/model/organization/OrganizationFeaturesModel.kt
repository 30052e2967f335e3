package com.ixtadex.inspect4all.common.api.v3.model.organization

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * A null field means the feature is off. Any non-null value means it is on, because
 * FeatureNoSetting holds no data.
 */
data class OrganizationFeaturesModel(
    @field:b_2("multipleDeviceSessions") val multipleDeviceSessions: FeatureNoSetting?,
    @field:b_2("cases") val cases: FeatureNoSetting?,
    @field:b_2("folders") val folders: FeatureNoSetting?,
    @field:b_2("calendarTasks") val calendarTasks: FeatureNoSetting?,
    @field:b_2("notifications") val notifications: FeatureNoSetting?,
    @field:b_2("tags") val tags: FeatureNoSetting?,
    @field:b_2("docxDocuments") val docxDocuments: FeatureNoSetting?,
    @field:b_2("draftShares") val draftShares: FeatureNoSetting?,
    @field:b_2("trial") val trial: FeatureNoSetting?
) : Serializable
