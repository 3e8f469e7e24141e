/*
 * Calls optional replay classes by reflection and dumps shared preferences to the log. Each replay
 * call loads ReplayHelper or BehaveReplay by name, creates a new instance with its no-argument
 * constructor and invokes one method. When the class is absent or the call throws, the result is
 * false, an empty string or nothing. saveAllDataToTLog walks the app's shared_prefs directory and
 * logs every file's entries, except the excluded ones, as JSON under the disk_storage tag.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.cngginserter.annotations.IgnoreTryCatch
import java.io.File

@IgnoreTryCatch
object ReplayUtils {

    @JvmField
    val instance: ReplayUtils = this

    const val TAG = "ReplayUtils"
    const val ROUTER_TAG = "Router"
    const val CN_ROUTER_KEY = "CN_ROUTER"
    const val CN_ROUTER_BACK_KEY = "CN_ROUTER_BACK"
    const val DISK_STORAGE_TAG = "disk_storage"
    const val CN_REPLAY_CLICK_KEY = "CN_REPLAY_CLICK"
    const val CN_REPLAY_FLING_KEY = "CN_REPLAY_FLING"
    const val CN_REPLAY_SCROLL_KEY = "CN_REPLAY_SCROLL"
    const val CN_REPLAY_DIALOG_KEY = "CN_REPLAY_DIALOG"
    const val CN_DEVICE_KEY = "CN_DEVICE"

    /**
     * The cast sits inside the try. A missing class or method, an exception during the call, or a
     * result that is not a Boolean therefore all give false.
     */
    fun isReplaySpEnabled(): Boolean = try {
        Class.forName("com.milavan.wireless.replay.ReplayHelper").let {
            val helper = it.getDeclaredConstructor().newInstance()
            it.getMethod("isReplaySPEnable").invoke(helper)
        } as Boolean
    } catch (e: Exception) {
        false
    }

    fun writeSessionToSharedPrefs() {
        try {
            Class.forName("com.milavan.wireless.replay.ReplayHelper").let {
                val helper = it.getDeclaredConstructor().newInstance()
                // The method is looked up by its single List parameter and is called with a
                // one-element list holding "session".
                val method = it.getMethod("writeToSharedPreferences", List::class.java)
                val list = ArrayList<String>()
                list.add("session")
                method.invoke(helper, list)
            }
        } catch (_: Exception) {
        }
    }

    fun saveAllDataToTLog() {
        try {
            val context = MilavanApplication.getInstance()
            val sharedPrefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
            // listFiles returns null when the directory does not exist. The !! then throws, and
            // the catch below logs that failure.
            val preferenceFiles = sharedPrefsDir.listFiles()!!

            for (file in preferenceFiles) {
                // The file name with ".xml" removed is the preferences name, so "user.xml" opens
                // the "user" preferences.
                val prefsName: String = file.name.replace(".xml", "")

                // Files named in excludedPrefsFiles, currently only "session", are not logged.
                if (excludedPrefsFiles.contains(prefsName)) {
                    continue
                }

                val sharedPreferences: SharedPreferences = MilavanApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                val all: Map<String?, Any?> = sharedPreferences.all
                logSharedPreferences(prefsName, all)
            }
        } catch (e: java.lang.Exception) {
            MilavanLog.e(TAG, "saveAllDataToTLog failed:" + e.message)
        }
    }

    private val excludedPrefsFiles = arrayOf("session")

    private fun logSharedPreferences(prefsName: String, all: Map<String?, Any?>) {
        // The logged shape is {prefsName: {key: {"value": v, "type": simple class name}}}. A null
        // value gets a null type.
        val json = JSONObject()
        val dataJson = JSONObject()
        for (key in all.keys) {
            val value = all[key]
            val valueObj = JSONObject()
            valueObj.put("value", value)
            valueObj.put("type", value?.javaClass?.simpleName)
            dataJson.put(key, valueObj)
        }
        json.put(prefsName, dataJson)
        MilavanLog.i(DISK_STORAGE_TAG, json.toString())
    }

    fun scanNavTo(url: String?, context: Context?): Boolean = try {
        Class.forName("com.milavan.wireless.replay.ReplayHelper").let {
            val helper = it.getDeclaredConstructor().newInstance()
            // getDeclaredMethod only finds a method declared directly on ReplayHelper, not an
            // inherited one. Any failure returns false.
            it.getDeclaredMethod("scanNavTo", String::class.java, Context::class.java).invoke(helper, url, context)
        } as Boolean
    } catch (e: Exception) {
        false
    }

    fun switchTab(): String = try {
        Class.forName("com.milavan.wireless.replay.ReplayHelper").let {
            val helper = it.getDeclaredConstructor().newInstance()
            it.getMethod("switchTab").invoke(helper).toString()
        }
    } catch (e: Exception) {
        ""
    }

    fun initBehaveReplay() {
        try {
            // This loads BehaveReplay rather than ReplayHelper and ignores every failure, so a
            // missing class leaves the replay uninitialised.
            Class.forName("com.milavan.wireless.replay.BehaveReplay").let {
                val behaveReplay = it.getDeclaredConstructor().newInstance()
                it.getMethod("behaveReplayInit").invoke(behaveReplay)
            }
        } catch (_: Exception) {
        }
    }
}
