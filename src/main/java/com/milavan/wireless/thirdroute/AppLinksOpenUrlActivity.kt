/*
 * Receives external deep links, works out where each should go inside the app, hands it to Router,
 * and then closes itself. onCreate applies a workaround for the saved-state class loader, creates
 * a loading dialog and calls handleIntent. handleIntent stops early when there is no data URI,
 * when privacy consent is missing (it redirects to the welcome page) or when the open-url config
 * cannot be parsed. Otherwise it takes the target from a link-option query parameter, which
 * isValidUrl must approve against remotely configured host lists, or else from the whole data
 * string. The target is routed directly, or through OuterLoginHelper with LoginSuccessRouter when
 * needLogin=true.
 */
package com.milavan.wireless.thirdroute

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import unnamed.LoadingDialog
import com.milavan.wireless.mvp.model.orange.HomePageOpenUrlConfig
import com.milavan.wireless.utils.JsonSaveUtil
import com.milavan.wireless.utils.OuterLoginHelper
import com.milavan.wireless.utils.SimpleLaunchSP
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils
import unnamed.ActivityLifecycleHandler
import unnamed.StatisticsTracker

class AppLinksOpenUrlActivity:Activity() {
    /**
     * Set in handleIntent only after privacy consent is confirmed, and used as the jump target
     * when no link option is given.
     */
    private var mIntentDataString: String? = null
    companion object {
        /**
         * Query parameter read first; LINK_OPTION_RESERVE is read only when this one is absent or
         * empty.
         */
        private const val LINK_OPTION: String = "__linkOptions__"
        const val LINK_OPTION_RESERVE: String = "cn_link_opts"
        /**
         * When non-null, every method of this class passes its receiver and arguments to
         * ipc$dispatch and skips the rest of its own body.
         */
        private var ipChange: IpChange?=null
    }

