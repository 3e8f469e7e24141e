/*
 * Resolves the app-specific external pictures and movies folders once, when the object is first
 * used. It also creates timestamped JPEG file paths and recognises video files by their extension.
 * Two further helpers format a millisecond duration as clock text and read a media file's
 * duration. MessageBuilder uses it for video cover files, and ChatVideoFileManager uses it for its
 * download folder.
 */
package com.milavan.wireless.smart_im.biz.mvp

import android.media.MediaMetadataRetriever
import android.os.Environment
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import java.io.File
import java.util.Locale

object MediaFileUtils {

    var picturesDir: String = ServiceLocator.getEnv2().application
        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
    val moviesDir: String = ServiceLocator.getEnv2().application
        .getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.path

    /**
     * Each read makes the folder if needed and returns a new, not yet created File named
     * MI_<millis>.jpg, such as MI_12345.jpg. It returns null only when the folder cannot be made,
     * and two reads in the same millisecond give the same name.
     */
    val imageFile: File?
        get() {
            val storageDir = File(picturesDir)
            if (!storageDir.exists()) {
                if (!storageDir.mkdirs()) {
                    return null
                }
            }

            val time = System.currentTimeMillis()
            val path = storageDir.path
            val imageFile = File(path + File.separator + ("MI_$time") + ".jpg")

            return imageFile
        }

    private val videoExtensions = listOf(
        "avi", "rmvb", "rm", "mpg", "wmv", "mkv", "vob", "mp4"
    )

    /**
     * Only the text after the last dot counts, compared in lower case, so "a.tar.MKV" gives true
     * and a name with no dot gives false.
     */
    fun isVideoFile(path: String): Boolean {
        val name = File(path).name
        val point = name.lastIndexOf('.')
        if (point != -1) {
            val ext = name.substring(point + 1)
            return videoExtensions.contains(ext.lowercase(Locale.getDefault()))
        }
        return false
    }

    /**
     * Takes milliseconds, and zero or negative input gives "". For example, 3725000 becomes 3725
     * s, which is 1 h, 2 min and 5 s, giving "01:02:05". 125000 gives "02:05".
     */
    fun formatTime(time: Long): String {
        if (time <= 0) {
            return ""
        }
        // Any fraction of a second is dropped, so 1999 ms counts as 1 s.
        var timeSecond = time / 1000
        val hours = timeSecond / 3600L
        if (hours > 0L) {
            timeSecond -= 3600L * hours
        }
        val minutes = timeSecond / 60
        timeSecond %= 60
        return if (hours > 0L) {
            String.format("%02d:%02d:%02d", *arrayOf(hours, minutes, timeSecond))
        } else {
            String.format("%02d:%02d", *arrayOf(minutes, timeSecond))
        }
    }
    /**
     * Returns the duration in milliseconds from the file's metadata. Any exception leaves the
     * result at 0, and a null path never sets a data source.
     */
    fun getMediaFileDuration(localPath: String?): Long {
        var duration = 0L
        val retriever = MediaMetadataRetriever()
        try {
            if (localPath != null) {
                retriever.setDataSource(localPath)
            }
            val time: String =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            duration = time.toLong()
        } catch (ex: Exception) {
            TryCatchExceptionHandler.process(ex, "com/milavan/wireless/smart_im/biz/mvp/MediaFileUtils", "",
                "getMediaFileDuration", 0)
        } finally {
            // Runs on both the success and the failure path, so the native retriever is always
            // freed.
            retriever.release()
        }
        return duration
    }

}
