package com.milavan.wireless.components.bifrost.core

import com.milavan.wireless.concurrent.TaskManager
import java.util.concurrent.Executor

object BackgroundExecutor : Executor {

    /** The one executor, as the Java start-up code asks for it. */
    @JvmStatic
    fun getInstance(): BackgroundExecutor = this

    /**
     * A null runnable is ignored. Others are handed to TaskManager.
     */
    override fun execute(runnable: Runnable?) {
        if(runnable != null){
            TaskManager.getInstance().postTask(runnable)
        }
    }

}
