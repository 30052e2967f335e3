package home.slider

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Holds the slider's pages: the items of this version's release notes (assets/whats_new.json).
 */
class SliderViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val updates = MutableLiveData<SliderUpdate>()

    init {
        updates.value = SliderUpdate(WhatsNewTracker().load(application)?.items.orEmpty())
    }
}
