/*
 * Exposes geofencing to hybrid JS pages through the AMap GeoFenceClient. addGeoFence parses a JSON
 * fence list, replaces any existing fences with circular ones, and makes sure a broadcast receiver
 * is listening for the fence action. When the location SDK fires its pending intent,
 * GeoFenceReceiver turns the intent extras into a map and pushes it to JS as "fenceTriggerEvent".
 * The client and receiver fields persist across calls; removeGeoFence and destroy clear fences
 * when a client exists, and destroy also unregisters the receiver before the base cleanup.
 */
package com.milavan.wireless.components.bifrost.hybrid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.amap.api.fence.GeoFence
import com.amap.api.fence.GeoFenceClient
import com.amap.api.fence.GeoFenceListener
import com.amap.api.location.DPoint
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.bifrost.jsbridge.util.JsResponseProtocalHelper
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.bifrost.model.GeoFenceList
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper

class JsHybridGeoFenceModule : JsHybridBaseModule() {
    /**
     * Assigned only in addGeoFence, so every other use first checks isInitialized.
     */
    private lateinit var mGeoFenceClient: GeoFenceClient
    /**
     * Stays null until registerReceiver runs; destroy unregisters only when this is non-null.
     */
    private var mGeoFenceReceiver: GeoFenceReceiver? = null

    override fun moduleName(): String = "JsHybridGeoFenceModule"

    @JSAsyncHybrid(supportEventNames = ["fenceTriggerEvent"])
    fun addGeoFence(param: String, jsCallback: JsCallback) {
        val context = mContainerContext
        // Returns without invoking jsCallback, so the page gets no reply for empty input or a
        // missing container.
        if (TextUtils.isEmpty(param) || context == null) return

        try {
            // hasRegisterReceiver asks PackageManager for receivers of this action, which finds
            // manifest-declared receivers, so dynamic registration is skipped if one exists.
            if (mGeoFenceReceiver == null && !hasRegisterReceiver()) {
                registerReceiver()
            }
            // Old fences are removed before the client is replaced, so a second call swaps the
            // whole fence set rather than adding to it.
            if (this::mGeoFenceClient.isInitialized) {
                mGeoFenceClient.removeGeoFence()
            }
            mGeoFenceClient = GeoFenceClient(context)
            // The flags are OR-ed, so entering, leaving and staying in a fence all trigger the
            // pending intent.
            mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_STAYED or GeoFenceClient.GEOFENCE_IN or GeoFenceClient.GEOFENCE_OUT)
            // This action string must match the receiver's IntentFilter and the check in
            // onReceive, or trigger broadcasts are never handled.
            mGeoFenceClient.createPendingIntent("com.location.apis.milavan.wireless.broadcast")
            // If parsing yields null, no fences are added but the new client still replaces the
            // old one.
            val geoFenceListBean: GeoFenceList? = BifrostJsonUtil.parseObject(param, GeoFenceList::class.java)
            val fences = geoFenceListBean?.fences
            mGeoFenceClient.setGeoFenceListener(GeoFenceCreateListener.sharedListener)
            fences?.let {
                for (item in it) {
                    val pointLatLon = DPoint()
                    pointLatLon.setLatitude(item.latitude)
                    pointLatLon.setLongitude(item.longitude)
                    // stationId becomes the fence's custom id, which onReceive reports back to JS
                    // under the "fenceId" key.
                    mGeoFenceClient.addGeoFence(pointLatLon, item.radius.toFloat(), item.stationId)
                }
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridGeoFenceModule", "", "addGeoFence", 0)
            MilavanLog.e("JsHybridGeoFenceModule", "add geo fence error:" + e.message)
            // Only the failure path invokes jsCallback; on success the page learns of fences only
            // through fenceTriggerEvent.
            jsCallback.invoke(JsResponseProtocalHelper.getResponseData(false, JsResponseCodeType.CNJSResponseErrCNJSResponseMethodInexistenceor, null))
        }
    }


    /**
     * Ignores param, never invokes jsCallback, and leaves the broadcast receiver registered.
     */
    @JSAsyncHybrid
    fun removeGeoFence(param: String, jsCallback: JsCallback) {
        if (this::mGeoFenceClient.isInitialized) {
            mGeoFenceClient.removeGeoFence()
        }
    }


