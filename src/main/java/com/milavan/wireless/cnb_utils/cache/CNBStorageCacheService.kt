/*
 * Manages the app's storage in three levels (CORE, DATA, CACHE): it resolves their directories,
 * deletes them at once or records them for deletion at the next launch, measures their sizes and
 * reports a monitoring event. Config read in init adds extra directories per level into
 * dirMapping, and those directories join the size totals and the immediate cleanup of DATA and
 * CACHE. Paths recorded for the next launch are kept in memory and saved as a JSON string array in
 * a custom storage. getFolderSize and staticFolderSize skip those paths. monitorStorageInfo also
 * uses them to find the largest unmonitored directory and report a breakdown of it.
 */
package com.milavan.wireless.cnb_utils.cache

import android.os.Environment
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_cache.ICNBStorageCacheService
import com.milavan.wireless.cnb_interface.cnb_cache.StorageCacheCleanType
import com.milavan.wireless.cnb_interface.cnb_cache.StorageCacheLevel
import com.milavan.wireless.cnb_interface.cnb_cache.StorageCacheLocation
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackSandboxManagementSandboxSizeArgs
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder

import java.io.File

/**
 * Property initializers run in declaration order and call ServiceLocator, so the application must
 * be available when this class is constructed.
 */
class CNBStorageCacheService : ICNBStorageCacheService {

    /**
     * 自定义的存储，存储下次启动删除的文件
     */
    private val customStorageName: String = "CNBStorageCacheService"
    private val customStorageKey: String = "nextLaunchDelete"
    /**
     * Starts empty and is never loaded from storage, so it only holds paths recorded through
     * cleanStorage during this instance's lifetime.
     */
    private val nextLaunchDeletePath: MutableList<String> = mutableListOf()

    /**
     * Only deleteFileNextLaunchRecord synchronizes on this lock; cleanStorage and the size walks
     * read and change nextLaunchDeletePath without it.
     */
    private val lock = Any()

    /**
     * These hold the base directories, not the per-level subdirectories, so corePath and dataPath
     * are the same filesDir path. cachePath depends on whether external storage was mounted at
     * construction time.
     */
    private val corePath: String = getStorageLevelDir(StorageCacheLevel.CORE)
    private val dataPath: String = getStorageLevelDir(StorageCacheLevel.DATA)
    private val cachePath: String = getStorageLevelDir(StorageCacheLevel.CACHE)

    //通过橙色配置从外部配置一些互动监控的文件，当然可以先默认使用目录来监控
    private val monitorListByOrange: MutableList<String> = mutableListOf()
    //监控的文件夹太深会爆炸，默认请在这个值以内
    private var maxMonitorDeepSize: Int = 1
    //配置中需要关注的用户 id
    private var detailMonitorUserList: MutableList<String> = mutableListOf()

    /**
     * Extra absolute paths per level, filled only by appendMonitorByOrange in init; CORE entries
     * count toward sizes but are never deleted by cleanStorage.
     */
    private val dirMapping: Map<StorageCacheLevel, HashSet<String>> = linkedMapOf(
        StorageCacheLevel.DATA to hashSetOf(),
        StorageCacheLevel.CACHE to hashSetOf(),
        StorageCacheLevel.CORE to hashSetOf()
    )

    /**
     * reportDir feeds the prefixed entries handled in monitorStorageInfo. The depth defaults to 1
     * when not configured.
     */
    init {
        ServiceLocator.instance.config3.getArrayFromString(
            "home_operation",
            "reportDir",
            ","
        )?.let { dirs ->
            if (dirs.isNotEmpty()) {
                monitorListByOrange.addAll(dirs)
            }
        }
        //如果橙色没配置就监控一级目录
        maxMonitorDeepSize =
            ServiceLocator.instance.config3.getInt("home_operation", "maxMonitorDeepSize", 1)
        // Directories that do not exist at this moment are dropped and never added later.
        appendMonitorByOrange("monitor_core", StorageCacheLevel.CORE)
        appendMonitorByOrange("monitor_data", StorageCacheLevel.DATA)
        appendMonitorByOrange("monitor_cache", StorageCacheLevel.CACHE)
    }