    private fun tryFixCrash(savedInstanceState: Bundle?) {
        if (ipChange != null && ipChange is IpChange) {
            ipChange!!.`ipc$dispatch`("487bfae0",
                arrayOf<Any?>(this, savedInstanceState))
            return
        }
        savedInstanceState ?: return
        // The fix is limited to API 29 and can be turned off remotely by setting the config value
        // to anything other than "1".
        if (Build.VERSION.SDK_INT == 29 && TextUtils.equals(
                "1",
                OrangeConfigManager.getInstance().getConfig(
                    "common",
                    "fix_android_10_crash",
                    "1"
                )
            )
        ) {
            // Runs before super.onCreate, so the restored state is unparcelled with the app's
            // class loader instead of the default one.
            savedInstanceState.classLoader = classLoader
            StatisticsTracker.ctrlClickOn("Page_CNHome", "fix_android_10_crash")
        }
    }
    private var mProgressDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ipChange != null && ipChange is IpChange) {
            ipChange!!.`ipc$dispatch`("d9c272d2",
                arrayOf<Any?>(this, savedInstanceState))
            return
        }
        // Must stay ahead of super.onCreate, because that call is what reads savedInstanceState.
        tryFixCrash(savedInstanceState)
        super.onCreate(savedInstanceState)
        mProgressDialog = LoadingDialog(this)
        handleIntent()
    }

    /**
     * Login callback that keeps the target URL until OuterLoginHelper reports success.
     */
    class LoginSuccessRouter(
        private val ref: String?,
        private val activity: AppLinksOpenUrlActivity
    ) : OuterLoginHelper.ILoginSuccessAction {
        companion object {
            private var ipChange: IpChange?=null
        }

        override fun onLoginSuccess() {
            if (ipChange != null && ipChange is IpChange) {
                ipChange!!.`ipc$dispatch`("ebbcebe0",
                    arrayOf<Any>(this))
                return
            }
            // Unlike the direct path in handleIntent, this route does not call disallowLoopback.
            Router.from(activity).toUri(ref)
        }
    }

    private fun handleIntent() {
        if (ipChange != null && ipChange is IpChange) {
            ipChange!!.`ipc$dispatch`("f670c56b", arrayOf<Any>(this))
            return
        }
        val intent = intent
        // Without a data URI there is nothing to route, so the activity closes at once.
        if (intent == null || intent.data == null) {
            finish()
            return
        }

        // Load support library classes up front so the extras can be unparcelled
        try {
            // Each preload sits in its own try, so a missing support class is reported and skipped
            // without blocking the other preload or the routing.
            intent.setExtrasClassLoader(this.javaClass.classLoader)
            Class.forName("android.support.v4.app.FragmentManagerState")
        } catch (throwable: Throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/thirdroute/AppLinksOpenUrlActivity", "",
                "handleIntent", 0)
            throwable.printStackTrace()
        }

        try {
            intent.setExtrasClassLoader(this.javaClass.classLoader)
            Class.forName("android.support.v7.widget.RecyclerView")
            Class.forName("android.support.v7.widget.RecyclerView\$SavedState")
        } catch (throwable: Throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/thirdroute/AppLinksOpenUrlActivity", "",
                "handleIntent", 0)
            throwable.printStackTrace()
        }
        // Before consent, the link is parked in the extras under "outer_data_string" and the
        // welcome page is opened in its place, so nothing is routed here.
        if (!SimpleLaunchSP.hasPrivacyAgreed()) {
            var bundle = intent.extras
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putString("outer_data_string", intent.dataString)
            val goWelcome = Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/welcome"))
            goWelcome.putExtras(bundle)
            startActivity(goWelcome)
            finish()
            return
        }

        mIntentDataString = intent.dataString
        var needJson: String? = ChooseNeedJsonUtils.getInstance().getNeedJson(
            OrangeConfigManager.getInstance().getConfig(
                "home",
                "homepage_openurl_config",
                ""
            )
        )
        // An empty remote config falls back to the bundled JSON file, and both sources then pass
        // through getNeedJson.
        if (TextUtils.isEmpty(needJson)) {
            needJson = JsonSaveUtil.getJsonFromFile("open_guoguo_url_config.json")
        }
        needJson = ChooseNeedJsonUtils.getInstance().getNeedJson(needJson)
        val homePageOpenUrlConfig = JSONObject.parseObject(
            needJson,
            HomePageOpenUrlConfig::class.java
        )
        // A config that cannot be parsed ends the flow without routing.
        if (homePageOpenUrlConfig == null) {
            finish()
            return
        }

        val uri = intent.data
        uri?.let {
            OpenGuoGuoUrlActivity.handleUT(it)
            // For example, when __linkOptions__ is absent or empty but cn_link_opts=X is present,
            // X becomes the target.
            var linkOption = it.getQueryParameter(LINK_OPTION)
            if (TextUtils.isEmpty(linkOption)) {
                linkOption = it.getQueryParameter(LINK_OPTION_RESERVE)
            }
            val pullAppName = it.getQueryParameter("backto")
            val pullUrl = it.getQueryParameter("backurl")

            // The return call is registered only when backurl exists; backto may be null.
            if (pullUrl != null) {
                ActivityLifecycleHandler.instance.setPendingCall(pullAppName, pullUrl)
            }

            // return@let leaves only the let block, so a rejected link option still reaches
            // finish() below, and nothing is routed.
            if (!TextUtils.isEmpty(linkOption) && !isValidUrl(linkOption)) {
                return@let
            }
            // With no link option, the full incoming data string is routed as-is.
            val jumpUrl =
                linkOption ?: mIntentDataString
            UrlRecorder.instance.record(jumpUrl)
            val needLoginStr = it.getQueryParameter("needLogin")
            // Only the exact string "true" triggers login; any other value routes directly.
            if (needLoginStr != null && TextUtils.equals(needLoginStr, "true")) {
                val outerLoginHelper = OuterLoginHelper(
                    this,
                    LoginSuccessRouter(jumpUrl, this)
                )
                outerLoginHelper.handleLogin()
            } else {
                Router.from(this).disallowLoopback().toUri(jumpUrl)
            }
        }
        // Runs on every path through the let block, so this activity never stays on screen.
        finish()
    }

    fun showProgressMask(show: Boolean) {
        if (ipChange != null && ipChange is IpChange) {
            ipChange!!.`ipc$dispatch`("1e3eca97", arrayOf(this, java.lang.Boolean.valueOf(show)))
            return
        }
        // The dialog is not shown or dismissed once the activity is finishing.
        if (this.mProgressDialog != null && !isFinishing) {
            if (show) {
                mProgressDialog!!.showDialog()
            } else {
                mProgressDialog!!.dismissDialog()
            }
        }
    }

    override fun onDestroy() {
        if (ipChange != null && ipChange is IpChange) {
            ipChange!!.`ipc$dispatch`("a6532022", arrayOf<Any>(this))
            return
        }
        super.onDestroy()
        // The dialog is released after super.onDestroy, and the field is cleared so
        // showProgressMask does nothing afterwards.
        if (mProgressDialog != null) {
            mProgressDialog!!.destroy()
            mProgressDialog = null
        }
    }

    /**
     * Checks the url's host against the configured black list and trusted hosts.
     */
    fun isValidUrl(url: String?): Boolean {
        if (ipChange != null && ipChange is IpChange) {
            return ipChange!!.`ipc$dispatch`("3579e9f2", arrayOf<Any?>(this, url)) as Boolean
        }
        // When the switch config is not "1", every URL passes without any host checks.
        val switchOn = TextUtils.equals(
            "1",
            OrangeConfigManager.getInstance().getConfig("home", "entrust_jump_urls_2_switch", "1")
        )
        if (!switchOn) {
            return true
        }
        // Empty URLs and URLs with no host are rejected.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return try {
            val uri = Uri.parse(url)
            val host = uri.host
            if (TextUtils.isEmpty(host)) {
                return false
            }
            val blackUrls =
                OrangeConfigManager.getInstance().getConfig("home", "black_jump_urls_2", "")
            if (!TextUtils.isEmpty(blackUrls)) {
                val blackUrlHosts: List<String> =
                    JSON.parseArray(blackUrls, String::class.java)
                // A plain suffix match: a blacklisted entry "b.com" rejects both "a.b.com" and
                // "ab.com".
                for (blackHost in blackUrlHosts) {
                    if (host!!.endsWith(blackHost)) {
                        return false
                    }
                }
            }
            val entrustJumpUrl =
                OrangeConfigManager.getInstance().getConfig("home", "entrust_jump_urls_2", "")
            // When there is no trusted list, any host that passes the blacklist is accepted.
            if (TextUtils.isEmpty(entrustJumpUrl)) {
                return true
            }
            val entrustHost: List<String> = JSON.parseArray(entrustJumpUrl, String::class.java)
            for (trustedHost in entrustHost) {
                // For trusted entry "b.com", the hosts "b.com" and "x.b.com" match but "xb.com"
                // does not; an entry ".b.com" matches any host ending in ".b.com".
                if (host == trustedHost || host!!.endsWith(".$trustedHost") ||
                    (trustedHost.startsWith(".") && host.endsWith(trustedHost))) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/thirdroute/AppLinksOpenUrlActivity", "",
                "isValidUrl", 0)
            false
        }
    }
}