    override fun destroy() {
        try {
            if (this::mGeoFenceClient.isInitialized) {
                mGeoFenceClient.removeGeoFence()
            }
            if (mContainerContext != null) {
                MilavanLog.d("JsHybridGeoFenceModule", "has receiver ")
                if (mGeoFenceReceiver != null) {
                    // Only a receiver this module registered is unregistered; a manifest receiver
                    // found by hasRegisterReceiver is left alone.
                    mContainerContext?.unregisterReceiver(mGeoFenceReceiver)
                }
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridGeoFenceModule", "", "destroy", 0)
            MilavanLog.e("JsHybridGeoFenceModule", "exception:" + e.message)
        }
        // Runs after the cleanup even if it threw, since the exception is caught above.
        super.destroy()
    }

    private fun registerReceiver() {
        try {
            if (mContainerContext != null) {
                if (mGeoFenceReceiver == null) {
                    mGeoFenceReceiver = GeoFenceReceiver()
                }
                val filter = IntentFilter()
                filter.addAction("com.location.apis.milavan.wireless.broadcast")
                if (mContainerContext != null) {
                    // From Android 13 the export flag is passed; RECEIVER_NOT_EXPORTED limits
                    // delivery to broadcasts from this app, which includes the SDK's pending
                    // intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        mContainerContext!!.registerReceiver(mGeoFenceReceiver!!, filter, Context.RECEIVER_NOT_EXPORTED)
                    } else {
                        mContainerContext!!.registerReceiver(mGeoFenceReceiver!!, filter)
                    }
                    MilavanLog.i("JsHybridGeoFenceModule", "add geo fence receiver success ")
                }
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridGeoFenceModule", "", "registerReceiver", 0)
            MilavanLog.e("JsHybridGeoFenceModule", "exception happen ;" + e.message)
        }
    }

    private fun hasRegisterReceiver(): Boolean {
        val context = mContainerContext
        context?.let {
            val intent = Intent()
            intent.action = "com.location.apis.milavan.wireless.broadcast"
            val queryBroadcastReceivers = it.packageManager.queryBroadcastReceivers(intent, 0)
            if (!queryBroadcastReceivers.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Only logs the creation result, so a failed fence creation is never reported to JS.
     */
    class GeoFenceCreateListener : GeoFenceListener {
        override fun onGeoFenceCreateFinished(
            geoFenceList: List<GeoFence>?,
            errorCode: Int,
            s: String?
        ) {
            MilavanLog.i(
                "JsHybridGeoFenceModule",
                "finished listener:$geoFenceList,$errorCode,$s"
            )
        }

        companion object {
            /**
             * One instance is set on every GeoFenceClient this module creates.
             */
            val sharedListener = GeoFenceCreateListener()
        }
    }

    /**
     * Inner so onReceive can call the module's sendEventToJs.
     */
    inner class GeoFenceReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != "com.location.apis.milavan.wireless.broadcast") {
                return
            }
            MilavanLog.d("JsHybridGeoFenceModule", "receive data :" + intent.extras)
            val bundle = intent.extras
            bundle?.let {
                try {
                    // getInt yields 0 when the key is absent, so "action" is always present in the
                    // event.
                    val status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS)
                    val customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID)
                    val fenceId = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID)
                    var geoFence: GeoFence? = null
                    try {
                        // A separate try lets a parcel failure still emit the event, just without
                        // "radius".
                        geoFence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE)
                    } catch (e: Exception) {
                        TryCatchExceptionHandler.process(e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridGeoFenceModule\$GeoFenceReceiver", "", "onReceive", 0)
                    }
                    MilavanLog.d("JsHybridGeoFenceModule", "status:" + status + ",customId:" + customId + ",fenceId:" + fenceId + ",radius:" + geoFence?.radius)
                    val map = HashMap<String, String>()
                    // The raw status code is sent as a string, for example status 1 becomes "1".
                    map["action"] = status.toString()
                    if (geoFence != null) {
                        map["radius"] = geoFence.radius.toString()
                    }
                    if (customId != null) {
                        // The SDK's own fence id is only logged; JS receives the custom id, which
                        // is the stationId given to addGeoFence.
                        map["fenceId"] = customId
                    }
                    val data = ProtocolHelper.getJsResponseData(
                        true, map, JsResponseCodeType.CNJSResponseSuccess
                    )
                    sendEventToJs("fenceTriggerEvent", data)
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/components/bifrost/hybrid/JsHybridGeoFenceModule\$GeoFenceReceiver", "", "onReceive", 0)
                    MilavanLog.e("JsHybridGeoFenceModule", "get geo fence error " + e.message)
                }
            }
        }
    }
}