    /**
     * Returns the combined success of every delete for IMMEDIATE, and true for NEXT_LAUNCH or any
     * other type without touching disk.
     */
    override fun cleanStorage(
        level: StorageCacheLevel,
        storageCacheCleanType: StorageCacheCleanType,
        path: String
    ): Boolean {
        val targetFileList = mutableSetOf<File>()
        // "." targets the level's own subdirectory, which getStorageCache creates if missing. Any
        // other path is resolved through getStorageCacheDir.
        val file = if (TextUtils.equals(path, ".")) {
            getStorageCache(level)
        } else {
            File(getStorageCacheDir(level, path))
        }
        targetFileList.add(file)
        // For IMMEDIATE, the extra configured directories of DATA or CACHE are deleted along with
        // the target; CORE deletes only the target.
        if (storageCacheCleanType == StorageCacheCleanType.IMMEDIATE) {
            //立即删除 ,这里的逻辑其实有风险，比如登出的时候，需要删除data可能会由风险影响其他操作
            if (level == StorageCacheLevel.DATA) {
                dirMapping[StorageCacheLevel.DATA]!!.forEach {
                    targetFileList.add(File(it))
                }
            } else if (level == StorageCacheLevel.CACHE) {
                dirMapping[StorageCacheLevel.CACHE]!!.forEach {
                    targetFileList.add(File(it))
                }
            }

            // 执行删除文件操作
            var delete = true
            targetFileList.forEach {
                // The infix and does not short-circuit, so every entry is still deleted after an
                // earlier failure. A path that no longer exists leaves the result unchanged.
                delete = when {
                    it.isFile -> {
                        //删除文件
                        it.delete() and delete
                    }
                    it.isDirectory -> {
                        it.deleteRecursively() and delete
                    }
                    else -> {
                        delete
                    }
                }
            }

            return delete
        } else if (storageCacheCleanType == StorageCacheCleanType.NEXT_LAUNCH) {
            //记录下来，下次启动时删除
            if (!nextLaunchDeletePath.contains(file.absolutePath)) {
                nextLaunchDeletePath.add(file.absolutePath)
                saveNextDelete()
            }
            return true
        }
        return true
    }


    /**
     * Writes the whole in-memory list, replacing whatever list was stored before.
     */
    private fun saveNextDelete() {
        ServiceLocator.instance.storage3.customStorage(customStorageName)
            .saveString(customStorageKey, JSONObject.toJSONString(nextLaunchDeletePath))
    }

    /**
     * Deletes every path in the stored list, then stores an empty list. Any exception, including
     * bad JSON, is swallowed, and the in-memory list is then left as it was.
     */
    override fun deleteFileNextLaunchRecord() {
        try {
            synchronized(lock) {
                val stringDelete =
                    ServiceLocator.instance.storage3.customStorage(customStorageName)
                        .getString(customStorageKey, null)
                // A missing key skips the deletes, but the list is still cleared and saved below.
                if (stringDelete != null) {
                    val deleteFileList = JSONObject.parseArray(
                        stringDelete,
                        String::class.java
                    )
                    if (!deleteFileList.isNullOrEmpty()) {
                        deleteFileList.forEach {
                            val file = File(it)
                            if (file.isFile) {
                                //删除文件
                                file.delete()
                            } else if (file.isDirectory) {
                                file.deleteRecursively()
                            }
                        }
                    }
                }
                nextLaunchDeletePath.clear()
                saveNextDelete()
            }
        } catch (e: Exception) {
            //nothing to do
        }
    }

    /**
     * Sums the three levels. CORE and DATA share filesDir but use different level subdirectories,
     * while a path configured under two levels would be counted twice.
     */
    override fun totalSandboxSize(): Long {
        var totalySize = 0L
        StorageCacheLevel.values().forEach {
            totalySize += getStorageSize(it)
        }
        return totalySize
    }

    /**
     * Calling this creates the level subdirectory if it is missing, because getStorageCache runs
     * mkdirs.
     */
    override fun getStorageSize(storageCacheLevel: StorageCacheLevel): Long {
        var size = 0L
        val cacheFolder = getStorageCache(storageCacheLevel)
        size += getFolderSize(cacheFolder)
        dirMapping[storageCacheLevel]?.forEach {
            size += getFolderSize(File(it))
        }
        return size
    }


