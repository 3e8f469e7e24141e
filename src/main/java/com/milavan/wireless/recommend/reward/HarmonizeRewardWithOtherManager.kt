/*
 * Coordinates a corner reward popup with a TopView, running their tasks on the main thread. Reward
 * tasks posted while topViewShowing is true are pushed onto a stack instead of run. TopView tasks
 * posted while rewardShowing is true are dropped. Clearing rewardShowing, or clearing
 * topViewShowing when topViewCondition returns true, posts the most recently deferred task.
 */
package com.milavan.wireless.recommend.reward

import android.os.Handler
import android.os.Looper
import android.util.Log

import java.util.Stack

object HarmonizeRewardWithOtherManager {
    // 是否在展示挂角红包
    var rewardShowing = false
        set(value) {
            // Every false assignment, even a repeated one, posts the latest deferred task, and
            // does so before the field changes.
            if (!value) runNextPendingTask()
            field = value
        }

    // 是否在展示TopView
    var topViewShowing = false
        set(value) {
            if (!value) {
                topViewCondition?.also {
                    // A condition that returns false is kept, so the next false assignment checks
                    // it again.
                    if (it.invoke()) {
                        runNextPendingTask()
                        topViewCondition = null
                    }
                }
            }
            field = value
        }

    // TopView结束时判断是否执行下一个待执行任务
    var topViewCondition: (() -> Boolean)? = null

    val TAG = HarmonizeRewardWithOtherManager::class.java.simpleName
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Deferred tasks come off last-in first-out, one per trigger.
     */
    private val pendingTasks = Stack<Runnable>()

    fun deferTask(task: Runnable){
        pendingTasks.push(task)
    }

    fun runNextPendingTask(){
        if (pendingTasks.isEmpty()) return
        val task = pendingTasks.pop()
        Log.d(TAG, "执行待执行列表中的下一个任务")
        mainHandler.post(task)
    }

    fun postRewardTask(rewardTask: Runnable){
        synchronized(this) {
            if (topViewShowing) {
                Log.d(TAG, "TopView在展示中，挂角红包加入待执行")
                deferTask(rewardTask)
            } else {
                mainHandler.post(RewardTaskRunnable(rewardTask))
            }
        }
    }

    fun postTopViewTask(topViewTask: Runnable){
        synchronized(this){
            if (rewardShowing) {
                // The TopView task is discarded here, not deferred.
                Log.d(TAG, "挂角红包展示中，撤销topView效果")
            } else {
                mainHandler.post(TopViewTaskRunnable(topViewTask))
            }
        }
    }

    fun reset(){
        topViewCondition = null
        pendingTasks.clear()
    }

    class RewardTaskRunnable(private val task: Runnable)
        : Runnable {
        override fun run() {
            task.run()
        }
    }

    class TopViewTaskRunnable(private val task: Runnable)
        : Runnable {
        override fun run() {
            task.run()
        }
    }
}
