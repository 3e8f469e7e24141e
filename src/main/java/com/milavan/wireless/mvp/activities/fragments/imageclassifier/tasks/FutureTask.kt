/*
 * Holds the single outcome of background work as either a result or an error. The caller sets
 * executor, optionally sets a listener, then calls execute, which runs the subclass's process on
 * that executor. process must call resolve or reject. The first of these to run sets completed,
 * and later calls return early. On completion, the listener is called on the UI thread through
 * ServiceLocator's UI handle. awaitExecute wraps this flow as a suspend call.
 */
package com.milavan.wireless.mvp.activities.fragments.imageclassifier.tasks

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

abstract class FutureTask<P, T> {


    // 线程池
    // 线程池
    var executor: ExecutorService? = null

    // listener
    // listener
    private var listener: OnCompletedListener<T>? = null

    // 任务结果
    // 任务结果
    private val result = AtomicReference<T>()

    // 任务错误信息
    // 任务错误信息
    private val error = AtomicReference<Throwable>()

    val isCompleted: Boolean get() = completed.get()
    // 是否完成
    // 是否完成
    private val completed = AtomicBoolean(false)

    fun getResult():T?{
        return result.get()
    }

    fun getError():Throwable?{
        return error.get()
    }


    /**
     * The early return keeps the first outcome; both resolve and reject store their value before
     * setting completed.
     */
    fun resolve(result:T){
        if(isCompleted){
            return
        }
        this.result.set(result)
        completed.set(true)
        dispatchCompletion()
    }

    fun reject(e:Throwable){
        if(isCompleted){
            return
        }
        this.error.set(e)
        this.completed.set(true)
        dispatchCompletion()
    }

    fun isResolved():Boolean{
        return isCompleted && !isRejected()
    }

    /**
     * A task counts as rejected only when an error is stored; isResolved is the completed case
     * without one.
     */
    fun isRejected():Boolean{
        return isCompleted && this.getError() != null
    }

    abstract fun process(params: P)


    /**
     * A shut-down executor makes this return with the task still incomplete, so no listener is
     * called.
     */
    fun execute(`object`: P):FutureTask<P,T>{
        val executor = executor ?: kotlin.run {
            reject(Exception("executor is null"))
            return@execute this
        }
        if(executor.isShutdown){
            return this
        }
        executor.execute {
            // An already completed task is not processed again; the stored outcome is dispatched
            // to the listener once more.
            if(isCompleted){
                dispatchCompletion()
                return@execute
            }
            try {
                process(`object`)
            }catch (e:Throwable){
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/mvp/activities/fragments/imageclassifier/tasks/FutureTask\$execute\$1",
                    "",
                    "run",
                    0
                )
                reject(e)
            }
        }
        return this
    }

    /**
     * Replaces any listener already set. The coroutine resumes on the UI thread with the result or
     * the error, and cancelling it calls onRelease.
     */
    suspend fun awaitExecute(params: P) = suspendCancellableCoroutine<T> { continuation ->
        continuation.invokeOnCancellation {
            onRelease()
        }
        setListener(object : OnCompletedListener<T> {
            override fun onResolve(result: T) {
                continuation.resumeWith(Result.success(result))
            }

            override fun onReject(e: Throwable) {
                continuation.resumeWith(Result.failure(e))
            }

        }).execute(params)
    }

    fun setListener(listener: OnCompletedListener<T>?):FutureTask<P,T>{
        this.listener = listener
        return this
    }




    /**
     * Without a listener nothing is posted. The posted block reads the state when it runs on the
     * UI thread.
     */
    private fun dispatchCompletion(){
        if(listener == null){
            return
        }
        ServiceLocator.instance.getUiHandle2().postTaskToUIThread{
            if(isRejected()){
                listener?.onReject(this.getError()!!)
            }else if(isResolved()){
                listener?.onResolve(this.getResult()!!)
            }
        }
    }


    interface OnCompletedListener<I>{
        /**
         * 任务成功，在主线程中执行
         */
        fun onResolve(result: I)

        /**
         * 任务失败,主线程中执行
         */
        fun onReject(e:Throwable)
    }


    /**
     * Empty by default; subclasses can override it to free resources when awaitExecute is
     * cancelled.
     */
    open fun onRelease(){

    }


}
