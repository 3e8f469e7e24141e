/*
 * Runs one ProcessDataTask per image path at once, reports each image's result to the registered
 * listeners and then hands them one combined list. Callers set scan types, paths, timeout,
 * correction and listeners through chained setters before start, and server OCR is always among
 * the types. Each task's result is posted to the UI thread, where notifyListeners tags it with its
 * path, calls onProcess and, once every task reports finished, calls onCompleted once per start.
 * cancel stops the tasks and drops any later results.
 */
package com.milavan.wireless.components.ocr.presenter

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ocr.manager.task.ProcessDataTask
import com.milavan.wireless.ocr.manager.task.ScanResult
import com.milavan.wireless.ocr.manager.task.ScanResultListener

class MultiOcrImportTask {
    /**
     * A set, so enabling a type twice adds it once; each task gets its own list copy in start.
     */
    private val scanTypes: HashSet<Int> = HashSet()
    private val tasks: ArrayList<ProcessDataTask> = ArrayList()
    private var imagePathList: ArrayList<String> = ArrayList()
    private var listeners: ArrayList<TaskListener> = ArrayList()
    private var correctionEnabled: Boolean = false
    private var timeout: Int = 0
    private var cancelled: Boolean = false
    private var completed: Boolean = false

    init {
        // The enable methods only add types, so server OCR can never be left out.
        scanTypes.add(ProcessDataTask.TYPE_OCR_SERVER)
    }

    fun enableMaScan(): MultiOcrImportTask {
        scanTypes.add(ProcessDataTask.TYPE_MA)
        return this
    }

    /** The scan the multi-package import uses: the server OCR and the codes on each picture. */
    fun withScanTypeEtz(): MultiOcrImportTask {
        return enableMaScan()
    }

    fun enableLocalOcrScan(): MultiOcrImportTask {
        scanTypes.add(ProcessDataTask.TYPE_OCR_LOCAL)
        return this
    }

    fun addImagePath(imagePath: String): MultiOcrImportTask {
        imagePathList.add(imagePath)
        return this
    }

    fun setImagePaths(pathList: List<String>): MultiOcrImportTask {
        imagePathList.clear()
        imagePathList.addAll(pathList)
        return this
    }

    fun setTimeout(timeoutMs: Int): MultiOcrImportTask {
        this.timeout = timeoutMs
        return this
    }

    fun setCorrectionEnabled(enabled: Boolean): MultiOcrImportTask {
        this.correctionEnabled = enabled
        return this
    }

    fun addListener(listener: TaskListener): MultiOcrImportTask {
        listeners.add(listener)
        return this
    }

    /**
     * Each task copies the path, correction flag, type list and timeout when it is created, so
     * setter calls made after start do not reach running tasks.
     */
    fun start(): MultiOcrImportTask {
        cancelled = false
        completed = false
        val totalImages = imagePathList.size
        for (i in 0 until totalImages) {
            val imagePath = imagePathList[i]
            // Captured so each callback reports the position of its own image, e.g. the third path
            // reports index 2.
            val currentIndex = i
            val task = ProcessDataTask(imagePath, correctionEnabled, scanTypes.toList(), object : ScanResultListener {
                override fun onResult(result: ScanResult?) {
                    val taskIndex = currentIndex
                    // Posting means listeners and the flag checks in notifyListeners run on the UI
                    // thread, not on the task's callback thread.
                    ServiceLocator.instance.getUiHandle2().postTaskToUIThread(object : Runnable {
                        override fun run() {
                            notifyListeners(taskIndex, imagePath, result)
                        }
                    })
                }
            })
            task.setQueryCpEnabled(true)
            task.setTimeout(timeout)
            task.execute()
            // isFinished only looks at tasks in this list.
            tasks.add(task)
        }
        return this
    }

    fun cancel() {
        cancelled = true
        for (task in tasks) {
            task.cancelTask()
        }
        // With the list empty, isFinished returns true, but notifyListeners returns at the
        // cancelled check before it gets that far.
        tasks.clear()
    }

    /**
     * With no tasks (none started, or after cancel) the loop never runs and the result is true.
     */
    fun isFinished(): Boolean {
        for (task in tasks) {
            if (!task.isFinished) {
                return false
            }
        }
        return true
    }

    private fun notifyListeners(index: Int, imagePath: String, result: ScanResult?) {
        // Results arriving after cancel are dropped; start resets this flag.
        if (cancelled) {
            return
        }
        for (listener in listeners) {
            if (result != null) {
                result.inputSource = imagePath
            }
            listener.onProcess(this, index, imagePath, result)
        }

        // Once every task is done, hand all collected results to the listeners
        if (isFinished() && !completed) {
            // Set first so a later notification that also finds every task finished cannot call
            // onCompleted a second time.
            completed = true
            val results = ArrayList<ScanResult>()
            // Built from each task's lastResult, so images with a null result are left out: three
            // images with one null result give a list of two.
            for (task in tasks) {
                val scanResult = task.lastResult
                if (scanResult != null) {
                    scanResult.inputSource = task.imagePath
                    results.add(scanResult)
                }
            }
            for (listener in listeners) {
                listener.onCompleted(this, results)
            }
        }
    }

    /**
     * onProcess fires for each image, possibly with a null result; onCompleted receives only the
     * non-null results.
     */
    interface TaskListener {
        fun onProcess(task: MultiOcrImportTask, index: Int, path: String, result: ScanResult?)
        fun onCompleted(task: MultiOcrImportTask, result: List<ScanResult>)
    }
}
