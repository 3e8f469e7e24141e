/*
 * Finds the UC web-core native libraries (libwebviewuc.so and libjsi.so) on disk for the core URL
 * currently in use, and accepts a copy only after checking it. The singleton constructor first
 * fills per-URL lookup tables from SoInfoManager entries, then setup registers the four core URLs
 * with UCSoSettings and sets the WindVane debug flag. Every lookup resolves the active URL through
 * getUCCoreUrl, searches an extraction or running directory, and checks each candidate file.
 * libwebviewuc.so is checked by exact file size and libjsi.so by MD5. Any failure gives an empty
 * string or a missing map entry rather than an exception.
 */
package com.milavan.wireless.uc

import android.app.Application
import android.taobao.windvane.extra.core.WVCore
import android.taobao.windvane.extra.uc.WVUCWebView
import android.taobao.windvane.util.EnvUtil
import android.text.TextUtils
import android.util.Log
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.soloader.utils.CpuArchUtil
import com.milavan.wireless.soloader.utils.FileDigest
import com.milavan.wireless.soloader.utils.LogUtil
import com.milavan.wireless.uc.soinfo.SoInfoManager
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.StringUtil
import com.taobao.uc.UCSoSettings
import com.uc.webview.export.extension.U4Engine
import java.io.File

/**
 * The constructor is private, so the only instance comes from SingletonHolder, which the
 * companion's manager property exposes.
 */
class UCCoreManager private constructor() {

