package com.milavan.wireless.utils.cache

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * The app's cache folders (internal and external): their total size as the settings page shows
 * it, and clearing them.
 */
object CacheDataManager {

    fun getTotalCacheSize(context: Context?): String {
        if (context == null) return formatSize(0)
        var size = folderSize(context.cacheDir)
        size += folderSize(context.externalCacheDir)
        return formatSize(size)
    }

    fun clearAllCache(context: Context?) {
        if (context == null) return
        clearFolder(context.cacheDir)
        clearFolder(context.externalCacheDir)
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun clearFolder(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        if (kb < 1) return "0K"
        val mb = kb / 1024.0
        if (mb < 1) return String.format(Locale.US, "%.2fK", kb)
        val gb = mb / 1024.0
        if (gb < 1) return String.format(Locale.US, "%.2fM", mb)
        return String.format(Locale.US, "%.2fG", gb)
    }
}
