/*
 * Reads images from the device's external media store, either the most recent ones or the one
 * behind a given URI, into ImageInfo records of path, display name and date taken. Both queries
 * give up with an empty list or null when read-storage permission is missing. Each cursor row goes
 * through readImageInfo, which drops rows without a path. The cursor is closed in a finally block.
 * getRecentImages builds its WHERE clause from an optional date-taken cutoff and an optional list
 * of paths to exclude. Screenshot checks and bitmap loading work from an ImageInfo's path.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.hybrid.api.HybridScreenshotObserverApi
import com.milavan.wireless.components.hybrid.utils.CNContentResolveUtil
import com.milavan.wireless.ocr.manager.utils.ImageCompressor

/**
 * 图片相册 — 工具类。
 *
 *   - getRecentImages() 可选 excludePaths 参数：
 *     传入的图片路径会通过 NOT IN 子句从查询结果中排除。
 *   - 传入 sinceMillis（毫秒时长）时，只返回拍摄时间不早于
 *     当前时间减去该时长的图片。
 */
object ImageGallery {

    data class ImageInfo(
        val path: String?,
        val displayName: String?,
        val takenDate: Long?
    )

    /**
     * Only the path is lowercased; keywords are compared exactly as given. A null path yields
     * false.
     */
    fun isScreenshot(image: ImageInfo): Boolean {
        return HybridScreenshotObserverApi.KEYWORDS.any { keyword ->
            image.path?.lowercase()?.contains(keyword) == true 
        }
    }

    /**
     * readImageInfo looks up these three columns with getColumnIndexOrThrow, so removing one makes
     * every row read throw.
     */
    private val IMAGE_PROJECTION = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DISPLAY_NAME
    )

    /**
     * Generates Java overloads so Java callers can omit the trailing defaulted parameters.
     */
    @JvmOverloads
    fun getRecentImages(
        context: Context,
        limit: Int,
        sinceMillis: Long = -1L,
        excludePaths: List<String>? = null
    ): List<ImageInfo> {
        val images = mutableListOf<ImageInfo>()

        // Without permission, returns the empty list instead of querying.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) return images

        // selection is an empty string when neither filter applies.
        val (selection, selectionArgs) = buildSelectionArgs(sinceMillis, excludePaths)
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC LIMIT $limit"

        var cursor: android.database.Cursor? = null
        try {
            // selectionArgs holds only the time cutoff, because excluded paths are written into
            // the selection as literals.
            cursor = CNContentResolveUtil.getQueryCursor(
                context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION,
                selection,
                selectionArgs.toTypedArray(),
                limit,
                0
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val info = readImageInfo(cursor)
                    // Rows with an empty path are skipped, so the result can be shorter than
                    // limit.
                    if (info != null) {
                        images.add(info)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // Any exception, including a missing column in readImageInfo, ends the loop, and the
            // images already collected are still returned.
            TryCatchExceptionHandler.process(e,"com/milavan/wireless/components/ocr/gallery/ImageGallery","","getRecentImages",0);
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }

        return images
    }

    /**
     * 构建 SQL 的 WHERE 子句和对应参数。
     *
     * @param sinceMillis   时间范围（毫秒），只返回拍摄时间不早于「当前时间 - sinceMillis」的图片。
     *                      传 0 或负数表示不过滤时间。
     * @param excludePaths  需要排除的图片路径列表
     * @return Pair(SQL 条件字符串, 参数列表)
     *
     * 示例：
     *   sinceMillis=86400000, excludePaths=["/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"]
     *   → selection="datetaken >= ? AND _data NOT IN ('/sdcard/DCIM/a.jpg','/sdcard/DCIM/b.jpg')"
     *     selectionArgs=[当前时间 - 86400000]
     */
    private fun buildSelectionArgs(
        sinceMillis: Long,
        excludePaths: List<String>?
    ): Pair<String, List<String>> {
        val whereClauses = mutableListOf<String>()
        val args = mutableListOf<String>()

        // 时间范围过滤
        if (sinceMillis > 0) {
            whereClauses.add("${MediaStore.Images.Media.DATE_TAKEN} >= ?")
            // DATE_TAKEN is in milliseconds. For example, with now at 10000000 and sinceMillis
            // 3600000, the bound argument is "6400000".
            args.add((System.currentTimeMillis() - sinceMillis).toString())
        }

        // 排除指定的图片路径
        if (!excludePaths.isNullOrEmpty()) {
            // No ? placeholders are added here, so args still lines up only with the time filter's
            // single ?.
            val placeholders = buildNotInClause(excludePaths)
            whereClauses.add("${MediaStore.Images.Media.DATA} NOT IN ($placeholders)")
        }

        // With no filters, this returns ("", empty list).
        return if (whereClauses.isNotEmpty()) {
            Pair(whereClauses.joinToString(" AND "), args)
        } else {
            Pair("", args)
        }
    }

    // 将路径拼成以逗号分隔的 SQL 字符串字面量，单引号按 SQL 规则转义
    private fun buildNotInClause(paths: List<String>): String {
        val builder = StringBuilder()
        paths.forEachIndexed { index, path ->
            if (builder.isNotEmpty()) builder.append(",")
            // Each path is quoted and its single quotes doubled. For example, a path containing
            // it's becomes 'it''s', and two paths join as 'a','b'.
            builder.append("'").append(path.replace("'", "''")).append("'")
        }
        return builder.toString()
    }

    fun getBitmap(path: String?): Bitmap? {
        // Returns null before creating an ImageCompressor.
        if (path.isNullOrEmpty()) return null
        return ImageCompressor(path, "").compressToBitmap()
    }

    fun parseImageUri(context: Context, uri: Uri): ImageInfo? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) return null

        var cursor: android.database.Cursor? = null
        try {
            // A null projection requests every column, but readImageInfo still needs the three it
            // reads. A failure there is caught below and yields null.
            cursor = CNContentResolveUtil.getQueryCursor(context, uri, null, null, null, 1, 0)
            if (cursor != null && cursor.moveToFirst()) {
                return readImageInfo(cursor)
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e,"com/milavan/wireless/components/ocr/gallery/ImageGallery","","parseImageUri",0);
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }

        return null
    }

    private fun closeCursor(cursor: android.database.Cursor?) {
        try {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        } catch (t: Throwable) {
            // Errors from close are handed to the handler and not rethrown, so a finally block
            // calling this cannot replace the method's result or its original exception.
            TryCatchExceptionHandler.process(t,"com/milavan/wireless/components/ocr/gallery/ImageGallery","","closeCursor",0);
        }
    }

    private fun readImageInfo(cursor: android.database.Cursor): ImageInfo? {
        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
        val date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))

        // Only path is required; name may still be null in the returned record.
        if (path.isNullOrEmpty()) return null
        return ImageInfo(path, name, date)
    }
}
