/*
 * Tracks which of the app's five home-screen widget providers currently have placed instances, and
 * exposes that as flags and as a map. refreshInstallStatus asks AppWidgetManager for the instance
 * ids of each provider class and writes one flag per provider, so the getters and toMap only
 * reflect the last refresh. hasNewLargeWidget does a live query for one provider without touching
 * the stored flags. Every method first checks the companion's $ipChange hook and, when it is set,
 * returns whatever the hook's dispatch yields instead of running its own body.
 */
package com.milavan.wireless.widget.util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.widget.widgetprovider.widget.LogisticsWidgetLargest
import com.milavan.wireless.widget.widgetprovider.widget.LogisticsWidgetMedium
import com.milavan.wireless.widget.widgetprovider.widget.LogisticsWidgetSmall
import com.milavan.wireless.widget.widgetprovider.widget.NewLogisticsWidgetLargest
import com.milavan.wireless.widget.widgetprovider.widget.NewLogisticsWidgetSmall

/**
 * Has no instance members, so every flag lives in the companion and is shared by all callers in
 * the process.
 */
class WidgetConfig {

    companion object {
        // Patch hook: when set, calls are forwarded to it instead of running the local body.
        @JvmField
        @Transient
        @Volatile
        var `$ipChange`: IpChange? = null

        /**
         * These five flags start false and change only through their setters, so they read false
         * until refreshInstallStatus has completed once.
         */
        private var largeInstalled = false
        private var mediumInstalled = false
        private var smallInstalled = false
        private var newSmallInstalled = false
        private var newLargeInstalled = false

        fun isLargeInstalled(): Boolean {
            // The volatile hook is read once into a local, so a change to it during the call
            // cannot make the type check and the dispatch see different values.
            var ipChange = `$ipChange`
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
                "a5ab6920",
                arrayOf(this)
            ) as Boolean else largeInstalled
        }

