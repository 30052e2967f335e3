package app.draft.model

import com.google.gson.annotations.SerializedName

/**
 * A section of a form as the form page announces it through the bridge's addSection.
 */
data class SectionData(
    @SerializedName("name") val name: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("expanded") val isExpanded: Boolean,
)
