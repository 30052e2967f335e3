/*
 * Base for background entity work: execute launches on the IO dispatcher and relies on the
 * instance being an EntityTask, whose task calls doWork with the stored argument.
 */
package app.database.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AbstractEntityTask<ArgType>(
    internal val argument: ArgType,
    internal val callback: BooleanCallback?
) {

    abstract fun doWork(
        argument: ArgType
    ): Boolean?

    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            (this@AbstractEntityTask as EntityTask<*>).task()
        }
    }
}