    /**
     * This runs once, when SingletonHolder is first touched, so the companion maps are already
     * initialized and setup runs exactly once per process.
     */
    init {
        MilavanLog.e("UCCoreManager", "init start")
        run {
            // For each of the entries 2, 0, 4 and 1, the entry's URL is mapped to a name table and
            // an expected full size. In the name table, libjsi.so holds the entry's fileName and
            // libwebviewuc.so holds its md5. If two entries share a URL, the later write in this
            // order replaces the earlier one.
            soFilePathsByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(2).URL] =
                mutableMapOf(
                    "libjsi.so" to (SoInfoManager.getInstance().soInfoProvider.getSoInfo(2).fileName),
                    "libwebviewuc.so" to SoInfoManager.getInstance().soInfoProvider.getSoInfo(2).md5
                )
            soFullSizeByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(2).URL] =
                SoInfoManager.getInstance().soInfoProvider.getSoInfo(2).fileSize
            soFilePathsByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(0).URL] =
                mutableMapOf(
                    "libjsi.so" to (SoInfoManager.getInstance().soInfoProvider.getSoInfo(0).fileName),
                    "libwebviewuc.so" to SoInfoManager.getInstance().soInfoProvider.getSoInfo(0).md5
                )
            soFullSizeByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(0).URL] =
                SoInfoManager.getInstance().soInfoProvider.getSoInfo(0).fileSize
            soFilePathsByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(4).URL] =
                mutableMapOf(
                    "libjsi.so" to (SoInfoManager.getInstance().soInfoProvider.getSoInfo(4).fileName),
                    "libwebviewuc.so" to SoInfoManager.getInstance().soInfoProvider.getSoInfo(4).md5
                )
            soFullSizeByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(4).URL] =
                SoInfoManager.getInstance().soInfoProvider.getSoInfo(4).fileSize
            soFilePathsByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(1).URL] =
                mutableMapOf(
                    "libjsi.so" to (SoInfoManager.getInstance().soInfoProvider.getSoInfo(1).fileName),
                    "libwebviewuc.so" to SoInfoManager.getInstance().soInfoProvider.getSoInfo(1).md5
                )
            soFullSizeByUrl[SoInfoManager.getInstance().soInfoProvider.getSoInfo(1).URL] =
                SoInfoManager.getInstance().soInfoProvider.getSoInfo(1).fileSize
        }
        MilavanLog.e("UCCoreManager", "init end")
        setup()
    }

    /**
     * The index-to-slot pairing matters: entry 2 goes to debug 64-bit, 0 to debug 32-bit, 4 to
     * release 64-bit and 1 to release 32-bit. These are the same indices the constructor used to
     * fill the size and name tables.
     */
    fun setup() {
        LogUtil.i(TAG, "------UCCoreManager#setupCoreSo------")
        UCSoSettings.getInstance()
            .setUCCoreDebug64(SoInfoManager.getInstance().soInfoProvider.getSoInfo(2).URL)
        UCSoSettings.getInstance()
            .setUCCoreDebug32(SoInfoManager.getInstance().soInfoProvider.getSoInfo(0).URL)
        UCSoSettings.getInstance()
            .setUCCoreRelease64(SoInfoManager.getInstance().soInfoProvider.getSoInfo(4).URL)
        UCSoSettings.getInstance()
            .setUCCoreRelease32(SoInfoManager.getInstance().soInfoProvider.getSoInfo(1).URL)

        EnvUtil.isAppDebug()
        MilavanLog.e("UCCoreManager", "isRelease= " + isRelease)
        // Debug mode is switched on only when isRelease is false. Because isRelease falls back to
        // true on any reflection failure, debug stays off unless the build config explicitly
        // reports a value other than "1".
        EnvUtil.setDebug(!isRelease)
    }

    /**
     * UC内核是否已经初始化完成
     *
     * @param application
     */
    @Deprecated(message = "")
    @Synchronized
    fun isUCAvailable(application: Application?): Boolean {
        // The result is false if there is no application, if WVCore reports no UC support, or if
        // either library failed to resolve and verify.
        if (application == null) {
            LogUtil.e(TAG, "Application is NULL!")
            return false
        }
        val wvCore = WVCore.getInstance()
        if (!wvCore.isUCSupport) {
            LogUtil.e(TAG, "DO NOT support UC")
            return false
        }
        val paths = getUCCoreSoAbsolutePaths(application)
        val webviewUcPath = paths["libwebviewuc.so"]
        val libJsiPath = paths["libjsi.so"]
        LogUtil.i(TAG, "the libwebviewuc.so path: $webviewUcPath")
        LogUtil.i(TAG, "the libjsi.so path: $libJsiPath")
        // getUCCoreSoAbsolutePaths leaves out any library that failed verification, so a missing
        // key here means that library is not usable.
        if (TextUtils.isEmpty(webviewUcPath) || TextUtils.isEmpty(libJsiPath)) {
            return false
        }
        return true
    }

    /**
     * 获取UC内核的so的绝对路径
     *
     * @param application
     */
    @Synchronized
    fun getUCCoreSoAbsolutePath(application: Application?, soName: String): String {
        if (application == null) {
            LogUtil.e(TAG, "Application is NULL!")
            return ""
        }
        // Only names ending in ".so" are looked up. For example, "libjsi" returns "" at once
        // without touching the disk.
        if (TextUtils.isEmpty(soName) || !soName.endsWith(".so")) {
            return ""
        }
        try {
            // In debug mode the search looks in the running directory's lib folder. Otherwise it
            // looks in the extraction directory tied to the core URL.
            val soPath: String? = if (AppUtils.isDebugMode) {
                findDebugSoPath(application, soName)
            } else {
                findUCCoreSoAbsolutePath(application, soName)
            }
            LogUtil.i(TAG, "$soName find path: $soPath")
            if (TextUtils.isEmpty(soPath)) {
                return ""
            }
            // Despite the method name, this reads the per-URL name table built in the constructor.
            // The value found is used below as the expected digest.
            val md5 = getCachedSoPath(application, soName)
            val file = File(soPath)
            val soFile = if (file.exists() && file.isFile) {
                file
            } else {
                null
            }
            // A blank or absent table value rejects the file. This covers getCachedSoPath
            // returning "" when the URL has no table and null when the name is not in it.
            if (soFile == null || soPath == null || md5 == null || TextUtils.isEmpty(md5.trim())) {
                return ""
            }
            // libwebviewuc.so is accepted on size alone through isSoFileFull. Any other name must
            // have an MD5 digest equal to the trimmed table value.
            val md5Match = if (soName == "libwebviewuc.so") {
                isSoFileFull(
                    application,
                    soPath
                )
            } else {
                TextUtils.equals(md5.trim(), FileDigest.fileDigestByPath(soPath, "MD5"))
            }
            if (md5Match) {
                return soPath
            }
        } catch (t: Throwable) {
            // Any exception, including one from hashing the file, is reported and then falls
            // through to the empty-string result.
            TryCatchExceptionHandler.process(
                t,
                "com/milavan/wireless/uc/UCCoreManager",
                "",
                "getUCCoreSoAbsolutePath",
                0
            )
            t.printStackTrace()
        }
        return ""
    }

    /**
     * 获取UC内核的so的绝对路径
     *
     * @param application
     * @return Map 的 key 是 so 的名字（libwebviewuc.so、libjsi.so），value 是 so 的绝对路径
     */
    private fun getUCCoreSoAbsolutePaths(application: Application?): Map<String, String?> {
        // A LinkedHashMap keeps insertion order, so a fully verified result lists libwebviewuc.so
        // before libjsi.so.
        val result: MutableMap<String, String?> = LinkedHashMap()
        if (application == null) {
            LogUtil.e(TAG, "Application is NULL, result: $result")
            return result
        }
        try {
            // Unlike getUCCoreSoAbsolutePath, this scans the running directory for both names at
            // once and ignores debug mode.
            val soPaths = findUCCoreSoAbsolutePaths(application)
            if (soPaths.isNotEmpty()) {
                for (soName in arrayOf("libwebviewuc.so", "libjsi.so")) {
                    val soPath = soPaths[soName]
                    LogUtil.i(TAG, "$soName find path: $soPath")
                    // A library that is missing or fails a check is skipped with continue, so the
                    // result can hold zero, one or both entries.
                    if (soPath.isNullOrEmpty()) {
                        continue
                    }
                    val md5 = getCachedSoPath(application, soName)
                    val file = File(soPath)
                    val soFile = if (file.exists() && file.isFile) {
                        file
                    } else {
                        null
                    }
                    if (soFile == null || md5 == null || TextUtils.isEmpty(md5.trim())) {
                        continue
                    }
                    val md5Match = if (soName == "libwebviewuc.so") {
                        isSoFileFull(
                            application,
                            soPath
                        )
                    } else {
                        TextUtils.equals(md5.trim(), FileDigest.fileDigestByPath(soPath, "MD5"))
                    }
                    if (md5Match) {
                        result[soName] = soPath
                    }
                }
            }
        } catch (t: Throwable) {
            // If an exception interrupts the loop, the entries already verified stay in the
            // returned map.
            TryCatchExceptionHandler.process(
                t, "com/milavan/wireless/uc/UCCoreManager", "", "getUCCoreSoAbsolutePath", 0
            )
            t.printStackTrace()
        }
        LogUtil.i(TAG, "get result: $result")
        return result
    }

    /**
     * 处理libwebviewuc.so损坏问题
     *
     * @param application
     * @param soLocalLocation
     */
    private fun isSoFileFull(application: Application?, soLocalLocation: String?): Boolean {
        // A null or empty location counts as broken, but it returns before the warning and
        // monitoring steps below.
        if (application == null) {
            return false
        }
        if (soLocalLocation == null) {
            return false
        }
        if (TextUtils.isEmpty(soLocalLocation)) {
            return false
        }
        try {
            val file = File(soLocalLocation)
            // Only a file named exactly libwebviewuc.so is measured. Any other file returns false
            // without recording a monitor event.
            if (file.exists() && file.isFile && file.name == "libwebviewuc.so") {
                val uncompressSize = file.length()
                val originFullSize = soFullSizeByUrl[getUCCoreUrl(application)]
                LogUtil.i(TAG, "calc so size for: $soLocalLocation")
                LogUtil.i(TAG, "uncompress size: $uncompressSize, origin full size: $originFullSize")
                // The on-disk length must equal the size stored for the current core URL. For
                // example, an expected size of 12000000 against a length of 11500000 fails, while
                // a zero length fails even if the stored size is also zero.
                if (originFullSize != null && uncompressSize > 0 && uncompressSize == originFullSize) {
                    LogUtil.w(TAG, "libwebviewuc.so is full")
                    return true
                }
                // A size mismatch, or no stored size for the URL, is reported as
                // LIB_WEB_VIEW_UC_BROKEN together with the path and the expected size.
                MonitorManager.getInstance().recordNormalEvent(
                    "UCCoreManager",
                    "LIB_WEB_VIEW_UC_BROKEN",
                    hashMapOf("soPath" to soLocalLocation, "soFullSize" to originFullSize)
                )
            }
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(
                t, "com/milavan/wireless/uc/UCCoreManager", "", "isSoFileFull", 0
            )
            t.printStackTrace()
        }
        LogUtil.e(TAG, "libwebviewuc.so is broken")
        return false
    }

    private fun getCachedSoPath(application: Application, soName: String): String? {
        val soFilePaths = soFilePathsByUrl[getUCCoreUrl(application)]
        // The result is "" when the URL has no table or the table is empty, and null when the
        // table lacks soName. Both callers treat either value as a rejection.
        return if (soFilePaths != null && soFilePaths.isNotEmpty()) soFilePaths[soName] else ""
    }

    private fun findUCCoreSoAbsolutePaths(application: Application): Map<String, String> {
        val soPaths: MutableMap<String, String> = LinkedHashMap()
        try {
            // The running directory comes from U4Engine, and UCDirUtil.clearDir is called on it
            // before the existence checks.
            val dirPathByUrl =
                U4Engine.getRunningDir(application, false).absolutePath
            LogUtil.i(TAG, "dirPathByUrl!!: $dirPathByUrl")
            UCDirUtil.clearDir(File(dirPathByUrl), 0)
            if (TextUtils.isEmpty(dirPathByUrl)) {
                return soPaths
            }
            val dirFile = File(dirPathByUrl)
            if (!dirFile.exists() || !dirFile.isDirectory) {
                return soPaths
            }
            // collectFilesByName fills soPaths in place, keyed by file name, for the two library
            // names only.
            FileDigest.collectFilesByName(
                dirFile,
                soPaths,
                mutableSetOf("libwebviewuc.so", "libjsi.so")
            )
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(
                t, "com/milavan/wireless/uc/UCCoreManager", "", "findUCCoreSoAbsolutePaths", 0
            )
            t.printStackTrace()
        }
        return soPaths
    }

    private fun findDebugSoPath(application: Application, soName: String): String? {
        val wvCore = WVCore.getInstance()
        // When WVCore reports no inner library, the debug lookup falls back to the
        // extraction-directory search used in release.
        if (!wvCore.innerSo(application)) {
            return findUCCoreSoAbsolutePath(application, soName)
        }
        val arch = CpuArchUtil.getCpuArch(application)
        // Architecture code 8 selects arm64-v8a and 7 selects armeabi-v7a.
        val archStr = if (arch == 8) "arm64-v8a" else if (arch == 7) "armeabi-v7a" else null
        val libFolder = File(
            U4Engine.getRunningDir(application, false), "lib/$archStr"
        )
        val dir = File(libFolder.absolutePath)
        if (dir.exists() && dir.isDirectory()) {
            // Only the direct children of the ABI folder are examined, and the first file whose
            // name matches is returned.
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.exists() && file.isFile() && StringUtil.equals(file.getName(), soName)) {
                        return file.absolutePath
                    }
                }
            }
        }
        return ""
    }

    // 在目录中递归查找指定名字的 so 文件
    private fun findSoFile(dirPathByUrl: File?, soName: String): String? {
        LogUtil.i(TAG, "findSo dirPathByUrl: " + (if (dirPathByUrl == null) null else dirPathByUrl.absolutePath))
        if (dirPathByUrl == null) {
            return null
        }
        if (dirPathByUrl.exists()) {
            if (dirPathByUrl.isDirectory) {
                val files = dirPathByUrl.listFiles()
                for (file in files) {
                    val findSo: String? = findSoFile(file, soName)
                    if (findSo != null) {
                        return findSo
                    }
                }
            } else if (dirPathByUrl.isFile) {
                if (StringUtil.equals(dirPathByUrl.name, soName)) {
                    return dirPathByUrl.absolutePath
                }
            }
        }
        return null
    }

    private fun findUCCoreSoAbsolutePath(application: Application?, soName: String): String {
        if (application == null) {
            return ""
        }
        try {
            val arch = CpuArchUtil.getCpuArch(application)
            val ucCoreUrl = getUCCoreUrl(application)
            if (TextUtils.isEmpty(ucCoreUrl)) {
                return ""
            }
            // The extraction directory is derived from the active core URL, so each URL has its
            // own directory.
            val dirPathByUrl = U4Engine.getExtractDirByUrl(application, ucCoreUrl)
            LogUtil.i(TAG, "dirPathByUrl~: $dirPathByUrl")
            UCDirUtil.clearDir(dirPathByUrl, 0)
            if (!dirPathByUrl.exists()) {
                return ""
            }
            // The ABI subfolder is chosen from the path registered for this URL, not from the
            // device. The file is returned only if the device architecture agrees. For example, a
            // registered path containing arm64-v8a on a device reporting 7 returns "".
            if (dirPathByUrl.isDirectory) {
                if (soPathByUrl[ucCoreUrl] != null && soPathByUrl[ucCoreUrl]!!
                        .contains("arm64-v8a")
                ) {
                    val file =
                        File(dirPathByUrl, "/lib/arm64-v8a/$soName")
                    if (file.exists() && file.isFile() && arch == 8) {
                        return file.absolutePath
                    }
                } else if (soPathByUrl[ucCoreUrl] != null && soPathByUrl[ucCoreUrl]!!
                        .contains("armeabi-v7a")
                ) {
                    val file =
                        File(dirPathByUrl, "/lib/armeabi-v7a/$soName")
                    if (file.exists() && file.isFile() && arch == 7) {
                        return file.absolutePath
                    }
                }
            }
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(
                t,
                "com/milavan/wireless/uc/UCCoreManager",
                "",
                "findUCCoreSoAbsolutePath",
                0
            )
            LogUtil.i(TAG, "throwable: $t")
            t.printStackTrace()
        }
        return ""
    }

    private fun getUCCoreUrl(application: Application): String {
        // The URL is read once before any forced initialization and once after, because loading
        // WVUCWebView can change it.
        val ucCoreUrl = WVUCWebView.UC_CORE_URL
        LogUtil.i(TAG, "first ucCoreUrl: $ucCoreUrl")
        Log.i("WVUCWebView", "first ucCoreUrl: $ucCoreUrl")
        if (CpuArchUtil.is64Bit(application)) {
            LogUtil.i(TAG, "device is 64bit")
            try {
                // On a 64-bit device, the WVUCWebView class is loaded only when the current URL is
                // registered with a path lacking arm64-v8a. Class.forName runs its static
                // initialization if that has not happened yet. An unregistered URL skips this
                // step.
                if (soPathByUrl[ucCoreUrl] != null && !soPathByUrl[ucCoreUrl]!!.contains("arm64-v8a")) {
                    //强制触发初始化uc core
                    LogUtil.i(TAG, "trying to init uc core")
                    Class.forName("android.taobao.windvane.extra.uc.WVUCWebView")
                }
            } catch (t: Throwable) {
                TryCatchExceptionHandler.process(
                    t, "com/milavan/wireless/uc/UCCoreManager", "", "getUCCoreUrl", 0
                )
                t.printStackTrace()
            }
        }
        val finalUcCoreUrl = WVUCWebView.UC_CORE_URL
        LogUtil.i(TAG, "final ucCoreUrl: $finalUcCoreUrl")
        Log.i("WVUCWebView", "final ucCoreUrl: $finalUcCoreUrl")
        return finalUcCoreUrl
    }

    /**
     * The JVM initializes a Kotlin object on first access, so the manager is built lazily and only
     * once, even with concurrent callers.
     */
    object SingletonHolder {
        val manager = UCCoreManager()
    }

    companion object {

        val manager: UCCoreManager
            get() = SingletonHolder.manager

        private const val TAG = "UCCoreManager"

        /**
         * This maps each core URL to a table keyed by library name, filled only in the
         * constructor.
         */
        private val soFilePathsByUrl: MutableMap<String, MutableMap<String, String?>?> =
            LinkedHashMap<String, MutableMap<String, String?>?>()

        /**
         * This maps each core URL to the expected byte length of libwebviewuc.so, which
         * isSoFileFull compares against.
         */
        private val soFullSizeByUrl: MutableMap<String?, Long> =
            LinkedHashMap<String?, Long>()

        /**
         * This is built once from every SoInfoManager entry, mapping URL to registered path. When
         * two entries share a URL, the later entry in list order wins.
         */
        private val soPathByUrl: Map<String?, String?> = run {
            val soPathByUrl: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()

            for (soInfo in SoInfoManager.getInstance().getSoInfoProvider().getSoInfoList()) {
                val soUrl = soInfo.URL
                val path = soInfo.path
                soPathByUrl.put(soUrl, path)
            }

            soPathByUrl
        }

        /**
         * The build config field ISRelease is read by reflection, and only the string "1" counts
         * as a release build. Any missing class, missing field or type mismatch is reported and
         * treated as release.
         */
        private val isRelease: Boolean
            get() {
                try {
                    val isReleaseStr = Class.forName(
                        "com.milavan.wireless.BuildConfig"
                    )
                        .getDeclaredField("ISRelease")[null] as String
                    return StringUtil.equals("1", isReleaseStr)
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(
                        e, "com/milavan/wireless/uc/UCCoreManager\$Companion", "", "isRelease", 0
                    )
                    MilavanLog.e("UCCoreManager", "isRelease e=" + e.message)
                }
                return true
            }
    }
}
