package com.milavan.wireless.cnb_resource.resource.download

import android.text.TextUtils
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import unnamed.VersionUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the first usable config of a page's entries, in the order given (descending priority).
 * An entry whose version a ready preset equals or exceeds is answered with the preset. Otherwise
 * its resources are downloaded; when that fails the next entry is tried. The listener gets one
 * answer: the ready item, or a failure when every entry failed or the timeout passed first.
 */
class AsyncConfigLoader {

    private val answered = AtomicBoolean(false)

    fun loads(configs: List<BnnConfig>, timeout: Long, preset: CNResourceConfigItem?, listener: ResourceAsyncListener) {
        if (configs.isEmpty()) {
            answerFailed(listener, "config list is empty")
            return
        }
        ServiceLocator.uiHandle.postTaskToUIThreadDelay(Runnable {
            answerFailed(listener, "async config load timeout $timeout ms")
        }, timeout)
        loadAt(configs, 0, preset, listener)
    }

    private fun loadAt(configs: List<BnnConfig>, index: Int, preset: CNResourceConfigItem?, listener: ResourceAsyncListener) {
        if (answered.get()) {
            return
        }
        if (index >= configs.size) {
            answerFailed(listener, "no config of " + configs.size + " could be loaded")
            return
        }
        val config = configs[index]
        if (preset != null && preset.isResourceReady && !TextUtils.isEmpty(preset.version) && !TextUtils.isEmpty(config.version)
            && VersionUtils.compareVersion(preset.version, config.version) >= 0) {
            if (answered.compareAndSet(false, true)) {
                listener.onResourceReady(preset, true)
            }
            return
        }
        val ready = ConfigDownloadCenter.buildConfigItem(config)
        if (ready.isResourceReady) {
            if (answered.compareAndSet(false, true)) {
                listener.onResourceReady(ready, true)
            }
            return
        }
        // Each part of an entry (protocol, js, h5 config) may fail on its own: the next entry is
        // tried once.
        val movedOn = AtomicBoolean(false)
        ConfigDownloadCenter.downloadResource(config, object : ResourceAsyncListener {
            override fun onResourceReady(resourceConfigItem: CNResourceConfigItem, isCache: Boolean) {
                if (answered.compareAndSet(false, true)) {
                    listener.onResourceReady(resourceConfigItem, isCache)
                }
            }

            override fun onResourceFailed(error: String) {
                ServiceLocator.log.e(TAG, "load config pageId:" + config.pageId + " version:" + config.version + " fail :" + error)
                if (movedOn.compareAndSet(false, true)) {
                    loadAt(configs, index + 1, preset, listener)
                }
            }
        })
    }

    private fun answerFailed(listener: ResourceAsyncListener, error: String) {
        if (answered.compareAndSet(false, true)) {
            listener.onResourceFailed(error)
        }
    }

    companion object {
        private const val TAG = "AsyncConfigLoader"
    }
}
