package app.task

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A background job: performTask runs off the main thread, then onFinished runs on the main thread,
 * also when performTask failed (the failure is logged).
 */
abstract class BaseTask<T> {
    abstract suspend fun performTask()

    open fun onFinished() {
    }

    fun execute() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) { performTask() }
            } catch (e: Exception) {
                Log.e(javaClass.simpleName, "Task failed", e)
            }
            onFinished()
        }
    }
}