    /**
     *  统计目录大小，maxDirInfo 不为空时记录其中最大的子目录
     *  exceptInternal 为 true 时，cachePath corePath dataPath 下的子目录不参与最大目录的统计
     */
    private fun getFolderSize(
        directory: File?,
        maxDirInfo: LargestDirInfo? = null,
        exceptInternal: Boolean = false
    ): Long {
        // Returns -1 only for null; callers in this class always pass non-null files. Missing
        // paths and plain files count as 0.
        if (directory == null) {
            return -1
        }
        if (!directory.exists() || !directory.isDirectory) return 0
        // Only directories recorded for deletion at the next launch during this instance are
        // skipped, together with everything beneath them.
        if (nextLaunchDeletePath.contains(directory.absolutePath)) {
            //下次启动会被删除的目录不计入
            return 0
        }

        var targetSize: Long = 0

        val files = directory.listFiles()
        if (files != null) {
            files.forEach { file ->
                val fileSize = if (file.isFile) {
                    file.length()
                } else if (file.isDirectory) {
                    // Nested calls pass exceptInternal through and record the largest candidate
                    // only after the child's own subtree is walked. Because the test below is
                    // strict, a parent only replaces a descendant when it is bigger. Example: if
                    // a/ holds only b/ with 10 bytes, b/ is recorded at 10, a/ is also 10, and b/
                    // stays.
                    val size = getFolderSize(file, maxDirInfo, exceptInternal)
                    maxDirInfo?.let {
                        val targetFilePath = file.absolutePath
                        // The test is a substring match on absolute paths. With exceptInternal, a
                        // directory such as filesDir itself, or anything under filesDir or the
                        // cache base, is never a candidate, while a sibling of filesDir under the
                        // same parent still is. Its size is still added to the total.
                        val startedWithCache = if (!exceptInternal) {
                            false
                        } else {
                            //排除沙盒内核心，数据，缓存目录下的子目录
                            targetFilePath.contains(corePath) ||
                                    targetFilePath.contains(dataPath) ||
                                    targetFilePath.contains(cachePath)
                        }

                        if (startedWithCache) {
                            size
                        } else {
                            // A strict comparison means empty directories never become the
                            // largest, and largestPath stays null when every candidate has size 0.
                            if (size > maxDirInfo.largestSize) {
                                maxDirInfo.largestSize = size
                                maxDirInfo.largestPath = targetFilePath
                            }
                            size
                        }
                    } ?: size
                } else {
                    0L
                }
                targetSize += fileSize
            }
        }
        return targetSize
    }

    /**
     * 静态文件夹的计算
     * @param directory:目录
     * @param detailMap 详细数据
     */
    private fun staticFolderSize(
        directory: File?,
        detailMap: MutableMap<String, Long>,
        currentDeep: Int = 1,
        deepReport: Boolean = false
    ): Long {
        // Mirrors getFolderSize but also fills detailMap. The top call uses currentDeep 1.
        if (directory == null) {
            return -1
        }
        if (!directory.exists() || !directory.isDirectory) return 0
        if (nextLaunchDeletePath.contains(directory.absolutePath)) {
            //下次启动会被删除的目录不计入
            return 0
        }

        var targetSize: Long = 0

        val files = directory.listFiles()
        if (files != null) {
            files.forEach { file ->
                //保存每一个目录的信息
                val fileSize = if (file.isFile) {
                    val fileSize = file.length()
                    // Files are recorded only in deep reports. Directories are also recorded
                    // within the depth limit.
                    if (deepReport) {
                        detailMap[file.absolutePath] = fileSize
                    }
                    fileSize
                } else if (file.isDirectory) {
                    //递归
                    val size = staticFolderSize(file, detailMap, currentDeep + 1, deepReport)
                    //这里添加的目录信息不能放太多，注意最后指定的深度
                    if ((deepReport) || (currentDeep <= maxMonitorDeepSize)) {
                        // With maxMonitorDeepSize 1, the direct subdirectories of the starting
                        // folder are recorded at depth 1. Their children are reached in calls with
                        // depth 2 and are left out unless deepReport is true.
                        detailMap[file.absolutePath] = size
                    }
                    size
                } else {
                    0L
                }
                targetSize += fileSize
            }
        }
        return targetSize
    }

    /**
     * CORE and DATA share filesDir as their base, and the level then goes into
     * StorageCacheLocation with the path after one leading slash is removed.
     */
    override fun getStorageCacheDir(storageCacheLevel: StorageCacheLevel, path: String): String {
        val storageCacheLocation = when (storageCacheLevel) {
            StorageCacheLevel.CORE -> {
                getCoreAndDataFile()
            }
            StorageCacheLevel.DATA -> {
                getCoreAndDataFile()
            }
            StorageCacheLevel.CACHE -> {
                getCacheFile()
            }
        }.let {
            StorageCacheLocation(
                storageCacheLevel,
                it, adaptPath(path)
            )
        }
        Log.i("CNBStorageCacheService", "getStorageCacheDir:${storageCacheLocation.locationDir}")
        return storageCacheLocation.locationDir
    }

