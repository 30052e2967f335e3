package com.ixtadex.inspect4all.common.api.v3.model.theme

import com.google.gson.annotations.SerializedName

/**
 * The colours of an endpoint or organization theme, each one an RGB ColorModel.
 */
data class ThemeModel(
    @SerializedName("primaryColor") val primaryColor: ColorModel,
    @SerializedName("primaryDarkerColor") val primaryDarkerColor: ColorModel,
    @SerializedName("primaryDarkestColor") val primaryDarkestColor: ColorModel,
    @SerializedName("secondaryColor") val secondaryColor: ColorModel,
    @SerializedName("secondaryDarkerColor") val secondaryDarkerColor: ColorModel,
    @SerializedName("secondaryDarkestColor") val secondaryDarkestColor: ColorModel,
    @SerializedName("hueBlueColor") val hueBlueColor: ColorModel,
    @SerializedName("huePurpleColor") val huePurpleColor: ColorModel,
    @SerializedName("huePurpleDarkerColor") val huePurpleDarkerColor: ColorModel,
    @SerializedName("hueRedColor") val hueRedColor: ColorModel,
    @SerializedName("hueOrangeColor") val hueOrangeColor: ColorModel,
    @SerializedName("hueGreenColor") val hueGreenColor: ColorModel,
    @SerializedName("hueYellowColor") val hueYellowColor: ColorModel,
)
