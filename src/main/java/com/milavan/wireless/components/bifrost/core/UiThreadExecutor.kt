/*
 * Posts non-null tasks to the UI thread through the service locator's UI handle, and drops null
 * tasks.
 */
package com.milavan.wireless.components.bifrost.core

import com.milavan.wireless.ServiceLocator
import java.util.concurrent.Executor

object UiThreadExecutor : Executor {

    override fun execute(runnable: Runnable?) {
        if(runnable != null){
            ServiceLocator.instance.getUiHandle().postTaskToUIThread(runnable)
        }
    }

}
