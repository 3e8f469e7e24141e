/*
 * Buffers tasks and flushes them on the main thread. addTask queues each task, and message 1 on a
 * main-looper Handler triggers the flush. pollTask then drains the queue into a new list for the
 * TaskCombineHandler.
 */
package com.milavan.wireless.mtop.combine2

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.milavan.wireless.mtop.combine.Error
import com.milavan.wireless.mtop.combine.config.BaseCombineConfig
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Gathers tasks and hands them on together: when the queue reaches the config's maximum, else
 * the config's timeout after the first task.
 */
class TaskComposer<T : TaskComposer.BaseTask>(
    private val config: BaseCombineConfig,
    private val combineHandler: TaskCombineHandler<T>
) {

    interface BaseTask {
        fun handleError(error: Error, extErrInfo: String? = null)

        fun handleDataRsp(data: String?): Boolean
    }

    interface TaskCombineHandler<T> {
        fun onHandleTaskCombine(taskList: Queue<T>)
    }

    private val taskQueue = ConcurrentLinkedQueue<T>()

    private val handler = MessageHandler(Looper.getMainLooper())

    fun addTask(task: T) {
        taskQueue.offer(task)
        // With a maximum of 5, the fifth queued task cancels any pending delayed message and sends
        // one at once, so the batch flushes immediately.
        if (taskQueue.size >= config.maxCombineCount()) {
            handler.removeMessages(1)
            handler.sendEmptyMessage(1)
        } else if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, config.combineTimeout())
        }
    }

    private fun pollTask() {
        val tasks: Queue<T> = LinkedList()
        while (true) {
            // poll returns null once the queue is empty, which ends the loop. Tasks offered while
            // the drain is running can still join this batch.
            tasks.offer(taskQueue.poll() ?: break)
        }
        combineHandler.onHandleTaskCombine(tasks)
    }

    inner class MessageHandler(looper: Looper?) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message code 1 triggers a flush, and it is the only code this class sends.
            if (msg.what == 1) {
                pollTask()
            }
        }
    }

}
