package com.milavan.wireless.timemachine.invoke

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

/**
 * The time machine's pit options: the query of the link that opened AdTimeMachineActivity
 * ("pid" and the grey options), kept per pid until the app is killed. CubeXDataParseHelper reads
 * them by reflection (getPidOptionMap) as its greyExtra.
 */
object AdsGreyEvnUtil {

    private val pidOptionMap = ConcurrentHashMap<String, ConcurrentHashMap<String, String>>()

    @JvmStatic
    fun getPidOptionMap(): Map<String, ConcurrentHashMap<String, String>> = pidOptionMap

    /** The query parameters of the link, by name. */
    @JvmStatic
    fun parser(data: String): Map<String, String> {
        val result = HashMap<String, String>()
        val uri = Uri.parse(data)
        if (uri.isOpaque) {
            return result
        }
        for (name in uri.queryParameterNames) {
            val value = uri.getQueryParameter(name)
            if (value != null) {
                result[name] = value
            }
        }
        return result
    }

    /** Keeps the link's options under its pid and returns the pid ("" when the link names none). */
    @JvmStatic
    fun putPidOption(data: String): String {
        val options = parser(data)
        val pid = options["pid"] ?: return ""
        pidOptionMap[pid] = ConcurrentHashMap(options)
        return pid
    }
}
