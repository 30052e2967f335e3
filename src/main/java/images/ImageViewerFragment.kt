package images

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The smallest version the shared callbacks need: a screen showing a list of picked images.
 * [binding] holds the add button (centerPanel) and the progress bar (topPanel) while it has a view.
 */
class ImageViewerFragment : Fragment() {
    class ImageViewerBinding(val centerPanel: View, val topPanel: View)

    var binding: ImageViewerBinding? = null
    val viewModel = ImageViewModel()
}

/** The picked images; [images] publishes the list after every change. */
class ImageViewModel : ViewModel() {
    private val picked = ArrayList<Uri>()
    val images = MutableLiveData<List<Uri>>(emptyList())

    fun currentImages(): List<Uri> = ArrayList(picked)

    fun addImage(context: Context, uri: Uri) {
        picked.add(uri)
    }

    fun refresh() {
        images.postValue(currentImages())
    }
}
