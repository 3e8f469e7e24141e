/*
 * Asks the home-page JS bridge to pre-import a set of packages, each a mail number and cp code,
 * and reports one overall success value to a listener. start waits for the bridge, sends one
 * preImportPackage call per pending pair and counts the answers, reporting true only when every
 * answer's JSON holds data.result true. A delayed post on the Handler reports false if the answers
 * take too long. The finished flag lets only the first report through, so later answers, the
 * timeout or a second completion are ignored. The listener and packages must be set before start.
 */
package com.milavan.wireless.components.ocr.presenter

import android.os.Handler
import com.alibaba.fastjson.JSONObject
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager
import java.util.concurrent.atomic.AtomicBoolean

class PreImportHandler {
    private val pendingPackages = mutableListOf<Pair<String, String>>()
    /**
     * Handler() binds to the Looper of the thread that creates this object, so that thread needs a
     * Looper, and every result and completion runs there.
     */
    private val handler = Handler()
    /**
     * In milliseconds; zero or less turns the timeout off.
     */
    private var timeout = 5000L
    private var onCompleteListener: ((Boolean) -> Unit)? = null
    /**
     * Turns true on the first delivered result and never goes back; callbacks check it to stop
     * work once the listener has been called.
     */
    private var finished = AtomicBoolean(false)

    companion object {
        const val TAG = "PreImportHandler"
    }

    fun setOnCompleteListener(onCompleteListener: (Boolean) -> Unit): PreImportHandler {
        this.onCompleteListener = onCompleteListener
        return this
    }

    fun addPackage(mailNo: String, cpCode: String): PreImportHandler {
        pendingPackages.add(mailNo to cpCode)
        return this
    }

    fun setTimeout(timeoutMs: Long): PreImportHandler {
        this.timeout = timeoutMs
        return this
    }

    fun start() {
        // An empty list counts as success and still goes through the posted path.
        if (pendingPackages.isEmpty()) {
            notifyCompletion(true)
            return
        }

        // Report failure if the pre-import does not finish in time
        if (timeout > 0) {
            // This runnable stays queued after a success; the finished check in notifyCompletion
            // makes it do nothing if a result came first.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    notifyCompletion(false)
                }
            }, timeout)
        }

        BFInstanceManager.getInstance().whenBridgeReady(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, object : BFInstanceManager.GetJsBridgeCallback {
            override fun instanceStateChange(bridge: JSBridge?) {
                if (finished.get()) {
                    return
                }
                // Without a bridge no pre-import can be sent, so the run fails at once.
                if (bridge == null) {
                    notifyCompletion(false)
                    return
                }
                // Shared by all callbacks; e.g. three packages with the second failing count down
                // 3, 2, 1, 0, and the last answer reports false.
                var remaining = pendingPackages.size
                var allSucceeded = true
                for (pair in pendingPackages) {
                    preImportPackage(pair.first, pair.second, object : PackageImportHelper.PreImportCallback {
                        override fun onResult(success: Boolean) {
                            if (finished.get()) {
                                return
                            }
                            if (!success) {
                                allSucceeded = false
                            }
                            remaining--
                            if (remaining <= 0) {
                                notifyCompletion(allSucceeded)
                            }
                        }
                    }, bridge)
                }
            }
        })
    }

    private fun notifyCompletion(completed: Boolean) {
        // Posting keeps the finished check and listener call on the handler's thread, so the first
        // posted run wins and later ones stop at the check.
        handler.post(object : Runnable {
            override fun run() {
                if (finished.get()) {
                    return
                }
                finished.set(true)
                onCompleteListener?.invoke(completed)
            }
        })
    }

    private fun preImportPackage(mailNo: String, cpCode: String, callback: PackageImportHelper.PreImportCallback, bridge: JSBridge) {
        val params = mutableMapOf<String, String>()
        params["mailNo"] = mailNo
        params["cpCode"] = cpCode
        bridge.invokeJSAsyncMethod("packageList", "preImportPackage", params, object : NaitveCallback {
            override fun invoke(result: String?) {
                MilavanLog.i(TAG, "preImportPackage result:$result")
                // Starts false, so a parse error, a missing data object or a false data.result all
                // count as failure; only {"data":{"result":true}} gives success.
                var completed = false
                try {
                    val json = JSONObject.parseObject(result)
                    val data = json.getJSONObject("data")
                    if (data != null && data.getBooleanValue("result")) {
                        completed = true
                    }
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(e,
                        "com/milavan/wireless/components/ocr/presenter/PreImportHandler\$doPreImport\$1",
                        "", "invoke", 0)
                    MilavanLog.i(TAG, "parseObject error")
                }
                // Posting to the handler means the counter in start only changes on the handler's
                // thread, whatever thread the bridge answers on.
                handler.post(object : Runnable {
                    override fun run() {
                        callback.onResult(completed)
                    }
                })
            }
        })
    }
}
