package fj;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Runs a suspending call (an API lambda) on the calling thread and returns its result, as the
 * sync tasks need.
 */
public final class BlockingCallRunner {
    private BlockingCallRunner() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
