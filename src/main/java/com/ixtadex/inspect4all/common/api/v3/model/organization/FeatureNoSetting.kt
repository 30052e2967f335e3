package com.ixtadex.inspect4all.common.api.v3.model.organization

// Describes a feature that has no setting; its presence alone marks the feature as enabled
object FeatureNoSetting
