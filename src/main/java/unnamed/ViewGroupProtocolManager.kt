/*
 * Loads a scene's page protocol JSON through the resource service and hands it to a
 * ProtocolLoadListener. loadProtocol requests the scene's config asynchronously, and both
 * callbacks move the work onto one background executor. There the protocol text is read from
 * assets for preset items or from a file otherwise, then parsed and validated by
 * CubeXDataManager2. On success the result is cached, the take-effect step is reported, and the
 * listener is called on the UI thread. On any failure the scene's preset config goes through the
 * same path, and if that also fails, onProtocolError receives the original message.
 */
package unnamed

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cubex.mvvm.listener.ProtocolLoadListener
import com.milavan.wireless.cubex.utils.CubeXCacheHelper
import com.milavan.wireless.cubex.utils.CubeXDataManager2
import com.milavan.wireless.utils.ToastUtil

import java.util.HashMap
import java.util.concurrent.Executors

/**
 * 协议加载管理器，负责便捷调用获取到页面的协议
 */
class ViewGroupProtocolManager {

    /**
     * Runs parse and fallback work one task at a time, in submission order, away from the callback
     * thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Created lazily on the first loadProtocol; parseProtocol's safe call treats a null checker as
     * a processProData failure.
     */
    private var protocolChecker: CubeXDataManager2? = null

    // 提供协议加载的方法
    fun loadProtocol(sceneName: String, context: Activity, listener: ProtocolLoadListener) {
        if (protocolChecker == null) {
            protocolChecker = CubeXDataManager2() // 初始化数据协议检查工具
        }

        // 获取当前场景的资源配置项
        ServiceLocator.resource2.getLoadConfigAsync(sceneName, context, object : ResourceAsyncListener {
                    override fun onResourceFailed(error: String) {
                        // The failure path also goes through the executor, so the preset file is
                        // read and parsed off the callback thread.
                        executor.submit(Runnable { fallbackToPreset(sceneName, "首页dxjs拉取协议失败，请重试 $error", context, listener) })
                    }

                    override fun onResourceReady(resourceConfigItem: CNResourceConfigItem, isNewVersion: Boolean) {
                        val task = Runnable {
                            // An item that is not ready skips file reading and goes straight to
                            // the preset fallback.
                            if (!resourceConfigItem.isResourceReady) {
                                fallbackToPreset(sceneName, "resource center current use is null or not ready", context, listener)
                            } else {
                                // 解析本地保存的文件数据
                                val (isSuc, errMsg, protocolFile) = parseProtocol(resourceConfigItem, sceneName)
                                if (isSuc && protocolFile != null) {
                                    // Delivered on the UI thread, passing the resource service's
                                    // isNewVersion through unchanged.
                                    ServiceLocator.uiHandle2.postTaskToUIThread(Runnable {
                                        listener.onProtocolComplete(protocolFile, resourceConfigItem, isNewVersion)
                                    })
                                } else {
                                    fallbackToPreset(sceneName, errMsg, context, listener)
                                }
                            }
                        }
                        executor.submit(task)
                    }
                })
    }

    /**
     * Returns (success, message, JSON): on success the message is "" and the JSON is non-null; on
     * failure the JSON is null and the message names the failed step.
     */
    private fun parseProtocol(resourceConfigItem: CNResourceConfigItem, sceneName: String): Triple<Boolean, String, JSONObject?> {
        val protocolLocalPath = resourceConfigItem.protocolLocalPath
        if (protocolLocalPath != null) {
            val protocolResourceStr =  if (resourceConfigItem.isPreset){
                 ServiceLocator.utils2.getStringFromAssets(protocolLocalPath)
            } else {
                ServiceLocator.utils2.getStringFromFile(protocolLocalPath)
            }
            // Only parsing and validation sit inside the try; reading the text happens before it.
            try {
                val protocolFile: JSONObject? = JSON.parseObject(protocolResourceStr)
                if (protocolFile != null) {
                    val isSuc = protocolChecker?.processProData(sceneName, protocolFile)
                    if (isSuc == true) {
                        ServiceLocator.resource2.reportResourceStep(resourceConfigItem, ConfigLoadStep.CONFIG_TAKE_EFFECT, HashMap())
                        // 协议配置解析成功，写入缓存
                        CubeXCacheHelper.putCacheAsync("protocols_$sceneName", protocolFile.toString())
                        return Triple(true, "", protocolFile)
                    } else {
                        return Triple(false, "processProData error", null)
                    }
                } else {
                    return Triple(false, "after parse json object is empty", null)
                }
            } catch (e: Exception) {
                // Any exception is reported and then reduced to a generic parse-error result.
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/mvvm/request/ViewGroupProtocolManager", "", "parseProtocol", 0)
                return Triple(false, "protocolLocalPath parse error", null)
            }

        } else {
            return Triple(false, "protocolLocalPath is null", null)
        }
    }

    /**
     * errorMsg is the first failure; it is logged and shown in a debug toast before the preset is
     * tried.
     */
    private fun fallbackToPreset(sceneName: String, errorMsg: String, context: Activity, listener: ProtocolLoadListener?) {
        MilavanLog.e(TAG, errorMsg)
        ToastUtil.showDebugToast(context, errorMsg)

        val presetConfigItem = ServiceLocator.resource2.getPresetConfig(sceneName)
        if (presetConfigItem != null) {
            // Uses the same parseProtocol, so a successful preset also reports its take-effect
            // step and overwrites the scene cache.
            val (isSuc, errMsg, protocolFile) = parseProtocol(presetConfigItem, sceneName)
            MilavanLog.e(TAG, errMsg)
            ToastUtil.showDebugToast(context, errMsg)
            if (isSuc && protocolFile != null) {
                ServiceLocator.uiHandle2.postTaskToUIThread(ProtocolCompleteTask(protocolFile, presetConfigItem, this, sceneName, context, listener, errorMsg))
            } else {
                // The listener gets the original errorMsg, not the preset's own parse error.
                listener?.onProtocolError(errorMsg)
            }
        } else {
            listener?.onProtocolError(errorMsg)
        }
    }

    /**
     * Runnable that delivers a successful preset result to the listener on the UI thread, always
     * reporting isNewVersion as true.
     */
    private class ProtocolCompleteTask internal constructor(
            private val protocolFile: JSONObject,
            private val presetConfigItem: CNResourceConfigItem,
            private val outer: ViewGroupProtocolManager,
            private val sceneName: String,
            private val context: Activity,
            private val listener: ProtocolLoadListener?,
            private val errorMsg: String
    ) : Runnable {

        override fun run() {
            listener?.onProtocolComplete(protocolFile, presetConfigItem, true)
        }
    }
}