    /**
     * Returns only the base directory, without the level's subdirectory name.
     */
    private fun getStorageLevelDir(storageCacheLevel: StorageCacheLevel): String {
        return when (storageCacheLevel) {
            StorageCacheLevel.CORE -> {
                getCoreAndDataFile()
            }
            StorageCacheLevel.DATA -> {
                getCoreAndDataFile()
            }
            StorageCacheLevel.CACHE -> {
                getCacheFile()
            }
        }.absolutePath
    }

    /**
     * Reads a comma-separated config list and keeps each entry that exists, as an absolute path,
     * in the level's set.
     */
    private fun appendMonitorByOrange(orangeKey: String, level: StorageCacheLevel) {
        ServiceLocator.instance.config3.getArrayFromString(
            "home_operation", orangeKey, ","
        )?.let { dirs ->
            if (dirs.isNotEmpty()) {
                dirMapping[level]?.let { files ->
                    dirs.forEach {
                        appendFile(File(it), files)
                    }
                }
            }
        }
    }

    /**
     * On the main thread this throws only in debug builds; release builds run the full walk on
     * whatever thread calls it.
     */
    override fun monitorStorageInfo() {
        //相关数据监控
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (ServiceLocator.instance.env2.isDebug) {
                throw RuntimeException("请在子线程调用改方法")
            }
        }
        // Configured user ids are appended on every call, so repeated calls add the same ids
        // again.
        ServiceLocator.instance.config3.getArrayFromString(
            "home_operation",
            "monitorUserIds",
            ","
        )?.let { userIds ->
            if (userIds.isNotEmpty()) {
                detailMonitorUserList.addAll(userIds)
            }
        }


