/*
 * Wraps a request's Deferred, which ViewTargetRequestManager.update may swap; volatile so the swap
 * is visible across threads.
 */
package app.image

import kotlinx.coroutines.Deferred

internal class RequestDisposable(
    @Volatile @JvmField var deferred: Deferred<ImageResult>
) : Disposable
