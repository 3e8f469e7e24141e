/*
 * Turns an image file into a package import: it reads a code and a company code from the file,
 * submits them as one package, and reports the outcome as a user-facing tip. scanFile and
 * importScanResult each wrap a callback-based task in a suspending call. scanAndImport runs them
 * in order, logs how long each step takes and records one tracking event per outcome.
 */
package com.milavan.wireless.packagelist.importtool

import com.milavan.log.MilavanLog
import com.milavan.wireless.ocr.manager.api.PackageBatchNewRequester
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult
import com.milavan.wireless.ocr.manager.task.ProcessDataTask
import com.milavan.wireless.ocr.manager.task.ScanResult
import com.milavan.wireless.ocr.manager.task.ScanResultListener
import com.milavan.wireless.packagelist.importtool.config.ImportToolTextConfig
import com.milavan.wireless.trace.packageimport.PackageImportTracer

import de.greenrobot.event.EventBus

import java.io.File

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import unnamed.ImportFinishedEvent
import unnamed.StatisticsTracker

object ImportToolScanHelper {
    /**
     * success is true only when a new package was added; tips is the message to show the user in
     * every case.
     */
    data class Result(val success: Boolean, val tips: CharSequence)

    /**
     * Suspends until the listener fires and resumes with whatever it delivers, including null;
     * only the OCR-server processing type is requested.
     */
    suspend fun scanFile(file: File): ScanResult? = suspendCancellableCoroutine { continuation ->
        ProcessDataTask(
            file.absolutePath,
            true,
            arrayListOf(ProcessDataTask.TYPE_OCR_SERVER),
            object : ScanResultListener {
                override fun onResult(result: ScanResult?) {
                    continuation.resume(result)
                }
            }
        ).apply {
            setQueryCpEnabled(false)
            execute()
        }
    }

    /**
     * A new requester is built on each call, so batches never carry packages over between imports.
     */
    suspend fun importScanResult(result: ScanResult): QueryAddPackResult? = suspendCancellableCoroutine { continuation ->
        val batchNewRequester = PackageBatchNewRequester(
            "68719476756",
            PackageImportTracer.CN("PackageTool").add("addImport")
        )
        val ocrCode = result.result
        val tpCode = result.cpInfo?.tpCode
        // Both codes are required; the early return keeps the request from being sent and the
        // continuation from being resumed a second time.
        if (ocrCode.isNullOrEmpty() || tpCode.isNullOrEmpty()) {
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }
        val remarkInfo = result.ocrResult?.toRemarkInfo(ocrCode)
        result.ocrResult?.toRemarkInfo(ocrCode)
        batchNewRequester.addPackage(ocrCode, tpCode, remarkInfo)
        batchNewRequester.requestImport(object : PackageBatchNewRequester.PackageImportCallback {
            override fun onImportResult(result: QueryAddPackResult) {
                continuation.resume(result)
            }
        })
    }

    /**
     * fvTime is only passed on, as a string, in the tracking events; the import step runs only
     * after a valid scan.
     */
    suspend fun scanAndImport(file: File, fvTime: Long): Result {
        var time = System.currentTimeMillis()
        val result = scanFile(file)
        MilavanLog.i("FloatingViewService", "ocr time: ${System.currentTimeMillis() - time}")
        if (result == null || !result.isValidate()) {
            StatisticsTracker.ctrlClickEventMap(
                "Page_CNHome", "package_import_tool_ocr_failed", hashMapOf("fvTime" to fvTime.toString())
            )
            // A timeout or error on the scan gets the network-failure tip; any other invalid or
            // null scan gets the configurable OCR-failure text.
            return if (result?.timeout == true || result?.isError == true) {
                Result(false, "添加失败，可能是网络状态不佳，请稍后再试")
            } else {
                Result(false, ImportToolTextConfig.getOcrFailedText2())
            }
        }
        time = System.currentTimeMillis()
        val batchResult = importScanResult(result)
        MilavanLog.i("FloatingViewService", "import time: ${System.currentTimeMillis() - time}")
        // A true overall result still needs a matching per-package entry for the same two codes
        // before it counts as a success.
        return if (batchResult?.result == true) {
            val ocrCode = result.result
            val tpCode = result.cpInfo?.tpCode
            batchResult.getResult(ocrCode, tpCode)?.let {
                if (it.success) {
                    // A package that is already in the list is reported as a failure with its own
                    // tip, and no finish event is posted.
                    if (it.inPackageList) {
                        StatisticsTracker.ctrlClickEventMap(
                            "Page_CNHome",
                            "package_import_tool_import_in_package_list",
                            hashMapOf("fvTime" to fvTime.toString())
                        )
                        Result(false, ImportToolTextConfig.getHasImportMailNoText2())
                    } else {
                        StatisticsTracker.ctrlClickEventMap(
                            "Page_CNHome",
                            "package_import_tool_import_success",
                            hashMapOf("fvTime" to fvTime.toString())
                        )
                        // The finish event is posted only here, for a newly added package,
                        // carrying the same two codes.
                        EventBus.getDefault().post(ImportFinishedEvent().apply { add(ocrCode, tpCode) })
                        Result(true, "1个包裹添加成功")
                    }
                } else {
                    StatisticsTracker.ctrlClickEventMap(
                        "Page_CNHome", "package_import_tool_import_failed", hashMapOf("fvTime" to fvTime.toString())
                    )
                    Result(false, "添加失败，可能是网络状态不佳，请稍后再试")
                }
            } ?: run {
                StatisticsTracker.ctrlClickEventMap(
                    "Page_CNHome", "package_import_tool_import_failed", hashMapOf("fvTime" to fvTime.toString())
                )
                Result(false, "添加失败，可能是网络状态不佳，请稍后再试")
            }
        } else {
            StatisticsTracker.ctrlClickEventMap(
                "Page_CNHome", "package_import_tool_import_failed", hashMapOf("fvTime" to fvTime.toString())
            )
            Result(false, "添加失败，可能是网络状态不佳，请稍后再试")
        }
    }
}
