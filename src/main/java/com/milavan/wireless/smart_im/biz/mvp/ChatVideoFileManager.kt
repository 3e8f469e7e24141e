/*
 * Keeps received messages in a thread-safe map under caller-chosen keys and turns a cached video
 * message into a playable local path for a caller. loadVideo tries three sources in order: the
 * message's own local path, a file in the movies folder named after the media id, and finally a
 * download from the message URL into that same file. The callback gets a path, a progress value
 * and an error text, where -1 means failure and 100 means ready. Results found without a download
 * are delivered at once on the caller's thread. Download events are posted to the UI thread by
 * VideoDownloadListener. A key must be cached with cacheMessage before loadVideo can use it.
 */
package com.milavan.wireless.smart_im.biz.mvp

import android.text.TextUtils
import com.alibaba.dingpaas.aim.AIMDownloadFileListener
import com.alibaba.dingpaas.aim.AIMDownloadFileParam
import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.dingpaas.aim.AIMMsgContentType
import com.alibaba.dingpaas.aim.AIMMsgVideoContent
import com.alibaba.dingpaas.base.DPSError
import com.milavan.log.MilavanLog
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.utils.UIThreadUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object ChatVideoFileManager {

    private const val TAG: String = "ChatVideoFileMgr"

    /**
     * Entries stay until removeMessage is called, because loadVideo only reads them.
     */
    private val messageCache: ConcurrentHashMap<String, AIMMessage> = ConcurrentHashMap<String, AIMMessage>()

    fun cacheMessage(cacheKey: String, message: AIMMessage) {
        messageCache.put(cacheKey, message)
    }

    fun removeMessage(cacheKey: String) {
        messageCache.remove(cacheKey)
    }

    /**
     * For example, a cached video with an empty local path but a URL first gets (coverUrl, 0, ""),
     * then rising percentages, then (downloadedPath, 100, "").
     */
    fun loadVideo(localId: String, callback: (String, Int, String) -> Unit) {
        if (messageCache.containsKey(localId)) {
            // ConcurrentHashMap rejects null values, so this is null only if another thread
            // removes the key between the containsKey check and this read.
            val message = messageCache[localId]
            if (message == null) {
                callback("", -1, "消息缓存为null")
                return
            }
            val contentType = message.content.contentType
            if (contentType != AIMMsgContentType.CONTENT_TYPE_VIDEO) {
                callback("", -1, "消息缓存不是视频消息")
                return
            }
            val videoContent = message.content.videoContent
            val moviesFolder = File(MediaFileUtils.moviesDir)
            // The download target is named after the media id, so mediaId "abc" maps to
            // <moviesDir>/abc.mp4, and a later call finds it through isVideoExist without
            // downloading again.
            val videoFile = File(moviesFolder, videoContent.mediaId + ".mp4")
            val isVideoExist = videoFile.exists()

            if (!TextUtils.isEmpty(videoContent.localPath)) {
                callback(videoContent.localPath, 100, "")
            } else if (isVideoExist) {
                callback(videoFile.path, 100, "")
            } else if (!TextUtils.isEmpty(videoContent.url)) {
                if (!moviesFolder.exists()) {
                    moviesFolder.mkdir()
                }
                // The download writes straight to videoFile, the same path that the isVideoExist
                // check looks at.
                val downloadFileParam = AIMDownloadFileParam(videoContent.url, videoFile.toString())
                // The listener holds videoContent so that onSuccess can record the downloaded path
                // on it.
                val videoDownloadListener: AIMDownloadFileListener = VideoDownloadListener(callback, videoContent)
                val mediaService = SmartImOperateHelper.getClientManager().mediaService
                mediaService.downloadFile(downloadFileParam, videoDownloadListener)
            } else {
                callback("", -1, "视频消息非法")
            }
        } else {
            callback("", -1, "消息缓存不存在")
        }
    }


    /**
     * Forwards each download event except onCreate to the callback on the UI thread; onCreate only
     * logs.
     */
    private class VideoDownloadListener(private val callback: (String, Int, String) -> Unit, private val videoContent: AIMMsgVideoContent
    ) : AIMDownloadFileListener {
        override fun onCreate(s: String) {
            MilavanLog.d(TAG, "onCreate: = $s")
        }

        override fun onStart() {
            MilavanLog.d(TAG, "onStart: ")
            // Reports the cover URL with progress 0, so the caller can show a cover while the
            // video downloads.
            UIThreadUtil.runOnUiThread(Runnable {
                callback(
                    videoContent.coverUrl,
                    0,
                    ""
                )
            })
        }

        override fun onProgress(current: Long, total: Long) {
            MilavanLog.d(TAG, "onProgress: $current, $total")
            // The percentage uses integer division, so current 512 and total 2048 give 25.
            val progress = (current * 100 / total).toInt()
            // Values under 1% round down to 0 and are not sent, which leaves 0 to onStart alone.
            if (progress > 0) {
                UIThreadUtil.runOnUiThread(Runnable {
                    callback(
                        "",
                        progress,
                        ""
                    )
                })
            }
        }

        override fun onSuccess(path: String) {
            MilavanLog.d(TAG, "onSuccess: $path")
            // Once the path is recorded here, it is found as the localPath of this content object.
            videoContent.localPath = path
            UIThreadUtil.runOnUiThread(Runnable { callback(path, 100, "") })
        }

        override fun onFailure(dpsError: DPSError) {
            // The library's reason is only logged; the callback receives fixed error text.
            MilavanLog.e(TAG, "onFailure: " + dpsError.reason)
            UIThreadUtil.runOnUiThread(Runnable {
                callback(
                    "",
                    -1,
                    "视频消息下载失败"
                )
            })
        }
    }


}
