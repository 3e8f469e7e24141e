/*
 * Runs OCR import tasks over lists of images and manages the loading dialog and the scan result
 * dialog around them. startImportTask gets a task from createTask, which applies the current
 * timeout and correction flag and wraps the caller's listener in FilteringTaskListener. It then
 * adds each non-empty image path, adds a listener that drops the task from ongoingTasks when it
 * completes, records the task and starts it. cancelAllTasks cancels whatever is still in
 * ongoingTasks. withTimeout only affects tasks created after it is called.
 */
package com.milavan.wireless.packagelist.autoimport

import android.app.Activity
import android.support.v4.app.FragmentActivity
import com.milavan.wireless.components.ocr.ScanConfigManager
import com.milavan.wireless.components.ocr.dialog.PackageOcrResultDialog
import com.milavan.wireless.components.ocr.presenter.MultiOcrImportTask
import unnamed.LoadingDialog
import com.milavan.wireless.ocr.manager.task.ScanResult
import com.milavan.wireless.utils.ToastUtil
import unnamed.ImageGallery
import java.util.WeakHashMap

open class AutoImportManager {

    companion object {
        /**
         * Passed unchanged to every result dialog as its query source id.
         */
        const val QUERY_SOURCE_ID = "68719476756"
    }

    /**
     * Keys are held weakly, so an entry does not keep an activity alive after nothing else refers
     * to it.
     */
    private val progressDialogHolder = WeakHashMap<Activity, LoadingDialog>()
    private val ongoingTasks = ArrayList<MultiOcrImportTask>()
    private var timeout: Int = 6000

    fun withTimeout(timeout: Int): AutoImportManager {
        this.timeout = timeout
        return this
    }

    /**
     * 显示扫描结果弹窗。
     */
    fun showScanResultDialog(
        context: FragmentActivity,
        result: List<ScanResult>
    ): PackageOcrResultDialog {
        // On failure the message is shown as a toast; the image-scan success flag is reset whether
        // or not the import succeeded.
        return PackageOcrResultDialog()
            .setQuerySourcedId(QUERY_SOURCE_ID)
            .addImportResultListener { success, message ->
                if (!success) {
                    ToastUtil.show(context, message)
                }
                ScanConfigManager.resetImageScanImportSuccess()
            }
            .showDialog(context, ArrayList(result))
    }

    /**
     * 开始自动导入任务，不进行纠偏。
     */
    fun startImportTask(
        imageList: List<ImageGallery.ImageInfo>,
        taskListener: MultiOcrImportTask.TaskListener
    ): MultiOcrImportTask {
        return startImportTask(imageList, false, taskListener)
    }

    /**
     * 开始自动导入任务。
     *
     * @param imageList 待导入图片列表
     * @param enableCorrection 是否开启纠偏
     * @param taskListener 结果回调
     */
    fun startImportTask(
        imageList: List<ImageGallery.ImageInfo>,
        enableCorrection: Boolean,
        taskListener: MultiOcrImportTask.TaskListener
    ): MultiOcrImportTask {
        val task = createTask(enableCorrection, taskListener)
        // Images with a null or empty path are skipped, so an empty or all-invalid list still
        // starts a task, just one with no paths.
        imageList.forEach { image ->
            image.path?.let {
                if (it.isNotEmpty()) {
                    task.addImagePath(it)
                }
            }
        }

        // Kept so cancelAllTasks can reach the task; dropped again once it completes.
        task.addListener(object : MultiOcrImportTask.TaskListener {
            override fun onProcess(
                task: MultiOcrImportTask,
                index: Int,
                path: String,
                result: ScanResult?
            ) {
            }

            override fun onCompleted(
                task: MultiOcrImportTask,
                result: List<ScanResult>
            ) {
                // Once a task completes, cancelAllTasks no longer reaches it.
                ongoingTasks.remove(task)
            }
        })
        ongoingTasks.add(task)
        return task.start()
    }

    /**
     * 创建任务对象，但不立即开始。
     */
    fun createTask(
        enableCorrection: Boolean,
        taskListener: MultiOcrImportTask.TaskListener
    ): MultiOcrImportTask {
        return MultiOcrImportTask()
            .setTimeout(timeout)
            .setCorrectionEnabled(enableCorrection)
            .addListener(FilteringTaskListener(taskListener))
    }

    /**
     * 显示进度弹窗。
     */
    fun showProgress(context: FragmentActivity) {
        // One dialog per activity, reused until it is hidden.
        val dialog = progressDialogHolder[context] ?: LoadingDialog(context)
        // Storing the dialog again is harmless when it was already there; repeated calls reuse one
        // dialog and call showDialog on it again.
        progressDialogHolder[context] = dialog
        dialog.showDialog()
    }

    /**
     * 隐藏进度弹窗。
     */
    fun hideProgress(context: FragmentActivity) {
        // remove returns null when no dialog is held, so hiding twice or without showing first
        // does nothing.
        progressDialogHolder.remove(context)?.dismissDialog()
    }

    /**
     * 取消所有 OCR 任务。
     */
    fun cancelAllTasks() {
        // Iterates a copy, so a task that removes itself from ongoingTasks while being cancelled
        // does not disturb the loop; the list is emptied afterwards in any case.
        ongoingTasks.toList().forEach { it.cancel() }
        ongoingTasks.clear()
    }

    /**
     * Hands the wrapped listener only results whose isValidate is true.
     */
    class FilteringTaskListener(
        private val listener: MultiOcrImportTask.TaskListener
    ) : MultiOcrImportTask.TaskListener {

        override fun onProcess(
            task: MultiOcrImportTask,
            index: Int,
            path: String,
            result: ScanResult?
        ) {
            // A null or invalid result is forwarded as null, so the listener still hears about
            // every index and path.
            val filtered = if (result?.isValidate == true) result else null
            listener.onProcess(task, index, path, filtered)
        }

        override fun onCompleted(
            task: MultiOcrImportTask,
            result: List<ScanResult>
        ) {
            // Invalid results are dropped, so the listener may get fewer results than the task
            // produced, or an empty list.
            val validResults = result.filter { it.isValidate }
            listener.onCompleted(task, validResults)
        }
    }
}
