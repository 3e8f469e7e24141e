/*
 * Registers a folder of native libraries with the class loader of this class through
 * LoadLibraryUtil, taking either the app's files/native-lib folder or a caller-given path, and
 * records each outcome per path. Both install methods are synchronized on the instance, so calls
 * through the shared instance run one at a time.
 */
package com.milavan.wireless.components.nativelib

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.milavan.wireless.soloader.utils.LoadLibraryUtil
import java.io.File

class JNILibInstaller {
    /**
     * A repeat install of the same key overwrites the earlier result.
     */
    private val installedPaths = mutableMapOf<String, Boolean>()

    @Synchronized
    fun installFromAppFiles(application: Application?): Boolean {
        // A null application returns false without touching the map.
        if (application == null) {
            return false
        }
        try {
            // A missing context or filesDir gives a null dir and ends in false.
            val dir = application.applicationContext?.filesDir?.let { File(it, "native-lib") }
            if (dir != null && dir.exists() && dir.isDirectory) {
                // Passes the loader of this class, as installFromDirectory does.
                val installed = LoadLibraryUtil.installNativeLibraryPath(javaClass.classLoader, dir)
                installedPaths[dir.absolutePath] = installed
                return installed
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    @Synchronized
    fun installFromDirectory(dir: String? = ""): Boolean {
        Log.i(TAG, "install dir: $dir")
        if (dir == null) {
            return false
        }
        if (TextUtils.isEmpty(dir)) return false
        val directory = File(dir)
        // A missing path or a plain file is refused before any install is tried.
        if (!directory.exists() || !directory.isDirectory) return false
        try {
            val installed = LoadLibraryUtil.installNativeLibraryPath(javaClass.classLoader, directory)
            installedPaths[dir] = installed
            return installed
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    // Holds the single shared installer instance.
    object SingletonHolder {
        private val instance = JNILibInstaller()
        fun getInstance() = instance
    }

    companion object {
        private const val TAG = "JNILibInstaller"

        /**
         * Lets Java callers use JNILibInstaller.getInstance() directly.
         */
        @JvmStatic
        fun getInstance() = SingletonHolder.getInstance()
    }
}
