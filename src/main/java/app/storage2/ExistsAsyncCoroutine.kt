/*
 * Runs exists3 on the IO dispatcher within the calling scope, then hands the result to
 * resultCallback in the caller's context.
 */
package app.storage2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/***
 * Executes exists function asynchronously.
 */
suspend fun CoroutineScope.existsAsync(
    resultCallback: (Boolean) -> Unit,
    storage: BaseStorage2, fileName: String
) {
    val exists = async(Dispatchers.IO) {
        storage.exists3(fileName)
    }
    resultCallback(exists.await())
}
