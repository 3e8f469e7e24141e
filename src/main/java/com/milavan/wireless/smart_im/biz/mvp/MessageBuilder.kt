/*
 * Builds outgoing AIM messages of four kinds: text, post card, image and video. Each builder fills
 * a type-specific content object and wraps it in AIMMsgContent with the matching contentType. That
 * wrapper then goes into an AIMMsgSendMessage. The video builder also writes a JPEG cover frame
 * through MediaFileUtils and reads the clip's duration. It returns null when the cover cannot be
 * produced, while the other builders always return a message.
 */
package com.milavan.wireless.smart_im.biz.mvp

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.text.TextUtils
import com.alibaba.dingpaas.aim.AIMMsgContent
import com.alibaba.dingpaas.aim.AIMMsgContentType
import com.alibaba.dingpaas.aim.AIMMsgCustomContent
import com.alibaba.dingpaas.aim.AIMMsgImageCompressType
import com.alibaba.dingpaas.aim.AIMMsgImageContent
import com.alibaba.dingpaas.aim.AIMMsgImageFileType
import com.alibaba.dingpaas.aim.AIMMsgOrientation
import com.alibaba.dingpaas.aim.AIMMsgSendMessage
import com.alibaba.dingpaas.aim.AIMMsgTextContent
import com.alibaba.dingpaas.aim.AIMMsgVideoContent
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.smart_im.biz.mvp.post_card.PostCardDO
import com.milavan.wireless.utils.AppUtils
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object MessageBuilder {


    private const val TAG: String = "MessageBuilder"

    /**
     * Only the text is set; no other content fields are filled.
     */
    fun buildTextMessage(text: String): AIMMsgSendMessage {
        val textContent = AIMMsgTextContent()
        textContent.text = text
        val content = AIMMsgContent()
        content.textContent = textContent
        content.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT

        val message = AIMMsgSendMessage()
        message.content = content
        return message
    }

    /**
     * The custom payload is UTF-8 JSON with data (the post card converted by fastjson), title and
     * type 102. A card titled "Hi" gets the JSON title "[帖子]Hi", while customContent.title stays
     * "Hi".
     */
    fun buildPostCardMessage(pcdo: PostCardDO): AIMMsgSendMessage {
        val customContent = AIMMsgCustomContent()
        val jsonObject = JSONObject()
        jsonObject["data"] = JSONObject.toJSON(pcdo)
        jsonObject["title"] = "[帖子]" + pcdo.title
        jsonObject["type"] = 102
        customContent.title = pcdo.title
        customContent.binaryData = jsonObject.toJSONString().toByteArray()

        val content = AIMMsgContent()
        content.customContent = customContent
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM
        content.customContent.type = 102  // 与JSON中保持一致

        val message = AIMMsgSendMessage()
        message.content = content
        return message
    }

    fun buildImageMessage(localPath: String): AIMMsgSendMessage {
        var localPath = localPath
        // debug builds fall back to a sample image when no path is given
        if (TextUtils.isEmpty(localPath) && AppUtils.isDebug()) {
            localPath = "/storage/emulated/0/Pictures/wv_save_image/1666858466819.jpg"
        }
        // The image is always marked as an original JPEG of unknown orientation, whatever the
        // actual file is. In non-debug builds an empty path is passed through unchanged.
        val content = AIMMsgImageContent()
        content.localPath = localPath
        content.type = AIMMsgImageCompressType.IMAGE_COMPRESS_TYPE_ORIGINAL
        content.fileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_JPG
        content.mimeType = "image/jpeg"
        content.orientation = AIMMsgOrientation.ORIENTATION_UNKNOWN

        val wrapper = AIMMsgContent()
        wrapper.imageContent = content
        wrapper.contentType = AIMMsgContentType.CONTENT_TYPE_IMAGE

        val message = AIMMsgSendMessage()
        message.content = wrapper
        return message
    }

    /**
     * Returns null if no thumbnail can be decoded, no cover file can be named, or writing the
     * cover fails.
     */
    fun buildVideoMessage(localPath: String): AIMMsgSendMessage? {
        val content = AIMMsgVideoContent()
        content.localPath = localPath
        content.mimeType = "video/mp4"
        content.fileType = ".mp4"
        // ThumbnailUtils returns null when it cannot decode a frame from the file.
        val bitmap = ThumbnailUtils.createVideoThumbnail(
            localPath,
            MediaStore.Video.Thumbnails.MINI_KIND
        )
        if (bitmap == null) {
            MilavanLog.e(TAG, "Error creating thumbnail, check storage permissions: ")
            return null
        }

        // The cover goes to a new MI_<millis>.jpg in the pictures folder.
        val localFile = MediaFileUtils.imageFile
        if (localFile == null) {
            MilavanLog.e(TAG, "Error creating media file, check storage permissions: ")
            return null
        } else {
            try {
                val fos = FileOutputStream(localFile.path)
                // The frame is written as a JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.close()
                content.coverLocalPath = localFile.path
                content.coverFileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_JPG
                content.coverMimeType = "image/jpeg"
                // The duration is in milliseconds; if it cannot be read it is 0, and the message
                // is still built.
                content.duration = MediaFileUtils.getMediaFileDuration(localPath)
            } catch (ex: FileNotFoundException) {
                TryCatchExceptionHandler.process(ex, "com/milavan/wireless/smart_im/biz/mvp/MessageBuilder", "",
                    "buildVideoMessage", 0)
                MilavanLog.e(TAG, "File not found: " + ex.message)
                return null
            } catch (ex: IOException) {
                TryCatchExceptionHandler.process(ex, "com/milavan/wireless/smart_im/biz/mvp/MessageBuilder", "",
                    "buildVideoMessage", 0)
                MilavanLog.e(TAG, "Error accessing file: " + ex.message)
                return null
            }
        }

        // This point is reached only after the cover and duration have been set on content.
        val msgContent = AIMMsgContent()
        msgContent.contentType = AIMMsgContentType.CONTENT_TYPE_VIDEO
        msgContent.videoContent = content

        val message = AIMMsgSendMessage()
        message.content = msgContent
        return message
    }


}
