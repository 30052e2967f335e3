package app.database.task

import app.model2.SyncEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * doWork runs on the launching dispatcher (IO via execute), then the result is delivered on Main.
 */
abstract class EntityTask<Entity : SyncEntity>(
    entity: Entity,
    callback: BooleanCallback?
) : AbstractEntityTask<Entity>(entity, callback) {

    // Runs the work, then reports its result to the callback on the main thread.
    val task: suspend () -> Job = {
        val res = doWork(entity)
        CoroutineScope(Dispatchers.Main).launch {
            // With no callback the result is discarded.
            this@EntityTask.callback?.onResult(res ?: false)
        }
    }
}
