/*
 * Starts coroutines whose context gets a GlobalCoroutineExceptionHandler built from the optional
 * callback; delayLaunch waits before running its block, and createIoScope supplies an
 * IO-dispatched scope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 该函数主要提供统一的异常处理捕获
 */
fun CoroutineScope.safeLaunch(
    context: CoroutineContext = coroutineContext,
    function: ((Throwable) -> Unit)? = null,
    block: suspend () -> Unit = {},
): Job = launch(context + GlobalCoroutineExceptionHandler(function)) {
    block()
}

/**
 * 延迟 timeMills 毫秒后执行 block，异常处理同 safeLaunch
 */
fun CoroutineScope.delayLaunch(
    context: CoroutineContext = coroutineContext,
    function: ((Throwable) -> Unit)? = null,
    block: suspend () -> Unit = {},
    timeMills : Long,
): Job {
    // Negative delays throw IllegalStateException before any coroutine starts; zero passes.
    if (timeMills < 0)error("timeMills must be positive")
    return launch(context + GlobalCoroutineExceptionHandler(function)) {
        delay(timeMills)
        block()
    }
}
/**
 * SupervisorJob keeps one child's failure from cancelling the scope or its siblings.
 */
fun createIoScope(): CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
