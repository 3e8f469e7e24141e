/*
 * Builds and owns a Bifrost loader for the pickup page. The JS url and local path come from the
 * preset, stored preferences, a ready load config or a caller default, with each later source
 * winning. When the loader reports init complete, a flag is set and a PickUpDataEvent carrying the
 * caller's id is posted on EventBus. Page data arriving through the JSEvent method is cached and
 * reposted as a PickUpJsEvent. Calling initJS again resets the flag, so isJsInitialized stays
 * false until the new loader completes.
 */
package com.milavan.commonlibrary.js.pickup

import android.content.Context
import android.text.TextUtils
import com.milavan.bifrost.jsbridge.annotation.JSEvent
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.bifrost.core.Bifrost
import com.milavan.wireless.components.bifrost.core.BifrostBuilder
import com.milavan.wireless.utils.SharedPreUtils
import de.greenrobot.event.EventBus
import unnamed.BifrostHybridHolder
import java.util.concurrent.atomic.AtomicBoolean

class AheadPickUpJSManager {

    private var mBifrost: Bifrost? = null
    private var pickUpPageData: String? = null
    private val jsInitialized = AtomicBoolean(false)

    companion object {
        private const val TAG = "NewPickUpJsManager";
        const val PICKUP_PAGE_NAME = "PickupPage"
    }

    fun initJS(context: Context, defaultJs: String?,uniqueId:String) {
        ServiceLocator.getLog2().i("AheadPostProcessor","start init   : "+uniqueId)
        jsInitialized.set(false)
        var finalJsUrl: String? = SharedPreUtils.getInstance().getStringStorage("new_pick_up_js")
        val preSetConfig = ServiceLocator.getResource2().getPresetConfig(PICKUP_PAGE_NAME)
        var localJs: String = preSetConfig?.jsLocalPath ?: ""
        // A missing preset and an empty path both end up as an empty local path.
        if (preSetConfig == null || TextUtils.isEmpty(localJs)) {
            localJs = ""
        }
        //优先使用新js
        val loadConfig = ServiceLocator.getResource2().getLoadConfigSync(PICKUP_PAGE_NAME, null)
        // A ready config overrides the stored url. Its local path replaces the preset one only
        // when it is non-null.
        if (loadConfig != null && loadConfig.isResourceReady) {
            finalJsUrl = loadConfig.jsUrl
            loadConfig.jsLocalPath?.let {
                localJs = it
            }
        }
        // A non-empty defaultJs beats every other source: with a ready config and defaultJs set,
        // the config's url is discarded.
        if(!TextUtils.isEmpty(defaultJs)) {
            finalJsUrl = defaultJs;
        }
        val build = BifrostBuilder(PICKUP_PAGE_NAME)
        build.setLocalUrl(localJs)
        build.setJsUrl(finalJsUrl)
        // The resource config is attached only when no default url was given, so an explicit url
        // is never paired with the config.
        if (TextUtils.isEmpty(defaultJs)) {
            build.setResourceConfig(loadConfig)
        }
        build.setBusinessEventReceiver2(this)
        BifrostHybridHolder.getHybridManager()?.let {
            build.hybridManagers.add(it)
        }
        BifrostHybridHolder.getExtraHybridManager()?.let {
            build.hybridManagers.add(it)
        }
        build.onInitComplete.add({
            ServiceLocator.getLog2().i("AheadPostProcessor"," init  complete  : "+uniqueId)
            initComplete(uniqueId)
        })
        // Destroys any earlier loader before the new one is stored, so only one is held at a time.
        mBifrost?.destroy()
        mBifrost = build.createLoader(context)
    }

    private fun initComplete(uniqueId:String){
        jsInitialized.set(true)
        val pickUpDataEvent = PickUpDataEvent()
        pickUpDataEvent.uniqueId = uniqueId
        EventBus.getDefault().post(pickUpDataEvent)
    }


    fun getBifrost(): Bifrost? {
        return mBifrost
    }

    @JSEvent
    fun onPickUpPageDataChange(json: String?) {
        ServiceLocator.getLog2().i("NewPickUpFragmentTag","onPickUpPageDataChange")
        // Cached so getPickUpPageData can return the latest value without waiting for the event.
        pickUpPageData = json
        EventBus.getDefault().post(PickUpJsEvent(json))
    }

    fun getPickUpPageData(): String? {
        return pickUpPageData
    }


    fun isJsInitialized(): Boolean {
        return jsInitialized.get()
    }

    /**
     * Destroys the loader but keeps the reference and the cached page data, so getBifrost still
     * returns the destroyed instance.
     */
    fun destroy() {
        if (mBifrost != null) {
            mBifrost?.destroy()
        }
    }
}
