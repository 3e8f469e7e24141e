package com.milavan.wireless.ads.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.milavan.log.MilavanLog
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.ServiceLocator

/**
 * Opens an ad's landing: a page of the app's router, or another app through its deep link or
 * package, falling back to the landing url when the launch fails.
 */
object AdsRouterManager {
    private const val TAG = "AdsRouterManager"

    /** Told just before another app is launched, then whether it launched. */
    interface IDeeplinkResult {
        fun onPreLaunch()
        fun onResult(launched: Boolean)
    }

    // Callers reach the manager and its router in several forms; each is the same one.
    @JvmField val instance: AdsRouterManager = this
    @JvmField val router: DeeplinkRouter = DeeplinkRouter()

    class DeeplinkRouter {
        /** Opens url through the app's router; a new task when asked or when context is no activity. */
        @JvmOverloads
        fun routeUrl(url: String?, isNewTask: Boolean, context: Context?, closeSplash: Boolean, extras: Bundle? = null): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            val ctx = context ?: ServiceLocator.env.application
            var nav = Router.from(ctx)
            if (isNewTask || ctx !is Activity) {
                nav = nav.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (extras != null) {
                nav = nav.withExtras(extras)
            }
            return nav.toUri(url)
        }

        /**
         * Launches the app that handles deeplink. False when none does (the caller routes its
         * fallback); once launched, the result goes to the callback and a failed launch opens
         * fallbackUrl.
         */
        fun routeDeeplink(deeplink: String?, fallbackUrl: String?, context: Context?, newTask: Boolean,
                          closeSplash: Boolean, key: String?, result: IDeeplinkResult?): Boolean {
            if (TextUtils.isEmpty(deeplink)) {
                return false
            }
            return launch(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)), fallbackUrl, context, newTask, closeSplash, result)
        }

        internal fun launch(intent: Intent?, fallbackUrl: String?, context: Context?, newTask: Boolean,
                            closeSplash: Boolean, result: IDeeplinkResult?): Boolean {
            val ctx = context ?: ServiceLocator.env.application
            if (intent == null || intent.resolveActivity(ctx.packageManager) == null) {
                return false
            }
            if (newTask || ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            result?.onPreLaunch()
            try {
                ctx.startActivity(intent)
                result?.onResult(true)
            } catch (e: Exception) {
                MilavanLog.e(TAG, "launch failed: " + e.message)
                result?.onResult(false)
                routeUrl(fallbackUrl, newTask, context, closeSplash)
            }
            return true
        }
    }

    @JvmOverloads
    fun routeUrl(url: String?, isNewTask: Boolean, context: Context?, closeSplash: Boolean, extras: Bundle? = null): Boolean =
        router.routeUrl(url, isNewTask, context, closeSplash, extras)

    fun routeH5(url: String?, isNewTask: Boolean, context: Context?, closeSplash: Boolean, extras: Bundle?): Boolean =
        router.routeUrl(url, isNewTask, context, closeSplash, extras)

    /** needAddHome: the landing opens in a new task, as no home page stands under it. */
    fun openUrl(url: String?, needAddHome: Boolean, context: Context?, closeSplash: Boolean, extras: Bundle?): Boolean =
        router.routeUrl(url, needAddHome, context, closeSplash, extras)

    /** Opens url for a result with requestCode when context is an activity. */
    fun routeToUrl(url: String?, isNewTask: Boolean, context: Context?, closeSplash: Boolean, requestCode: Int): Boolean {
        if (TextUtils.isEmpty(url) || context !is Activity) {
            return router.routeUrl(url, isNewTask, context, closeSplash)
        }
        return Router.from(context).forResult(requestCode).toUri(url)
    }

    fun routeDeeplink(deeplink: String?, fallbackUrl: String?, context: Context?, newTask: Boolean,
                      closeSplash: Boolean, key: String?, result: IDeeplinkResult?): Boolean =
        router.routeDeeplink(deeplink, fallbackUrl, context, newTask, closeSplash, key, result)

    fun tryDeepLink(deeplink: String?, fallbackUrl: String?, context: Context?, newTask: Boolean,
                    closeSplash: Boolean, promotionId: String?): Boolean =
        router.routeDeeplink(deeplink, fallbackUrl, context, newTask, closeSplash, promotionId, null)

    /** Opens packageName at deeplink, or at its launcher when deeplink is empty. */
    fun routeByPackage(packageName: String?, deeplink: String?, context: Context?, newTask: Boolean,
                       closeSplash: Boolean, fallbackUrl: String?, result: IDeeplinkResult?): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val ctx = context ?: ServiceLocator.env.application
        val intent = if (TextUtils.isEmpty(deeplink)) {
            ctx.packageManager.getLaunchIntentForPackage(packageName!!)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(packageName)
        }
        return router.launch(intent, fallbackUrl, context, newTask, closeSplash, result)
    }
}
