/*
 * Provides launch helpers that add a SafeExceptionHandler, built from an optional error callback,
 * to the context. delayLaunch waits timeMills before running the block. createIoScope builds an IO
 * scope on a SupervisorJob.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun CoroutineScope.safeLaunch(
    context: CoroutineContext = coroutineContext,
    errorCallBack: ((Throwable) -> Unit)? = null,
    block: suspend () -> Unit = {}
): Job = launch(context + SafeExceptionHandler(errorCallBack)) {
    block()
}

fun CoroutineScope.delayLaunch(
    context: CoroutineContext = coroutineContext,
    errorCallBack: ((Throwable) -> Unit)? = null,
    block: suspend () -> Unit = {},
    timeMills: Long
): Job {
    // A negative delay throws IllegalStateException before launching, while zero is accepted.
    if (timeMills < 0) error("timeMills must be positive")
    return launch(context + SafeExceptionHandler(errorCallBack)) {
        delay(timeMills)
        block()
    }
}

/**
 * With SupervisorJob, one failing child cancels neither the scope nor its siblings.
 */
fun createIoScope(): CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
