package app.document2

import android.app.Activity
import android.app.Application
import forms.RatingViewModel

/**
 * The rating banner of the document list. The banner's observer opens the store or the feedback
 * mail once the user reaches the RATED or FEEDBACK state.
 */
class DocumentRatingViewModel(application: Application) : RatingViewModel(application) {

    // The prompt kind reported with every rating action of this screen.
    override fun getKind(): Int = 1

    fun openStoreRating(activity: Activity) = rateApp(activity)

    fun openFeedback(activity: Activity) = sendFeedback(activity)
}
