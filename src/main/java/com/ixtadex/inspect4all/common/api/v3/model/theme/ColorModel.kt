/*
 * RGB color built from JSON components.
 */
package com.ixtadex.inspect4all.common.api.v3.model.theme

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class ColorModel(
        @field:SerializedName("r")
        val r: Int,
        @field:SerializedName("g")
        val g: Int,
        @field:SerializedName("b")
        val b: Int
) {
    /**
     * Recomputed on each read; Color.rgb sets full alpha, so r=255, g=0, b=0 gives 0xFFFF0000.
     */
    val color
        get() = Color.rgb(r, g, b)
}
