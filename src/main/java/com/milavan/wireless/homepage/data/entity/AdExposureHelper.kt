/*
 * Keeps one process-wide record of home-page exposure keys so that an exposure is reported once:
 * callers check a key, report, then mark it. Some mark and check pairs store the key as given;
 * others first cut it to its first three '#'-separated segments. All of them share one map. Every
 * mark and check reads a remote switch first; while it is off, marks are dropped and checks answer
 * false, but stored keys stay until resetAll.
 */
package com.milavan.wireless.homepage.data.entity

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import java.util.concurrent.ConcurrentHashMap

object AdExposureHelper {

    // 首页曝光记录
    // value = Value无用，统一填充true
    private val exposedKeys = ConcurrentHashMap<String?, Boolean>();

    /**
     * 记录站点
     */
    fun markExposed(exposeKey: String?) {
        // The null check is needed because ConcurrentHashMap rejects null keys on put.
        if (!isEnable() || exposeKey == null) return
        exposedKeys[exposeKey] = true
    }

    /**
     * 是否已经曝光过
     */
    fun isExposed(exposeKey: String?): Boolean {
        if (!isEnable()) return false
        return exposedKeys[exposeKey] == true
    }

    /**
     * 记录站点
     */
    fun markExposedKey(exposeKey: String?) {
        if (!isEnable()) return
        // Mark and check both pass the key through buildExposeKey, so 'a#b#c#d' and 'a#b#c#x'
        // count as the same exposure 'a#b#c'.
        val buildExposeKey = buildExposeKey(exposeKey)
        exposedKeys[buildExposeKey] = true
    }

    /**
     * 是否已经曝光过
     */
    fun isExposedKey(exposeKey: String?): Boolean {
        if (!isEnable()) return false
        val buildExposeKey = buildExposeKey(exposeKey)
        return exposedKeys[buildExposeKey] == true;
    }

    /**
     * 记录站点
     */
    fun markExposedPage(exposeKey: String?) {
        if (!isEnable()) return
        val buildExposeKey = buildExposeKey(exposeKey)
        exposedKeys[buildExposeKey] = true
    }

    /**
     * 是否已经曝光过
     */
    fun isExposedPage(exposeKey: String?): Boolean {
        if (!isEnable()) return false
        val buildExposeKey = buildExposeKey(exposeKey)
        return exposedKeys[buildExposeKey] == true;
    }

    /**
     * 记录站点
     */
    fun markExposedSection(exposeKey: String?) {
        if (!isEnable()) return
        val buildExposeKey = buildExposeKey(exposeKey)
        exposedKeys[buildExposeKey] = true
    }

    /**
     * 是否已经曝光过
     */
    fun isExposedSection(exposeKey: String?): Boolean {
        if (!isEnable()) return false
        val buildExposeKey = buildExposeKey(exposeKey)
        return exposedKeys[buildExposeKey] == true;
    }

    /**
     * 记录站点
     */
    fun markExposedRaw(exposeKey: String?) {
        if (!isEnable() || exposeKey == null) return
        exposedKeys[exposeKey] = true
    }

    /**
     * 是否已经曝光过
     */
    fun isExposedRaw(exposeKey: String?): Boolean {
        if (!isEnable()) return false
        return exposedKeys[exposeKey] == true
    }

    /**
     * 只取有效的前3位 其他的都去掉
     */
    private fun buildExposeKey(exposeKey: String?): String {
        // Splitting 'a#b' gives two parts, so the key stays empty. Null, and every input with
        // fewer than three segments, maps to that same empty key.
        val split = exposeKey?.split("#")
        var buildExposeKey: String = ""
        // 3就行
        if (split != null && split.size > 2) {
            buildExposeKey = split[0] + "#" + split[1] + "#" + split[2]
        }
        return buildExposeKey
    }

    /**
     * 控制开关
     */
    private fun isEnable(): Boolean {
        val config = OrangeConfigManager.getInstance().getConfig("home", "850_enable_homepage_expose", "true")
        // Only the exact text true turns recording on; any other value, null included, turns it
        // off.
        return TextUtils.equals(config, "true")
    }

    /**
     * 曝光去重是否生效: the record is on and the page holds the home page fragment.
     */
    fun isExposureCheckEnabled(context: Context): Boolean {
        // Deduplication applies only when the switch is on and the context holds an added fragment
        // tagged homepage.
        return isEnable() && hasHomepageFragment(context)
    }

    /**
     * 当前页面中是否有已添加的首页 Fragment
     */
    fun hasHomepageFragment(context: Context): Boolean {
        var hasHomepageFragment = false
        try {
            if (context is FragmentActivity) {
                val fragmentManager = context.supportFragmentManager
                val fragments = fragmentManager.fragments
                val size = fragments.size
                // The labelled run lets the loop stop at the first added fragment tagged homepage.
                run breaking@{
                    for (i in 0 until size) {
                        val fragment = fragments[i]
                        if (fragment != null && fragment.isAdded) {
                            if (TextUtils.equals(fragment.tag, "homepage")) {
                                hasHomepageFragment = true
                                return@breaking
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Errors while reading fragments are logged, and the method returns whatever it found
            // before the failure.
            MilavanLog.e("HomePageHeaderUT", "setExposeRepeatEnable error", e)
        }
        return hasHomepageFragment
    }


    fun resetAll() {
        // Clears every key whatever the switch says, so all exposures can be reported again.
        exposedKeys.clear()
    }

}
