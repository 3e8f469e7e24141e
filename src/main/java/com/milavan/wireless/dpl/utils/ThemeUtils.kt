package com.milavan.wireless.dpl.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.BaseOrangeConfigAbility

/**
 * Dark mode of the app: the user either follows the system's night mode or sets dark mode by
 * hand; the orange group can switch dark mode (and design tokens) off for everyone.
 */
object ThemeUtils : BaseOrangeConfigAbility() {

    private const val SP_NAME = "dpl_theme"
    private const val KEY_FOLLOW_SYSTEM = "follow_system"
    private const val KEY_DARK_MODE = "dark_mode"

    @JvmField val instance: ThemeUtils = this
    @JvmField val themeHelper: ThemeUtils = this
    @JvmField val dna: ThemeUtils = this

    @Volatile private var darkModeDisabled = false
    @Volatile private var designTokenDisabled = false

    override fun getGroupName(): String = "dark_mode_config"

    fun init() {
        refresh()
    }

    /** Reads the orange switches again. */
    fun refresh() {
        darkModeDisabled = isConfigTrue("dark_mode_disabled", false)
        designTokenDisabled = isConfigTrue("design_token_disabled", false)
    }

    /** The system has a night mode from Android 10 on. */
    fun isDarkModeSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isDarkModeDisabled(): Boolean = darkModeDisabled

    fun isDesignTokenDisabled(): Boolean = designTokenDisabled

    fun isDarkModeEnabled(): Boolean = isDarkMode(ServiceLocator.instance.application)

    fun isDarkMode(context: Context?): Boolean {
        if (context == null || !isDarkModeSupported() || isDarkModeDisabled()) return false
        return if (isFollowSystem()) isSystemNight(context) else prefs().getBoolean(KEY_DARK_MODE, false)
    }

    fun isFollowSystem(): Boolean = prefs().getBoolean(KEY_FOLLOW_SYSTEM, true)

    fun saveFollowSystem(followSystem: Boolean) {
        prefs().edit().putBoolean(KEY_FOLLOW_SYSTEM, followSystem).apply()
    }

    /** Leaving the system's mode keeps the look the system gave until the user sets it by hand. */
    fun setFollowSystem(context: Context, followSystem: Boolean) {
        if (!followSystem) {
            prefs().edit().putBoolean(KEY_DARK_MODE, isSystemNight(context)).apply()
        }
    }

    fun setDarkMode(context: Context, darkMode: Boolean) {
        prefs().edit().putBoolean(KEY_FOLLOW_SYSTEM, false).putBoolean(KEY_DARK_MODE, darkMode).apply()
    }

    /** The setting belongs to the account: logging out goes back to following the system. */
    fun onLogout(context: Context) {
        prefs().edit().clear().apply()
    }

    /** Gives each item of the settings page the current state of its two switches. */
    fun transformData(data: JSONArray?): JSONArray? {
        data?.forEach {
            if (it is JSONObject) {
                it["isFollowSystem"] = isFollowSystem()
                it["isDarkMode"] = isDarkMode(ServiceLocator.instance.application)
            }
        }
        return data
    }

    /** The current theme state, as the DX pages read it: following the system, and dark mode. */
    fun getThemeConfig(): JSONObject {
        val config = JSONObject()
        config["isFollowSystem"] = isFollowSystem()
        config["isDarkMode"] = isDarkMode(ServiceLocator.instance.application)
        return config
    }

    private fun isSystemNight(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun prefs(): SharedPreferences =
        ServiceLocator.instance.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /** The form the image resolver calls: dark mode of the running app, and the orange switch-off. */
    object Companion {
        fun isDarkMode(): Boolean = ThemeUtils.isDarkModeEnabled()

        fun isDarkModeExcluded(): Boolean = ThemeUtils.isDarkModeDisabled()
    }
}