        //收集核心，数据，缓存目录的大小，以及配置中指定目录的大小
        //再把外部沙盒目录和内部沙盒目录中未监控的最大一个目录放进去
        val dynamicData = hashMapOf<String, String>()
        var totalSandboxSize = 0L
        try {
            dynamicData["coreSize"] = getStorageSize(StorageCacheLevel.CORE).toString()
            dynamicData["dataSize"] = getStorageSize(StorageCacheLevel.DATA).toString()
            dynamicData["cacheSize"] = getStorageSize(StorageCacheLevel.CACHE).toString()
            // Entries with a core_, data_ or cache_ prefix name subdirectories of that level's
            // directory. For example, cache_img is measured as <cache level dir>/img and keyed as
            // cache_ followed by that absolute path. Entries with any other prefix, or naming
            // directories that do not exist, add nothing.
            monitorListByOrange.forEach {
                when {
                    it.startsWith("core_") -> {
                        //核心目录下的文件
                        val tempStorage = getStorageCache(StorageCacheLevel.CORE)
                        val request = it.removePrefix("core_")
                        val file = File(tempStorage, request)
                        if (file.exists() && file.isDirectory) {
                            dynamicData[it.replace(request, file.absolutePath)] =
                                getFolderSize(file).toString()
                        }
                    }
                    it.startsWith("data_") -> {
                        val tempStorage = getStorageCache(StorageCacheLevel.DATA)
                        val request = it.removePrefix("data_")
                        val file = File(tempStorage, request)
                        if (file.exists() && file.isDirectory) {
                            dynamicData[it.replace(request, file.absolutePath)] =
                                getFolderSize(file).toString()
                        }
                    }
                    it.startsWith("cache_") -> {
                        val tempStorage = getStorageCache(StorageCacheLevel.CACHE)
                        val request = it.removePrefix("cache_")
                        val file = File(tempStorage, request)
                        if (file.exists() && file.isDirectory) {
                            dynamicData[it.replace(request, file.absolutePath)] =
                                getFolderSize(file).toString()
                        }
                    }
                    else -> {
                        //排除其他目录的数据
                    }
                }
            }
            //拿到最大的目录的数据
            val maxInfo =
                LargestDirInfo().let {
                    // Walks the parent of filesDir, the internal app directory, and adds its full
                    // size to the total while tracking the largest non-internal subdirectory. A
                    // null parent contributes 0.
                    totalSandboxSize += getCoreAndDataFile().parentFile?.let { parent ->
                        getFolderSize(
                            parent,
                            it,
                            true
                        )
                    } ?: 0L
                    // The external cache parent is walked with its own tracker. Its size is added
                    // only when externalCacheDir and its parent exist.
                    val cache = LargestDirInfo()
                    ServiceLocator.instance.env2.application
                        .externalCacheDir?.parentFile?.let { parent ->
                            totalSandboxSize += getFolderSize(
                                parent,
                                cache,
                                true
                            )
                        }
                    //取出更大的一个
                    if (it.largestSize > cache.largestSize) {
                        // On a tie, including both at 0, the external tracker is chosen.
                        it
                    } else {
                        cache
                    }
                }
            dynamicData["maxUnMonitoredSize"] = maxInfo.largestSize.toString()
            // When no candidate was found, the literal text "null" is reported as the path and the
            // breakdown below is skipped.
            val maxPath = maxInfo.largestPath ?: "null"
            dynamicData["maxUnMonitoredPath"] = maxPath
            //最大目录超过配置的阈值时，上报更深的明细
            if (maxInfo.largestPath != null) {
                val details = mutableMapOf<String, Long>()
                var needReport = false
                // Above the configured byte limit, the breakdown lists every file and directory.
                // Otherwise it lists only directories down to maxMonitorDeepSize.
                if (maxInfo.largestSize > ServiceLocator.instance.config3.getLong(
                        "home_operation",
                        "reportDetailSize",
                        3221225472
                    )
                ) {
                    dynamicData["reportDetail"] = "true"
                    needReport = true
                }
                staticFolderSize(File(maxPath), details, 1, needReport)
                val json = JSONObject.toJSONString(details)
                dynamicData["maxDetails"] = json
            }

            Log.i(
                "CNBStorageCacheService",
                "getStorageCacheDir:${JSONObject.toJSONString(dynamicData)}"
            )
        } catch (e: Exception) {
            // An exception keeps whatever entries and totals were gathered before it, and the
            // event below is still sent.
            dynamicData["error"] = e.message ?: "-1"
        }
        // Inside apply, the unqualified totalSandboxSize resolves to the local sum, while the
        // qualified call reaches the method that sums the three monitored levels.
        val trackModel = CNBUserTrackSandboxManagementSandboxSizeArgs().apply {
            this.totalSandboxSize = totalSandboxSize.toString()
            this.totalSandboxMonitoredSize = this@CNBStorageCacheService.totalSandboxSize().toString()
            this.dynamic(dynamicData)
        }
        UserTrackHolder.instance.sandbox.sandboxSize(trackModel)
    }

    override fun getStorageInfo() {
    }


    /**
     * Always returns the level's named subdirectory under its base. mkdirs failing is ignored, so
     * the returned directory may not exist.
     */
    private fun getStorageCache(storageCacheLevel: StorageCacheLevel): File {
        val coreAndDataFile: File = when (storageCacheLevel) {
            StorageCacheLevel.CORE,
            StorageCacheLevel.DATA -> {
                //CORE或DATA通过getFilesDir获取
                getCoreAndDataFile()
            }
            StorageCacheLevel.CACHE -> {
                //CACHE使用缓存目录
                getCacheFile()
            }
        }
        // CORE and DATA differ only by their dirName under the shared filesDir.
        val file = File(coreAndDataFile, storageCacheLevel.dirName)
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    /**
     * Only one leading slash is removed: "/a/b" becomes "a/b" and "//a" becomes "/a".
     */
    private fun adaptPath(dir: String): String {
        if (dir.startsWith("/")) {
            val substring = dir.substring(1)
            return substring
        }
        return dir
    }

    private fun getCoreAndDataFile(): File {
        return ServiceLocator.instance.env2.application.filesDir
    }

    /**
     * Uses the external cache only when storage is mounted and the directory is available. In
     * every other case it uses the internal cache.
     */
    private fun getCacheFile(): File {
        return if (Environment.MEDIA_MOUNTED ==
            Environment.getExternalStorageState()
        ) {
            ServiceLocator.instance.env2.application.externalCacheDir
                ?: ServiceLocator.instance.env2.application.cacheDir
        } else {
            ServiceLocator.instance.env2.application.cacheDir
        }
    }


    /**
     * 某一个目录的情况
     */
    private fun appendFile(file: File, fileSet: HashSet<String>) {
        // The existence check runs once, when the set is filled.
        if (file.exists()) {
            fileSet.add(file.absolutePath)
        }
    }

    /**
     * Mutable result filled while getFolderSize walks the tree. It starts at size 0 with no path,
     * and each walk in monitorStorageInfo gets a fresh instance.
     */
    inner class LargestDirInfo {
        var largestSize: Long = 0
        var largestPath: String? = null
    }

}
