/*
 * Runs each non-null task at once on the calling thread.
 */
package com.milavan.wireless.components.bifrost.core

import java.util.concurrent.Executor

/**
 * 在调用者线程中直接执行。
 */
object DirectExecutor : Executor {
    override fun execute(runnable: Runnable?) {
        runnable?.run()
    }

}
