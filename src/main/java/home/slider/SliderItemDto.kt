package home.slider

import android.content.Context
import com.google.gson.annotations.SerializedName

/**
 * One page of the what's-new slider as assets/whats_new.json lists it; image names a drawable of
 * the app.
 */
data class SliderItemDto(
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("subtitle") val subtitle: String?,
) {
    /** The drawable named by image, or 0 when the app has none of that name. */
    fun getImageRes(context: Context): Int = context.resources.getIdentifier(image, "drawable", context.packageName)
}
