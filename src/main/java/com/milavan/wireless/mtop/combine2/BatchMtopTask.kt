/*
 * Gathers a queue of composed tasks into one batch request. Each task's bridge and callback go in
 * as a pair through the base class's addRequest. execute is then called once, after the whole
 * queue has been added.
 */
package com.milavan.wireless.mtop.combine2

import com.milavan.wireless.mtop.combine.BaseCombineTask
import unnamed.SingleMtopRequestTask
import com.milavan.wireless.mtop.combine.config.BaseCombineConfig
import com.milavan.wireless.utils.AppUtils
import java.util.Queue

class BatchMtopTask(taskId: Long, mTaskTag: String, mCombineConfig: BaseCombineConfig) : BaseCombineTask(taskId, mTaskTag, mCombineConfig) {

    /**
     * Always returns true, so this type reports itself as a batch task.
     */
    override fun isBatchTask(): Boolean {
        return true
    }

    fun submitTasks(taskList : Queue<TaskComposer.BaseTask>){
        for (task in taskList) {
            val requestTask = task as SingleMtopRequestTask
            if(requestTask == null){
                if (AppUtils.isDebug()) {
                    throw IllegalArgumentException("taskList must be SingleMtopRequestTask")
                }
                continue
            }
            submitTask(requestTask)
        }
        // This runs only after the loop, so every request in the queue has been added before the
        // batch executes.
        execute()
    }

    private fun submitTask(requestTask: SingleMtopRequestTask) {
        super.addRequest(Pair(requestTask.bridge, requestTask.callback))
    }

}
