/*
 * Gathers organization feature flags that Gson reads from JSON. Each flag is a nullable
 * FeatureNoSetting, so a null field means that feature's key was absent or null.
 */
package com.ixtadex.inspect4all.common.api.v3.model.organization

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * There are nine flags in all. To check a feature, compare its field against null, because the
 * field holds no other value to read.
 */
data class OrganizationFeaturesModel(
    @field:SerializedName("multipleDeviceSessions") val multipleDeviceSessions: FeatureNoSetting?,
    @field:SerializedName("cases") val cases: FeatureNoSetting?,
    @field:SerializedName("folders") val folders: FeatureNoSetting?,
    @field:SerializedName("calendarTasks") val calendarTasks: FeatureNoSetting?,
    @field:SerializedName("notifications") val notifications: FeatureNoSetting?,
    @field:SerializedName("tags") val tags: FeatureNoSetting?,
    @field:SerializedName("docxDocuments") val docxDocuments: FeatureNoSetting?,
    @field:SerializedName("draftShares") val draftShares: FeatureNoSetting?,
    @field:SerializedName("trial") val trial: FeatureNoSetting?
) : Serializable
