/*
 * Tracks the image request bound to one view. Update hands out a RequestDisposable, and replace
 * swaps the active delegate after calling d() on the old one. The attach callback re-enqueues the
 * current delegate, and the detach callback calls its d().
 */
package app.image

import android.os.Looper
import android.view.View
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

internal class ViewTargetRequestManager(
    private val view: View
) : View.OnAttachStateChangeListener {

    // Pending job, cancelled when a new disposable is created.
    private var job: Job? = null

    private var isAttached = false
    private var delegate: ViewTargetRequestDelegate? = null
    private var disposable: RequestDisposable? = null

    @Synchronized
    fun update(deferred: Deferred<ImageResult>): RequestDisposable {
        // After a re-attach on the main thread, update and reuse the previous request's disposable.
        val previous = disposable
        // Reuse needs an existing disposable, the main thread and the flag set by
        // onViewAttachedToWindow; clearing the flag means only the first update after an attach
        // reuses.
        if (previous != null &&
            Looper.myLooper() == Looper.getMainLooper() && isAttached
        ) {
            isAttached = false
            previous.deferred = deferred
            return previous
        }

        val job = job
        job?.cancel()
        this.job = null

        // Otherwise a new disposable is stored so a later re-attach can reuse it.
        val delegate = RequestDisposable(deferred)
        this.disposable = delegate
        return delegate
    }

    fun replace(delegate: ViewTargetRequestDelegate?) {
        this.delegate?.d()
        this.delegate = delegate
    }

    override fun onViewAttachedToWindow(view: View) {
        this.delegate?.run {
            isAttached = true
            // Enqueue the delegate's request again.
            o.c(p)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        this.delegate?.d()
    }
}
