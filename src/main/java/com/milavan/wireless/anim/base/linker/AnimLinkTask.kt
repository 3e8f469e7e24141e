package com.milavan.wireless.anim.base.linker

import com.milavan.wireless.anim.AnimLinker

/**
 * One step of an AnimLinker. The linker copies its settings in when the task is appended; each
 * animation the task starts reports its start and end here, and when the last of them has ended
 * the linker runs its next task (from startAt's index when one was given).
 */
abstract class AnimLinkTask {

    var linker: AnimLinker? = null
        private set

    var duration: Long = 0
    var isDurationSet = false
    var delay: Long = 0
    var isDelaySet = false
    var repeatCount = 0
    var isRepeatSet = false
    var isReverse = false
    var isReverseSet = false

    private var startIndex = -1
    private var running = 0

    fun attach(linker: AnimLinker) {
        this.linker = linker
    }

    fun startAt(index: Int) {
        startIndex = index
    }

    abstract fun runTask()

    fun onAnimStart() {
        running++
    }

    fun onAnimEnd() {
        if (running > 0) {
            running--
        }
        if (running == 0) {
            next()
        }
    }

    private fun next() {
        val animLinker = linker ?: return
        if (startIndex >= 0) {
            animLinker.curIndex = startIndex
        }
        animLinker.run()
    }
}
