package com.milavan.wireless.cnkmmads.tools.download

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.concurrent.TaskManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The shared ads code's resource downloads. On Android a prefetched splash image goes to the
 * app's "images" folder (the one the home start-up banners are read from) under the given file
 * name; a file already there is not fetched again.
 */
object DownloadHelper {

    class DownloadConfig(val url: String, val localPath: String)

    interface Factory {
        fun genPrefetchSplashImageConfig(url: String, fileName: String): DownloadConfig
        fun downloadPrefetchResource(config: DownloadConfig,
                                     onSuccess: (downloadUrl: String, localPath: String) -> Unit,
                                     onFailure: (errorCode: Int, errorMsg: String) -> Unit)
    }

    private val factory = object : Factory {
        override fun genPrefetchSplashImageConfig(url: String, fileName: String): DownloadConfig {
            val application = ServiceLocator.getInstance().application
            val dir = application.getExternalFilesDir("images") ?: File(application.filesDir, "images")
            return DownloadConfig(url, File(dir, fileName).absolutePath)
        }

        override fun downloadPrefetchResource(config: DownloadConfig,
                                              onSuccess: (downloadUrl: String, localPath: String) -> Unit,
                                              onFailure: (errorCode: Int, errorMsg: String) -> Unit) {
            val target = File(config.localPath)
            if (target.exists()) {
                onSuccess(config.url, config.localPath)
                return
            }
            TaskManager.getInstance().postTask(Runnable {
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(config.url).openConnection() as HttpURLConnection
                    val code = connection.responseCode
                    if (code != HttpURLConnection.HTTP_OK) {
                        onFailure(code, connection.responseMessage ?: "")
                        return@Runnable
                    }
                    target.parentFile?.mkdirs()
                    // Written to a temporary file first, so a broken transfer leaves no half image.
                    val temp = File(config.localPath + ".tmp")
                    connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
                    if (temp.renameTo(target)) {
                        onSuccess(config.url, config.localPath)
                    } else {
                        temp.delete()
                        onFailure(-1, "rename failed")
                    }
                } catch (e: Exception) {
                    onFailure(-1, e.message ?: e.toString())
                } finally {
                    connection?.disconnect()
                }
            })
        }
    }

    @JvmStatic
    fun getFactory(): Factory = factory
}
