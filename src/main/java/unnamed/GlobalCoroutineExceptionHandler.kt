package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Catches what a coroutine started by safeLaunch or delayLaunch throws and hands it to the
 * caller's callback, so that the failure does not reach the thread.
 */
class GlobalCoroutineExceptionHandler(private val errorCallBack: ((Throwable) -> Unit)?) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        errorCallBack?.invoke(exception)
    }
}