        /**
         * Called by refreshInstallStatus with whether any LogisticsWidgetLargest id was found;
         * callers outside that refresh can also overwrite the flag.
         */
        fun setLargeInstalled(installed: Boolean) {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                ipChange.`ipc$dispatch`("164e483d", arrayOf(this, installed))
            } else {
                largeInstalled = installed
            }
        }

        fun isMediumInstalled(): Boolean {
            var ipChange = `$ipChange`
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
                "a5b980a1",
                arrayOf(this)
            ) as Boolean else mediumInstalled
        }

        fun setMediumInstalled(installed: Boolean) {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                ipChange.`ipc$dispatch`("180320dc", arrayOf(this, installed))
            } else {
                mediumInstalled = installed
            }
        }

        fun isSmallInstalled(): Boolean {
            var ipChange = `$ipChange`
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
                "a5c79822",
                arrayOf(this)
            ) as Boolean else smallInstalled
        }

        fun setSmallInstalled(installed: Boolean) {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                ipChange.`ipc$dispatch`("19b7f97b", arrayOf(this, installed))
            } else {
                smallInstalled = installed
            }
        }

        fun isNewSmallInstalled(): Boolean {
            var ipChange = `$ipChange`
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
                "a5d5afa3",
                arrayOf(this)
            ) as Boolean else newSmallInstalled
        }

        fun setNewSmallInstalled(newSmallInstallState: Boolean) {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                ipChange.`ipc$dispatch`("5a902115", arrayOf(this, newSmallInstallState))
            } else {
                newSmallInstalled = newSmallInstallState
            }
        }

        fun isNewLargeInstalled(): Boolean {
            var ipChange = `$ipChange`
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
                "a5e3c724",
                arrayOf(this)
            ) as Boolean else newLargeInstalled
        }

        fun setNewLargeInstalled(newLargeInstallState: Boolean) {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                ipChange.`ipc$dispatch`("5c44f9b4", arrayOf(this, newLargeInstallState))
            } else {
                newLargeInstalled = newLargeInstallState
            }
        }

        /**
         * Queries AppWidgetManager directly on each call and leaves newLargeInstalled unchanged,
         * so its answer can differ from isNewLargeInstalled until the next refresh.
         */
        fun hasNewLargeWidget(): Boolean {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                return ipChange.`ipc$dispatch`(
                    "a5f1dea5",
                    arrayOf(this)
                ) as Boolean
            }
            try {
                // An empty id array means no instance of NewLogisticsWidgetLargest is placed for
                // this package.
                return (AppWidgetManager.getInstance(MilavanApplication.getInstance() as Context)
                    .getAppWidgetIds(
                        ComponentName(
                            MilavanApplication.getInstance().packageName,
                            NewLogisticsWidgetLargest::class.java.name
                        )
                    )).isNotEmpty()
            } catch (e: Exception) {
                // A false result therefore means either no instance is placed or the query threw.
                return false
            }
        }

        /**
         * Queries which widgets are placed on the home screen, stores the result
         * and returns whether any of them is installed.
         */
        fun refreshInstallStatus(): Boolean {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                return ipChange.`ipc$dispatch`(
                    "a5fff626",
                    arrayOf(this)
                ) as Boolean
            }
            // All five queries run before any setter, so if one of them throws, no flag is
            // written, earlier values stay in place and the method returns false.
            return try {
                var largeIds = AppWidgetManager.getInstance(
                    MilavanApplication.getInstance() as Context
                ).getAppWidgetIds(
                    ComponentName(
                        MilavanApplication.getInstance().packageName, LogisticsWidgetLargest::class.java.name
                    )
                )
                var mediumIds = AppWidgetManager.getInstance(
                    MilavanApplication.getInstance() as Context
                ).getAppWidgetIds(
                    ComponentName(
                        MilavanApplication.getInstance().packageName, LogisticsWidgetMedium::class.java.name
                    )
                )
                var smallIds = AppWidgetManager.getInstance(
                    MilavanApplication.getInstance() as Context
                ).getAppWidgetIds(
                    ComponentName(
                        MilavanApplication.getInstance().packageName, LogisticsWidgetSmall::class.java.name
                    )
                )
                var newSmallIds = AppWidgetManager.getInstance(
                    MilavanApplication.getInstance() as Context
                ).getAppWidgetIds(
                    ComponentName(
                        MilavanApplication.getInstance().packageName, NewLogisticsWidgetSmall::class.java.name
                    )
                )
                var newLargeIds = AppWidgetManager.getInstance(
                    MilavanApplication.getInstance() as Context
                ).getAppWidgetIds(
                    ComponentName(
                        MilavanApplication.getInstance().packageName,
                        NewLogisticsWidgetLargest::class.java.name
                    )
                )
                // Each flag becomes true when its provider has at least one placed id.
                setLargeInstalled(largeIds.isNotEmpty())
                setMediumInstalled(mediumIds.isNotEmpty())
                setSmallInstalled(smallIds.isNotEmpty())
                setNewSmallInstalled(newSmallIds.isNotEmpty())
                setNewLargeInstalled(newLargeIds.isNotEmpty())
                // The result is read back through the getters, and `or` evaluates every operand;
                // for example, if only a NewLogisticsWidgetSmall instance is placed, four flags
                // are false, newSmallInstalled is true and the method returns true.
                isLargeInstalled() or isMediumInstalled() or isSmallInstalled() or isNewSmallInstalled() or isNewLargeInstalled()
            } catch (e: Exception) {
                // An exception from AppWidgetManager or from the application lookup ends up here.
                false
            }
        }

        /**
         * The widgets are worth refreshing only while an instance is on the home screen.
         */
        fun canUse(): Boolean = refreshInstallStatus()

        /**
         * Whether the user lets the package query carry the install channel.
         */
        var allowLogisticsPermission: Boolean
            get() = SharedPreUtils.getInstance().getBooleanStorage("widget_allow_logistics_permission", false)
            set(value) = SharedPreUtils.getInstance().saveStorage("widget_allow_logistics_permission", value)

        /**
         * Which widget sizes are installed, as the package query sends it.
         */
        val allInstalledAppMap: HashMap<String, Boolean>
            get() = toMap()

        /**
         * Builds a new map from the stored flags without querying AppWidgetManager, so call
         * refreshInstallStatus first if current values are needed; allInstalledAppMap returns a
         * fresh map from this on each read.
         */
        fun toMap(): HashMap<String, Boolean> {
            var ipChange = `$ipChange`
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
                "669c4046",
                arrayOf(this)
            ) as HashMap<String, Boolean> else HashMap<String, Boolean>().apply {
                put(
                    "isLargeInstall",
                    isLargeInstalled()
                )
                put(
                    "isMediumInstall",
                    isMediumInstalled()
                )
                put(
                    "isSmallInstall",
                    isSmallInstalled()
                )
                put(
                    "isNewSmallInstall",
                    isNewSmallInstalled()
                )
                // The key "isLargeV2Install" carries the flag set from NewLogisticsWidgetLargest
                // ids, unlike the other keys, whose names follow their flags.
                put(
                    "isLargeV2Install",
                    isNewLargeInstalled()
                )
            }
        }
    }
}
