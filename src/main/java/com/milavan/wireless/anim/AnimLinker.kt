/*
 * Queues animation tasks and runs them one at a time, in order, with optional looping of the whole
 * sequence. The default delay, duration, repeat and reverse values, with their set flags, are
 * copied into each task when it is appended. So builder calls such as duration() or delay() only
 * affect tasks chained after them. Each run() call starts the task at curIndex and advances the
 * index. Once the index has passed the last task and loopCount is positive, one loop is used up
 * and the index wraps to zero.
 */
package com.milavan.wireless.anim

import com.milavan.log.MilavanLog
import com.milavan.wireless.anim.base.linker.AnimLinkTask
import java.util.LinkedList

class AnimLinker {

    companion object {
        const val TAG = "BLinker"
    }

    /**
     * 延时
     */
    var delay: Long = 0
        set(value) {
            field = value
            // Marks the delay as explicitly given, and append copies this flag to each task along
            // with the value.
            isDelaySet = true
        }

    var isDelaySet = false
    /**
     * 动画时长
     */
    var duration: Long = 0
        set(value) {
            field = value
            isDurationSet = true
        }

    var isDurationSet = false
    /**
     * 是否逆向
     */
    var reverse = false
        set(value) {
            field = value
            isReverseSet = true
        }

    var isReverseSet = false
    /**
     * 重复次数
     */
    var repeatCount = 0
        set(value) {
            field = value
            isRepeatSet = true
        }

    var isRepeatSet = false
    /**
     * 总的loop次数
     */
    var loopCount = 0
    /**
     * 下一个待执行的LRunnable序号
     */
    var curIndex = 0
    /**
     * 为true时，下一个通过chain加入的任务将以startIndex作为起始
     */
    var isRestartPending = false

    /**
     * -1 means no start index. chain puts it back to -1 after handing the index to one task.
     */
    var startIndex = -1

    val linkers: LinkedList<AnimLinkTask> = LinkedList()

    fun chain(animLinkRunnable: AnimLinkTask): AnimLinker {
        // A pending restart applies only to the next chained task, then it is cleared.
        if (isRestartPending) {
            animLinkRunnable.startAt(startIndex)
            isRestartPending = false
            startIndex = -1
        }
        append(animLinkRunnable)
        return this
    }

    /**
     * The task is attached first, then it receives a snapshot of the current defaults. Later
     * changes to this linker do not reach tasks already in the list.
     */
    fun append(lrunnable: AnimLinkTask): AnimLinker {
        lrunnable.attach(this)
        lrunnable.duration = duration
        lrunnable.isDurationSet = isDurationSet
        lrunnable.delay = delay
        lrunnable.isDelaySet = isDelaySet
        lrunnable.repeatCount = repeatCount
        lrunnable.isRepeatSet = isRepeatSet
        lrunnable.isReverse = reverse
        lrunnable.isReverseSet = isReverseSet
        linkers.add(lrunnable)
        return this
    }

    fun run() {
        MilavanLog.d(TAG, "animRun,当前 AnimRunnable序号:$curIndex")
        // Example: with 3 tasks and loopCount 1, the index reaching 3 drops loopCount to 0 and
        // runs task 0 again. The next time the index passes the end, nothing runs.
        if (curIndex >= linkers.size) {
            if (loopCount > 0) {
                MilavanLog.d(TAG, "animRun,已经执行完最后一个LRunnable，但存在loop设定，将重新初始化curLRunnableIndex")
                loopCount--
                curIndex = 0
            } else {
                MilavanLog.d(TAG, "animRun,已经执行完最后一个LRunnable，但不需要重复执行linker")
            }
        }
        if (curIndex < linkers.size && linkers[curIndex] != null) {
            MilavanLog.d(TAG, "animRun,将执行序号为$curIndex"+"的LRunnable")
            val task = linkers[curIndex]
            // The index advances before runTask. If a task calls run() from inside runTask, it
            // moves on to the next task instead of repeating itself.
            curIndex++
            task.runTask()
        } else {
            MilavanLog.d(TAG, "animRun,流程整体结束")
        }
    }

    fun reverse(isReverse: Boolean): AnimLinker {
        this.reverse = isReverse
        return this
    }

    /**
     * Sets how many extra passes over the list run() will make. It counts down by one on each
     * wrap.
     */
    fun loop(tiems: Int): AnimLinker {
        loopCount = tiems
        return this
    }

    fun startAt(index: Int): AnimLinker {
        startIndex = index
        return this
    }

    fun repeat(count: Int): AnimLinker {
        repeatCount = count
        return this
    }

    fun delay(value: Long): AnimLinker {
        delay = value
        return this;
    }

    fun duration(value: Long) : AnimLinker {
        duration = value
        return this
    }
}
