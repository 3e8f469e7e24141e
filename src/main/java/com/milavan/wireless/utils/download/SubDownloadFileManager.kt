/*
 * Downloads files by URL, keeping one DownloadManager per URL while its download is in progress,
 * and reports the result to an optional listener. A SUCCEED or FAILED status removes that manager
 * from the map. A successful download whose bundle type is zip is unpacked on the IO dispatcher
 * before success is reported. Unpack results are posted to the main dispatcher, and a failed
 * unpack deletes the downloaded file before failure is reported. getInstance hands out one lazily
 * created shared instance.
 */
package com.milavan.wireless.utils.download

import android.os.SystemClock
import android.text.TextUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.utils.file.FileUtils
import com.taobao.milavan.logistic.util.download.DownloadManager
import com.milavan.wireless.utils.file.UrlFileUtil
import java.io.File
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.safeLaunch as launchSafe

@TryCatchMonitor(moduleName = "Utils")
class SubDownloadFileManager {

    /**
     * Keyed by file URL. An entry lives from the first request for that URL until a SUCCEED or
     * FAILED status removes it. It is read and written both in downloadFile and in status
     * callbacks.
     */
    private val downloadManagers = mutableMapOf<String, DownloadManager>()

    fun downloadFile(fileUrl: String, fileDownloadListener: FileDownloadListener?){

        if(TextUtils.isEmpty(fileUrl)){
            return
        }

        // A repeated call for a URL still in progress reuses its manager, adds one more listener
        // and calls startDownloadFile on it again.
        val downloadManager = if(downloadManagers[fileUrl] != null){
            downloadManagers[fileUrl]
        }else{
            val newManager = DownloadManager(ServiceLocator.getInstance().env2.application)
            downloadManagers[fileUrl] = newManager
            newManager
        }

        downloadManager?.addListener(object : DownloadManager.StatusChangeListener{
            override fun onStatusChanged(status: String?) {
                val currentThread = Thread.currentThread()
                MilavanLog.i(TAG, "currentThread1: ${currentThread.name}")
                // Statuses other than SUCCEED and FAILED are only logged and leave the manager in
                // the map.
                if ("SUCCEED" == status) {
                    downloadManagers.remove(fileUrl)
                    // Only a bundle type equal to "zip" is unpacked; any other type reports
                    // success at once, on whichever thread delivered the status.
                    if(BUNDLE_TYPE_ZIP == UrlFileUtil.getBundleType(fileUrl)){
                        // 如果是zip包，需要解压
                        MilavanLog.i(TAG,"unzip files for: $fileUrl")
                        // Launched in GlobalScope, so the unzip is tied to no caller's lifetime
                        // and continues after this callback returns.
                        GlobalScope.launch(Dispatchers.IO) {
                            try {
                                asyncUnzipFiles(fileUrl) { success, error ->
                                    MilavanLog.i(TAG,"unzip success: $success ,for $fileUrl")
                                    launchSafe(Dispatchers.Main) {
                                        if (success) {
                                            fileDownloadListener?.onDownloadSuccess()
                                        } else {
                                            error?.printStackTrace()
                                            File(UrlFileUtil.getDownloadFilePath(fileUrl)).delete()
                                            fileDownloadListener?.onDownloadFailed()
                                        }
                                    }

                                }
                            } catch (e: Throwable) {
                                // Reached when asyncUnzipFiles itself throws, for example when the
                                // callback does; the cleanup matches the unpack-failure branch.
                                MilavanLog.e(TAG, "unzip success: false ,for $fileUrl")
                                e.printStackTrace()
                                launchSafe(Dispatchers.Main) {
                                    File(UrlFileUtil.getDownloadFilePath(fileUrl)).delete()
                                    fileDownloadListener?.onDownloadFailed()
                                }
                            }
                        }
                    }else{
                        fileDownloadListener?.onDownloadSuccess()
                    }
                } else if ("FAILED" == status) {
                    downloadManagers.remove(fileUrl)
                    fileDownloadListener?.onDownloadFailed()
                }
            }

        })

        // Both the directory and the file path are derived from the URL, so the archive lands in
        // the same directory it is later unpacked into.
        downloadManager?.startDownloadFile(UrlFileUtil.getFileDir(fileUrl), UrlFileUtil.getDownloadFilePath(fileUrl), fileUrl)
    }

    /**
     * Reports through callback instead of throwing, and the callback runs on an IO thread.
     * coroutineScope makes this function suspend until the unzip task ends, so the logged time
     * covers both the unzip and the callback.
     */
    suspend fun asyncUnzipFiles(fileUrl: String, callback: (Boolean, Throwable?) -> Unit){
        coroutineScope {
            val start = SystemClock.elapsedRealtime()
            val task = async(Dispatchers.IO) {
                // Any Throwable from UnZipFolder becomes the error value, so the callback gets
                // either (true, null) or (false, error).
                val error = try {
                    val currentThread = Thread.currentThread()
                    MilavanLog.d(TAG, "currentThread1: ${currentThread.name}")
                    FileUtils.UnZipFolder(
                            UrlFileUtil.getDownloadFilePath(fileUrl),
                            UrlFileUtil.getFileDir(fileUrl)
                    )
                    null
                } catch (e: Throwable) {
                    e
                }
                if (error == null) {
                    callback.invoke(true, null)
                } else {
                    MilavanLog.e(TAG, error.message)
                    callback.invoke(false, error)
                }
            }
            // async starts eagerly by default, so the task is already running here; await waits
            // for it and rethrows anything the callback threw.
            task.start()
            task.await()
            MilavanLog.i(TAG,"unzip files cast time: ${SystemClock.elapsedRealtime() - start}")
        }
    }

    companion object {

        private const val TAG = "SubDownloadFileManager"

        private const val BUNDLE_TYPE_ZIP = "zip"

        /**
         * SYNCHRONIZED creates a single instance even when the first getInstance calls happen at
         * the same time.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            SubDownloadFileManager()
        }

        @JvmStatic
        fun getInstance() : SubDownloadFileManager {
            return INSTANCE
        }
    }
}
