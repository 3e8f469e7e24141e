/*
 * Task listener that removes duplicate OCR results as they arrive and splits the rest into results
 * already in the package list and results not in it. Each result goes first through
 * filterDistinct, then into dedupedResults, then through filterNotInPackageList, and only new
 * results not in the list reach the subclass through onResultsFound. The distinct set comes from
 * the constructor, so handlers given the same set also suppress each other's duplicates.
 * onCompleted does nothing but log and call onTaskCompleted, so subclasses rely on the lists built
 * up here.
 */
package com.milavan.wireless.packagelist.autoimport

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.ocr.presenter.MultiOcrImportTask
import com.milavan.wireless.ocr.manager.task.ScanResult

abstract class BaseImportHandler(
    private val distinctSet: MutableSet<String>
) : MultiOcrImportTask.TaskListener {

    private val dedupedResults = ArrayList<ScanResult>()
    private val inPackageResults = ArrayList<ScanResult>()
    private val notInPackageResults = ArrayList<ScanResult>()

    /**
     * These getters return the live internal lists, not copies, so changes made by a caller show
     * up in the handler.
     */
    fun getDedupedResults(): ArrayList<ScanResult> = dedupedResults
    fun getInPackageResults(): ArrayList<ScanResult> = inPackageResults
    fun getNotInPackageResults(): ArrayList<ScanResult> = notInPackageResults

    override fun onProcess(
        task: MultiOcrImportTask,
        index: Int,
        path: String,
        result: ScanResult?
    ) {
        ServiceLocator.instance.log2.i(
            "PackageAutoImportHandler",
            "startOcrTask onProcess: $index"
        )
        // Null results and results without content are ignored completely and never enter the
        // distinct set.
        if (result != null && result.hasResult()) {
            val batchResults = filterDistinct(listOf(result))
            // A duplicate ends processing here, so it is not counted or passed on to subclasses.
            if (batchResults.isEmpty()) return

            ServiceLocator.instance.log2.i(
                "PackageAutoImportHandler",
                "size: ${batchResults.size}"
            )
            dedupedResults.addAll(batchResults)

            val notIn = filterNotInPackageList(batchResults)
            ServiceLocator.instance.log2.i(
                "PackageAutoImportHandler",
                "filter in package list size: ${notIn.size}"
            )

            if (notIn.isNotEmpty()) {
                notInPackageResults.addAll(notIn)
                onResultsFound(task, notIn)
            }
        }
    }

    override fun onCompleted(task: MultiOcrImportTask, result: List<ScanResult>) {
        ServiceLocator.instance.log2.i(
            "PackageAutoImportHandler",
            "onCompleted: ${result.size}"
        )
        onTaskCompleted(task)
    }

    abstract fun onResultsFound(task: MultiOcrImportTask, results: List<ScanResult>)
    abstract fun onTaskCompleted(task: MultiOcrImportTask)

    /**
     * 过滤掉已在包裹列表中的结果，这些结果记入 inPackageResults。
     */
    private fun filterNotInPackageList(list: List<ScanResult?>): List<ScanResult> {
        val filtered = ArrayList<ScanResult>()
        for (item in list) {
            item?.let {
                var keep = true
                // A result whose searchData or packageInfo is null is kept as not being in the
                // package list.
                it.searchData?.packageInfo?.let { pkg ->
                    if (pkg.inPackageList) {
                        inPackageResults.add(it)
                        keep = false
                    }
                }
                if (keep) filtered.add(it)
            }
        }
        return filtered
    }

    /**
     * 按 tpCode 与识别结果去重，已出现过的结果被过滤。
     */
    private fun filterDistinct(list: List<ScanResult?>): List<ScanResult> {
        val result = ArrayList<ScanResult>()
        for (item in list) {
            item?.let {
                // For tpCode "A1" and result "123" the key is "A1_123"; a missing cpInfo gives
                // "null_123", so all such results share the "null" prefix.
                val key = "${it.cpInfo?.tpCode}_${it.result}"
                // The key is recorded as soon as it is first seen, so a repeat later in the same
                // list is filtered too.
                if (!distinctSet.contains(key)) {
                    result.add(it)
                    distinctSet.add(key)
                }
            }
        }
        return result
    }
}
